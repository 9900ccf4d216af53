package com.peltanor.jr;

import java.awt.Graphics2D;

import net.sf.jasperreports.engine.JRException;

/**
 * Draws a component into a w by h area, or evaluates its design-time expressions.
 */
public interface J4LDesignFiller {
	
	void paint(IBaseComponent component, Graphics2D g, int w, int h) throws JRException;
	
	void evaluateDesign();
	

}
