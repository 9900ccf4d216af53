/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.text.MFont: the
 * node of a font, wrapping a JasperReports JRFont.
 */
package com.jaspersoft.studio.model.text;

import net.sf.jasperreports.engine.JRFont;

public class MFont {

	private final JRFont value;

	public MFont(JRFont value) {
		this.value = value;
	}

	public JRFont getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value.getFontName() + ", " + value.getFontSize();
	}
}
