/*
 * Design model of a MaxiCode element. It adds the service, zip and country expressions and the
 * mode, rotation and resolution settings to the inherited barcode state. Three paths create
 * copies: the copy constructor used at compile time, clone, and the XML factory, which fills a new
 * instance through the setters. getDesignFiller hands this component to a FillMaxicode for
 * painting.
 */
package com.peltanor.jr.maxicode;

import com.peltanor.jr.BaseBarcodeAppendComponent;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;
import net.sf.jasperreports.engine.util.JRCloneUtils;

/**
 * Report component describing a MaxiCode barcode.
 */
public class MaxicodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent, Serializable, JRCloneable, JRChangeEventsSupport {
	private static final long serialVersionUID = 1L;

		
	/**
	 * Transient and created lazily, so it is not serialized and a deserialized component builds a
	 * fresh one on first use.
	 */
	private transient JRPropertyChangeSupport eventSupport;

	private JRExpression codeExpression;
	private JRExpression zipExpression;
	private JRExpression countryExpression;
	private JRExpression serviceExpression;
	/**
	 * Defaults of mode 2, rotation 0 and resolution 200 hold until a setter or the copy
	 * constructor overrides them.
	 */
	private int mode = 2;

    private int rotation = 0;

    private int resolution = 200;
    
	public MaxicodeComponent() {
		
	}

	protected MaxicodeComponent(MaxicodeComponent bc, JRBaseObjectFactory factory) {
		// Inherited state is copied by the base constructor; this class then copies its own
		// settings and passes the three expressions through the factory.
		super(bc,factory);
		
		this.mode = bc.getMode();
		this.resolution = bc.getResolution();
		this.rotation = bc.getRotation();
		this.countryExpression = factory.getExpression(bc.getCountryExpression());
		this.zipExpression = factory.getExpression(bc.getZipExpression());
		this.serviceExpression = factory.getExpression(bc.getServiceExpression());
	}

	public JRExpression getServiceExpression() {
		return serviceExpression;
	}

	public void setServiceExpression(JRExpression serviceExpression) {
		this.serviceExpression = serviceExpression;
	}

	public JRExpression getZipExpression() {
		return zipExpression;
	}

	public void setZipExpression(JRExpression zipExpression) {
		this.zipExpression = zipExpression;
	}

	public JRExpression getCountryExpression() {
		return countryExpression;
	}

	public void setCountryExpression(JRExpression countryExpression) {
		this.countryExpression = countryExpression;
	}
	
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	
	
	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	
	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	@Override
	public JRPropertyChangeSupport getEventSupport() {
		// The lock on this ensures that concurrent first callers create only one support instance.
		synchronized (this) {
			if (eventSupport == null) {
				eventSupport = new JRPropertyChangeSupport(this);
			}
		}
		return eventSupport;
	}

	
	@Override
	public Object clone() {
		MaxicodeComponent clone = null;
		try {
			clone = (MaxicodeComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new JRRuntimeException(e);
		}

		// cloneBc copies the base-class state; the three expressions below are then cloned
		// null-safely, so the clone shares no expression objects with this one.
		super.cloneBc(clone);
		
		clone.serviceExpression = JRCloneUtils.nullSafeClone(this.serviceExpression);
		clone.countryExpression = JRCloneUtils.nullSafeClone(this.countryExpression);
		clone.zipExpression = JRCloneUtils.nullSafeClone(this.zipExpression);
		// Cleared so the clone does not share listeners with the original and creates its own
		// support on demand.
		clone.eventSupport = null;
		return clone;
	}

	public J4LDesignFiller getDesignFiller() {
		// Returns a new filler bound to this component; its field values are empty until
		// evaluateDesign or an evaluation runs.
		return new FillMaxicode(this, null);
	}
	
}
