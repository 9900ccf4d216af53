/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.utils.AlfaRGB: an SWT
 * colour with its alpha.
 */
package com.jaspersoft.studio.utils;

import org.eclipse.swt.graphics.RGB;

public class AlfaRGB {

	private final RGB rgb;
	private final int alfa;

	public AlfaRGB(RGB rgb, int alfa) {
		this.rgb = rgb;
		this.alfa = alfa;
	}

	public RGB getRgb() {
		return rgb;
	}

	public int getAlfa() {
		return alfa;
	}
}
