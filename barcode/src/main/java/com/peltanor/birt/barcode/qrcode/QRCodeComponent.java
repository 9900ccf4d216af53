/*
 * Holds the QR-specific settings of a barcode report item (FNC1 mode, preferred version, error
 * correction level and auto-configuration) on top of the shared append-capable base, which
 * supplies encoding, module size and the structured-append fields. evaluateData refreshes these
 * from a BarcodeItem after the base class has evaluated its own data. getFiller hands this object
 * to a FillQRCode, which passes the settings to the QR renderer.
 */
package com.peltanor.birt.barcode.qrcode;

import com.peltanor.birt.barcode.BaseBarcodeAppendComponent;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.io.Serializable;

public class QRCodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent,Serializable
  {
	private static final long serialVersionUID = 1L;
	
	
	private boolean autoConfigurate			= false;
  	
  	/**
  	 * Until evaluateData or a setter changes them, the renderer receives FNC1 mode -1, version 1
  	 * and error correction level 0.
  	 */
  	private int Fnc1Mode				    = -1;
  	private int preferredVersion            = 1;
  	private int errorCorrectionLevel        = 0;
  	
  	
	public QRCodeComponent ( )
      {
		super();
		
		// The no-arg constructor replaces the inherited encoding with 4.
		encoding = 4;


      }
	
	/**
	 * After super(bc), the structured-append fields, encoding and module size are assigned again
	 * from bc's getters, and the QR-only fields are copied one by one.
	 */
	protected QRCodeComponent ( QRCodeComponent bc )
      {
		super(bc);
     
		
		structuredAppend    = bc.isStructuredAppend();
		structuredAppendCounter = bc.getStructuredAppendCounter();
		structuredAppendIndex = bc.getStructuredAppendIndex();

		autoConfigurate     = bc.isAutoConfigurate();

		encoding            = bc.getEncoding();
		moduleSize          = bc.getModuleSize();

		
		Fnc1Mode            = bc.getFnc1Mode();

		preferredVersion = bc.getPreferredVersion();
		errorCorrectionLevel = bc.getErrorCorrectionLevel();
	
      }
	
	@Override
	public void evaluateData(BarcodeItem bi)
	{
		// The base evaluation runs first, and then this override reads only version, encoding,
		// auto-configuration, FNC1 mode and error correction level from the item, overwriting any
		// values set earlier.
		super.evaluateData(bi);

		preferredVersion = bi.getQRPreferredVersion();
		encoding = bi.getQREncoding();
		autoConfigurate = bi.isAutoConfigurate();
				
		Fnc1Mode = bi.getFnc1Mode();

		errorCorrectionLevel = bi.getQRErrorCorrectionLevel();
	}
	
	@Override
	public int getModuleSize() {
		return moduleSize;
	}

	@Override
	public void setModuleSize(int m) {
		moduleSize = m;
	}

	public boolean isAutoConfigurate() {
		return autoConfigurate;
	}



	public void setAutoConfigurate(boolean autoConfigurate) {
		this.autoConfigurate = autoConfigurate;
	}



	public int getFnc1Mode() {
		return Fnc1Mode;
	}



	public void setFnc1Mode(int fnc1Mode) {
		Fnc1Mode = fnc1Mode;
	}



	public int getPreferredVersion() {
		return preferredVersion;
	}



	public void setPreferredVersion(int preferredVersion) {
		this.preferredVersion = preferredVersion;
	}



	public int getErrorCorrectionLevel() {
		return errorCorrectionLevel;
	}



	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	/**
	 * Delegates to super.clone and casts the result; a CloneNotSupportedException is rethrown as a
	 * RuntimeException, so callers need no checked handling.
	 */
	@Override
	public Object clone()
		{
		      QRCodeComponent clone = null;
	          try
	            {
		         clone = (QRCodeComponent) super.clone();
		         return clone;
	            }
	          catch (CloneNotSupportedException e)
	            {
		           throw new RuntimeException(e);
	            }
		}
		

	/**
	 * Each call creates a new FillQRCode bound to this component.
	 */
	public J4LFiller getFiller()
    {
      return new FillQRCode ( this);
    }
  
  }
