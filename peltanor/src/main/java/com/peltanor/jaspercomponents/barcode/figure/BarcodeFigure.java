/*
 * Draws a barcode element in the report designer by passing it to the Studio draw visitor as a
 * component element.
 */
package com.peltanor.jaspercomponents.barcode.figure;

import com.jaspersoft.studio.editor.gef.figures.JRComponentFigure;
import com.jaspersoft.studio.jasper.JSSDrawVisitor;

import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JRElement;

public class BarcodeFigure extends JRComponentFigure {
	
	protected void draw(JSSDrawVisitor drawVisitor, JRElement jrElement) {
		drawVisitor.visitComponentElement((JRComponentElement)jrElement);
	}

}
