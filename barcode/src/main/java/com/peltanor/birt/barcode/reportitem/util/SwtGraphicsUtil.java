package com.peltanor.birt.barcode.reportitem.util;

import com.peltanor.birt.barcode.BaseBarcodeComponent;

import java.awt.image.BufferedImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

/**
 * Draws a barcode component into an SWT image for the designer; the drawing is the one
 * SwingGraphicsUtil makes, copied pixel by pixel.
 */
public class SwtGraphicsUtil {

	/**
	 * Returns a new image on the current display; the caller disposes of it.
	 */
	public static Image createBarcodeImage(BaseBarcodeComponent component, int w, int h, Font ft) {
		java.awt.Font awtFont = null;
		if (ft != null) {
			// Only the first FontData is used. Styles other than bold and italic become plain, and
			// the SWT height in points is used as the AWT size.
			FontData fd = ft.getFontData()[0];
			int style = java.awt.Font.PLAIN;
			if ((fd.getStyle() & SWT.BOLD) != 0)
				style |= java.awt.Font.BOLD;
			if ((fd.getStyle() & SWT.ITALIC) != 0)
				style |= java.awt.Font.ITALIC;
			awtFont = new java.awt.Font(fd.getName(), style, fd.getHeight());
		}
		BufferedImage image = SwingGraphicsUtil.createBarcodeImage(component, w, h, awtFont);

		// The masks put red in the top byte, as in an AWT RGB int, so each int can be stored as it
		// stands once its alpha byte is cleared.
		ImageData data = new ImageData(w, h, 24, new PaletteData(0xFF0000, 0x00FF00, 0x0000FF));
		int[] row = new int[w];
		for (int y = 0; y < h; y++) {
			image.getRGB(0, y, w, 1, row, 0, w);
			for (int x = 0; x < w; x++)
				row[x] &= 0xFFFFFF;
			data.setPixels(0, y, w, row, 0);
		}
		// This must run on a UI thread, because the image goes to the display of the calling
		// thread.
		return new Image(Display.getCurrent(), data);
	}
}
