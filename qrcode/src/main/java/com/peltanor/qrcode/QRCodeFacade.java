/*
 * Adapts QRCode to the IBarcodeGenerator interface: createBarcode builds a new QRCode from
 * explicit arguments or from a Properties map and keeps it in the code field, and createImage or
 * paintBarcode then render that stored code, so a create call must come first. createImage paints
 * twice, once on a scratch canvas to learn how far the drawing reaches and once on an image cut to
 * that extent plus the margin.
 */
package com.peltanor.qrcode;

import com.peltanor.rbarcode.common.IBarcodeGenerator;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Properties;

public class QRCodeFacade implements IBarcodeGenerator{
	
	private QRCode code;
	
	public QRCodeFacade() {
		
	}
	
	public QRCode getBarcode() {
		return code;
	}
	
	public Image createBarcodeImage(
		String code,
		byte[] codeBinary,
		int moduleSize,
		boolean processTilde,
		int margin,
		String errorCorrectionLevel,
		String encoding,
		int configuration,
		Properties additionalProperties) {
		
        createBarcode( code, codeBinary, moduleSize,  processTilde,  margin,  errorCorrectionLevel, encoding, configuration, additionalProperties);
        
		return createImage();
	}

	
	public void createBarcode(
		String code,
		byte[] codeBinary,
		int moduleSize,
		boolean processTilde,
		int margin,
		String errorCorrectionLevel,
		String encoding,
		int configuration,
		Properties additionalProperties) {
		
		// Each call replaces any earlier code; nothing carries over.
		this.code =	new QRCode();			

        // Binary data wins over the string; an empty array sets no data at all, and the string is
        // ignored too.
        if(codeBinary!=null) {
        	if(codeBinary.length>0) {
    			int[] d = new int[codeBinary.length];

        		for(int n=0; n<codeBinary.length; n++) {
        			d[n] = codeBinary[n];
        			// Java bytes are signed, so -1 becomes 255 and every value lands in 0 to 255.
        			if(d[n]<0) d[n]+= 256;
        		}
    			this.code.setCode(d);
        	}
        } else {
        	this.code.setCode(code);        	
        }
		this.code.setModuleSize(moduleSize);		
		// Configuration 1 turns auto-configuration on and, through the check below, also sets 1 as
		// preferred version; 2 or more only sets the version.
		this.code.setAutoConfigurate(configuration==1);
		
		// Names match ignoring case; an unrecognised name leaves whatever encoding QRCode starts
		// with, as do unrecognised levels below.
		if(encoding.equalsIgnoreCase("ALPHA")) this.code.setEncoding(QRCode.ALPHA);
		if(encoding.equalsIgnoreCase("BYTE")) this.code.setEncoding(QRCode.BYTE);			
		if(encoding.equalsIgnoreCase("AUTO")) this.code.setEncoding(QRCode.AUTO);
		if(encoding.equalsIgnoreCase("NUMERIC")) this.code.setEncoding(QRCode.NUMERIC);
		if(encoding.equalsIgnoreCase("KANJI")) this.code.setEncoding(QRCode.KANJI);
		
		if(configuration>=1) {
			this.code.setPreferredVersion(configuration);
		}
		if(errorCorrectionLevel.equalsIgnoreCase("H")) this.code.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_H);
		if(errorCorrectionLevel.equalsIgnoreCase("M")) this.code.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_M);
		if(errorCorrectionLevel.equalsIgnoreCase("L")) this.code.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_L);
		if(errorCorrectionLevel.equalsIgnoreCase("Q")) this.code.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_Q);
		
		this.code.setMargin(margin);
	}
	
	public Image createImage() {		
		
		// Predraw the code to get the actual size
		BufferedImage bi;
        Graphics2D gr;
        
	    bi = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB );
        gr = bi.createGraphics();
        // The 500 by 500 canvas only serves the first paint, whose reach is read back through
        // getCurrentX and getCurrentY.
        code.setSize(500,500);
        code.redraw = true;
        code.paint(gr);
        
        // Final size is that reach plus the margin; if currentX is 90 and the margin 10, the image
        // is 100 wide.
        int width = code.getCurrentX() + code.getMargin();
        int height = code.getCurrentY() + code.getMargin();
       
	    bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB );
	    code.setSize(width,height);
        gr = bi.createGraphics();
        code.redraw = true;
        code.paint(gr);

        return bi;
	}

	public void createBarcode(Properties properties) {
		createBarcodeFromProperties(properties);
	}

	protected void createBarcodeFromProperties(Properties properties) {

		// Keys are looked up in upper case, such as CODE and MODULESIZE, so lower-case keys are
		// not found; only additionalProperties is read as written.
		String code = properties.getProperty("code".toUpperCase());
		if(code==null) code="";
		byte[] codeBinary = (byte[])properties.get("codeBinary".toUpperCase()); // Binary format

		String moduleSizeString = properties.getProperty("moduleSize".toUpperCase());
		// Defaults: module size 3, margin 0, level H, AUTO encoding, configuration 1; non-numeric
		// text makes Integer.parseInt throw NumberFormatException.
		if (moduleSizeString == null) { moduleSizeString="3"; }

		String processTildeString = properties.getProperty("processTilde".toUpperCase());
		if (processTildeString == null) { processTildeString="false"; }

		String marginString = properties.getProperty("margin".toUpperCase());
		if (marginString == null) { marginString="0"; }

		String errorCorrectionLevel = properties.getProperty("ecLevel".toUpperCase());
		if (errorCorrectionLevel == null) { errorCorrectionLevel="H"; }
		
		String encoding = properties.getProperty("encoding".toUpperCase());
		if (encoding == null) { encoding="AUTO"; }

		String configurationString = properties.getProperty("configuration".toUpperCase());
		if (configurationString == null) { configurationString="1"; }

		Properties additionalProperties = (Properties)properties.get("additionalProperties");

		createBarcode(
			code,
		  codeBinary,
			Integer.parseInt(moduleSizeString),
			processTildeString.equalsIgnoreCase("true"),
			Integer.parseInt(marginString),
			errorCorrectionLevel,
			encoding,
			Integer.parseInt(configurationString),
			additionalProperties);
	}


	public void paintBarcode(Graphics g) {
		code.redraw = true;
		code.paint(g);
	}
}
