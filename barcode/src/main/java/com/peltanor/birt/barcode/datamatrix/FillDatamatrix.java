package com.peltanor.birt.barcode.datamatrix;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.rdatamatrix.RDataMatrix;

import java.awt.Graphics2D;

/**
 * Render a DataMatrix barcode in the graphics context as vector image
 */
public class FillDatamatrix implements J4LFiller {

	// The barcode spec
	private final DatamatrixComponent bc;

	/**
	 * Constructs an image for a data matrix bar code
	 * 
	 * @param bc
	 *            the barcode specification object
	 */
	public FillDatamatrix(DatamatrixComponent bc) {
		this.bc = bc;
	}

	/**
	 * Draw the bar code image in the graphics context at its origin
	 * 
	 * @param g2
	 *            The drawing context
	 */
	@Override
	public void paint(IBaseComponent component, Graphics2D g2, int w, int h)
			throws java.lang.RuntimeException {
		// The component passed in, not the stored field, supplies every value below, so one filler
		// can draw any DatamatrixComponent.
		final DatamatrixComponent bc = (DatamatrixComponent) component;
		// Setup the internal drawing object
		RDataMatrix bcode = new RDataMatrix();
		// Resize to current scale
		bcode.resolution = 1;

		// data matrix bar type
		bcode.barType = 31;

		// All settings are copied into a fresh RDataMatrix on every paint, so no state carries
		// over between calls.
		bcode.code = bc.getCodeExpression();
		// The width and height given by the caller set the drawing area before colors and encoding
		// options are applied.
		bcode.setSize(w, h);
		bcode.backColor = bc.getBackColor();
		bcode.barColor = bc.getForeColor();

		bcode.encoding = bc.getEncoding();
		bcode.preferredFormat = bc.getPreferredVersion();
		bcode.processTilde = bc.isProcessTilde();
		bcode.rotate = bc.getRotation();
		bcode.margin = bc.getMargin();
		bcode.dotPixels = bc.getModuleSize();

		// Paint to the drawing context
		bcode.paint(g2);
	}

}
