package com.peltanor.jr;

import java.awt.Graphics2D;

import net.sf.jasperreports.engine.JRException;

/**
 * Draws a component into a W by H area, or evaluates its design-time expressions.
 */
public interface J4LDesignFiller {
	
	void paint(IBaseComponent c, Graphics2D g, int W, int H) throws JRException;
	
	void evaluateDesign();
	

}
