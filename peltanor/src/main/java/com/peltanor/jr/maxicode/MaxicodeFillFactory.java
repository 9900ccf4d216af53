/*
 * Creates a new FillMaxicode for each design component the engine fills; cloneFillComponent always
 * throws UnsupportedOperationException.
 */
package com.peltanor.jr.maxicode;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

public class MaxicodeFillFactory implements ComponentFillFactory {
	@Override
	public FillComponent toFillComponent(Component component, JRFillObjectFactory factory) {
		return new FillMaxicode((MaxicodeComponent) component, factory);
	}

	@Override
	public FillComponent cloneFillComponent(FillComponent component, JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}

}
