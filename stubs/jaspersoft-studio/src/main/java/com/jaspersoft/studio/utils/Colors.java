/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.utils.Colors: converts
 * between AWT colours and SWT colours with alpha; null stays null.
 */
package com.jaspersoft.studio.utils;

import java.awt.Color;

import org.eclipse.swt.graphics.RGB;

public class Colors {

	public static AlfaRGB getSWTRGB4AWTGBColor(Color color) {
		if (color == null)
			return null;
		return new AlfaRGB(new RGB(color.getRed(), color.getGreen(), color.getBlue()), color.getAlpha());
	}

	public static Color getAWT4SWTRGBColor(AlfaRGB color) {
		if (color == null)
			return null;
		RGB rgb = color.getRgb();
		return new Color(rgb.red, rgb.green, rgb.blue, color.getAlfa());
	}
}
