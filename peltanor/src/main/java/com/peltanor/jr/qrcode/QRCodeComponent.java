/*
 * Holds the QR-specific settings (auto configuration, FNC1 mode, preferred version and error
 * correction level) on top of the barcode settings it inherits. Its protected constructor copies
 * it for compilation, clone gives a copy with its own code expression, and it supplies a
 * FillQRCode as its design-time painter.
 */
package com.peltanor.jr.qrcode;

import com.peltanor.jr.BaseBarcodeAppendComponent;
import com.peltanor.jr.BaseBarcodeComponent;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;
import net.sf.jasperreports.engine.util.JRCloneUtils;

@SuppressWarnings("serial")
public class QRCodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent, Serializable, JRCloneable, JRChangeEventsSupport
{
	private static final long serialVersionUID = 1L;

	/**
	 * Transient and created lazily, so it stays null after deserialization or cloning until
	 * getEventSupport is first called.
	 */
	private transient JRPropertyChangeSupport eventSupport;

	private boolean autoConfigurate = false;
	private int Fnc1Mode  = 0;
	private int preferredVersion = 1;
	private int errorCorrectionLevel = 0;
	

	public QRCodeComponent()
	{
		// Every new component sets the inherited encoding field to 4.
		encoding = 4;
	}

	protected QRCodeComponent(QRCodeComponent bc, JRBaseObjectFactory factory) {
		
		// The base constructor copies the shared barcode settings; the structured-append fields
		// and the QR-specific ones are copied here.
		super(bc, factory);
		
		structuredAppend = bc.isStructuredAppend();
		structuredAppendCounter = bc.getStructuredAppendCounter();
		structuredAppendIndex = bc.getStructuredAppendIndex();
	
		autoConfigurate = bc.isAutoConfigurate();
		encoding = bc.getEncoding();
		moduleSize = bc.getModuleSize();
		Fnc1Mode  = bc.getFnc1Mode();
		preferredVersion = bc.getPreferredVersion();
		errorCorrectionLevel =  bc.getErrorCorrectionLevel();

	}

	@Override
	public int getModuleSize() 
	{
		return moduleSize;
	}

	@Override
	public void setModuleSize(int m) 
	{
		moduleSize = m;
	}

	public boolean isAutoConfigurate() 
		{
		return autoConfigurate;
	}

	public void setAutoConfigurate(boolean autoConfigurate) 
	{
		this.autoConfigurate = autoConfigurate;
	}

	public int getFnc1Mode() 
	{
		return Fnc1Mode;
	}

	public void setFnc1Mode(int fnc1Mode) 
	{
		Fnc1Mode = fnc1Mode;
	}

	public int getPreferredVersion() 
	{
		return preferredVersion;
	}

	public void setPreferredVersion(int preferredVersion) 
	{
		this.preferredVersion = preferredVersion;
	}

	public int getErrorCorrectionLevel() 
	{
		return errorCorrectionLevel;
	}

	public void setErrorCorrectionLevel(int errorCorrectionLevel) 
	{
		this.errorCorrectionLevel = errorCorrectionLevel;
	}
	

	@Override
	public JRPropertyChangeSupport getEventSupport()
	{
		// Locking on this keeps two threads from each creating a support object for the same
		// component.
		synchronized (this)
		{
			if (eventSupport == null)
			{
				eventSupport = new JRPropertyChangeSupport(this);
			}
		}
		
		return eventSupport;
	}



	@Override
	public Object clone()
	{
		QRCodeComponent clone = null;
		
		try
		{
			// After super.clone, the code expression is cloned and the event support cleared, so
			// the clone gets its own expression and its own listeners.
			clone = (QRCodeComponent) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new JRRuntimeException(e);
		}
		
		((BaseBarcodeComponent) clone).codeExpression = JRCloneUtils.nullSafeClone(super.codeExpression);
		clone.eventSupport = null;

		return clone;
	}


	@Override
	public J4LDesignFiller getDesignFiller() {
		// Returns a new FillQRCode bound to this component, with no fill object factory.
		return new FillQRCode(this, null);
	}


}
