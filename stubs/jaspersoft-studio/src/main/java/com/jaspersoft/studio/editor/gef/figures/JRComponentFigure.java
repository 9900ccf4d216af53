/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.editor.gef.figures.JRComponentFigure: the editor figure of a component
 * element, painted by a draw visitor.
 */
package com.jaspersoft.studio.editor.gef.figures;

import com.jaspersoft.studio.jasper.JSSDrawVisitor;

import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JRElement;

public class JRComponentFigure {

	private JRElement jrElement;

	public void setJRElement(JRElement jrElement) {
		this.jrElement = jrElement;
	}

	public JRElement getJRElement() {
		return jrElement;
	}

	public void paint(JSSDrawVisitor drawVisitor) {
		draw(drawVisitor, jrElement);
	}

	protected void draw(JSSDrawVisitor drawVisitor, JRElement jrElement) {
		drawVisitor.visitComponentElement((JRComponentElement) jrElement);
	}
}
