package com.peltanor.birt.barcode.reportitem.util;

import com.peltanor.birt.barcode.BaseBarcodeComponent;
import com.peltanor.birt.barcode.IBaseComponent;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws a barcode component into an AWT image for the report engine.
 */
public class SwingGraphicsUtil {

	/**
	 * Returns a w by h image on the component's back colour, painted by the component's own
	 * filler. The font, when given, is the graphics' font before the filler paints.
	 */
	public static BufferedImage createBarcodeImage(BaseBarcodeComponent component, int w, int h, Font ft) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();
		try {
			g2d.setColor(component.getBackColor());
			// A TYPE_INT_RGB image starts out black, so the back colour is laid down before the
			// filler paints bars over it.
			g2d.fillRect(0, 0, w, h);
			if (ft != null)
				g2d.setFont(ft);
			IBaseComponent bc = (IBaseComponent) component;
			// The filler is handed the full image size, so it decides the margins and the
			// placement itself.
			bc.getFiller().paint(bc, g2d, w, h);
		} finally {
			g2d.dispose();
		}
		return image;
	}
}
