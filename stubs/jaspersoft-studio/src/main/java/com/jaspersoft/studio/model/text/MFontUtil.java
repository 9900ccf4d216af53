/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.text.MFontUtil:
 * moves fonts between JasperReports JRFont objects and MFont nodes.
 */
package com.jaspersoft.studio.model.text;

import com.jaspersoft.studio.model.ANode;

import net.sf.jasperreports.engine.JRFont;
import net.sf.jasperreports.engine.JRStyle;

public class MFontUtil {

	/**
	 * Returns mfont, or a new node of font when mfont is null.
	 */
	public static MFont getMFont(MFont mfont, JRFont font, JRStyle style, ANode node) {
		if (mfont == null)
			mfont = new MFont(font);
		return mfont;
	}

	public static JRFont setMFont(Object value) {
		return ((MFont) value).getValue();
	}
}
