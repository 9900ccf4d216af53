/*
 * Paints a QR code for a barcode report component onto a Java2D graphics context. It fills the
 * w-by-h area with the component's background color, then copies every QR setting from the
 * component onto a new QRCode renderer and lets that renderer draw into the same graphics.
 */
package com.peltanor.birt.barcode.qrcode;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.qrcode.QRCode;

import java.awt.Graphics2D;

public class FillQRCode implements J4LFiller
	{
		private final QRCodeComponent bc;
		
	     public FillQRCode ( QRCodeComponent bc )
	    	 {
	    	    this.bc = bc;
	    	 }
		
		public void paint( IBaseComponent component,Graphics2D graphics,int w,int h) throws RuntimeException
		 {
			// The component argument is cast, so passing anything other than a QRCodeComponent
			// throws ClassCastException.
			QRCodeComponent bc = (QRCodeComponent) component;
			// The fill comes before bcode.paint, so the renderer draws over an area already
			// cleared to the background color.
			graphics.setColor(bc.getBackColor());
			graphics.fillRect(0, 0, w, h);
			QRCode bcode = new QRCode();
			bcode.setCode(bc.getCodeExpression());
			bcode.setSize(w, h);
			bcode.setBackColor(bc.getBackColor());
			bcode.setBarColor(bc.getForeColor());
			bcode.setEncoding(bc.getEncoding());
			bcode.setECI(bc.getECI());
			bcode.setPreferredVersion(bc.getPreferredVersion());
			bcode.setProcessTilde(bc.isProcessTilde());
			bcode.setStructuredAppend(bc.isStructuredAppend());
			bcode.setStructuredAppendCounter(bc.getStructuredAppendCounter());
			bcode.setStructuredAppendIndex(bc.getStructuredAppendIndex());
			bcode.setErrorCorrectionLevel(bc.getErrorCorrectionLevel());
			bcode.setFnc1Mode(bc.getFnc1Mode());
			bcode.setMargin(bc.getMargin());
			bcode.setModuleSize(bc.getModuleSize());
			bcode.setAutoConfigurate(bc.isAutoConfigurate());
			bcode.paint(graphics);
		}

	}
