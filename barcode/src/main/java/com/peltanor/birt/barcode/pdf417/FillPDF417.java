package com.peltanor.birt.barcode.pdf417;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.rbarcode.BarCode2D;

import java.awt.Graphics2D;

/**
 * Renders a PDF417 barcode in the graphics context as vector image
 * 
 */
public class FillPDF417 implements J4LFiller {

	// The barcode spec
	private final PDF417Component bc;

	/**
	 * Constructs an image for a PDF 417 2D bar code
	 * 
	 * @param pdf417Component
	 *            the barcode specification object
	 */
	public FillPDF417(final PDF417Component pdf417Component) {
		this.bc = pdf417Component;
	}

	/**
	 * Draw the bar code image in the graphics context
	 */
	@Override
	public void paint(IBaseComponent component, Graphics2D g2, int w, int h)
			throws java.lang.RuntimeException {
		// Values are read from the component argument; the field set in the constructor is not
		// used here.
		final PDF417Component bc = (PDF417Component) component;
		final BarCode2D bcode = new BarCode2D();

		// PDF 417 bar type
		bcode.barType = 30;
		bcode.resolution = 1;
		bcode.code = bc.getCodeExpression();
		bcode.setSize(w, h);

		bcode.backColor = bc.getBackColor();
		bcode.barColor = bc.getForeColor();

		// The component's encoding value is used as the PDF mode.
		bcode.PDFMode = bc.getEncoding();
		// The integer bar height and bar width from the component are assigned directly to
		// barHeightCM and X.
		bcode.barHeightCM = bc.getBarHeight();
		bcode.X = bc.getBarWidth();
		bcode.PDFECLevel = bc.getPDFECLevel();
		bcode.PDFColumns = bc.getPDFColumns();
		bcode.PDFRows = bc.getPDFRows();
		bcode.PDFMaxRows = bc.getPDFMaxRows();
		bcode.PDFCompact = bc.isPDFCompact();
		bcode.PDFMacroLastSegment = bc.isPDFMacroLastSegment();
		bcode.PDFMacroSegmentCount = bc.getPDFMacroSegmentCount();
		bcode.PDFMacroSegment = bc.getPDFMacroSegment();
		String sender = bc.getPDFMacroSender();
		// Null macro strings (sender, addressee, file name, timestamp) become empty strings before
		// they reach BarCode2D.
		if (sender == null)
			sender = "";
		bcode.PDFMacroSender = sender;
		String addresse = bc.getPDFMacroAddresse();
		if (addresse == null)
			addresse = "";
		bcode.PDFMacroAddresse = addresse;
		String fileName = bc.getPDFMacroFileName();
		if (fileName == null)
			fileName = "";
		bcode.PDFMacroFileName = fileName;
		bcode.PDFMacroFileSize = bc.getPDFMacroFileSize();
		bcode.PDFMacroFileId = bc.getPDFMacroFileId();
		String timestamp = bc.getPDFMacroTimeStamp();
		if (timestamp == null)
			timestamp = "";
		bcode.PDFMacroTimeStamp = timestamp;
		bcode.processTilde = bc.isProcessTilde();
		bcode.rotate = bc.getRotation();
		// The single margin value is used for both the left and the top margin.
		bcode.leftMarginCM = bc.getMargin();
		bcode.topMarginCM = bc.getMargin();

		// Paint to the drawing context
		bcode.paint(g2);
	}

}
