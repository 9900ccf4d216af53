/*
 * Holds the design settings of a Datamatrix barcode element (module size, encoding, preferred
 * version and rotation, plus inherited colours, margin and flags) and hands them to the painter
 * through getDesignFiller. The no-argument constructor serves XML loading, the protected copy
 * constructor serves compilation, and clone serves design copies.
 */
package com.peltanor.jr.datamatrix;

import com.peltanor.jr.BaseBarcodeComponent2D;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;

@SuppressWarnings("serial")
public class DatamatrixComponent extends BaseBarcodeComponent2D implements IBaseComponent, Serializable, JRCloneable, JRChangeEventsSupport {
	private transient JRPropertyChangeSupport eventSupport;
	private static final long serialVersionUID = 1L;
	/**
	 * Stays -1 unless set; the XML factory fills it from the preferredFormat attribute and paint
	 * passes it on unchanged.
	 */
	private int preferredVersion = -1;
	private int rotation = 0;

	public DatamatrixComponent() {
		encoding = 5;
	}

	/**
	 * Copies the subclass fields after the base constructor has run; a field added to this class
	 * must be copied here too, or compiled reports lose its value.
	 */
	protected DatamatrixComponent(DatamatrixComponent bc, JRBaseObjectFactory baseFactory) {
		super(bc, baseFactory);
		this.encoding = bc.getEncoding();
		this.moduleSize = bc.getModuleSize();
		this.preferredVersion = bc.getPreferredVersion();
		this.rotation = bc.getRotation();
	}

	@Override
	public int getModuleSize() {
		return moduleSize;
	}

	@Override
	public void setModuleSize(int m) {
		moduleSize = m;
	}

	@Override
	public int getEncoding() {
		return encoding;
	}

	@Override
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public int getPreferredVersion() {
		return preferredVersion;
	}

	public void setPreferredVersion(int preferredVersion) {
		this.preferredVersion = preferredVersion;
	}

	@Override
	public int getRotation() {
		return rotation;
	}

	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;

	}

	/**
	 * Created lazily under the object lock so concurrent first calls share one instance; being
	 * transient, it is rebuilt on first use after deserialization.
	 */
	@Override
	public JRPropertyChangeSupport getEventSupport() {
		synchronized (this) {
			if (eventSupport == null) {
				eventSupport = new JRPropertyChangeSupport(this);
			}
		}

		return eventSupport;
	}

	@Override
	public Object clone() {
		DatamatrixComponent clone = null;
		try {
			clone = (DatamatrixComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			// never
			throw new JRRuntimeException(e);
		}
		super.cloneBc(clone);

		// Dropping the copied support keeps the clone from sharing the original's listeners;
		// getEventSupport builds a fresh one on demand.
		clone.eventSupport = null;
		return clone;
	}

	@Override
	public J4LDesignFiller getDesignFiller() {

		// Passes null for the fill factory; the filler's constructor keeps only the component.
		return new FillDatamatrix(this, null);

	}

}
