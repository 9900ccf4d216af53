/*
 * Turns each design Datamatrix component into a FillDatamatrix during report filling; the filler
 * does not keep the object factory it is handed.
 */
package com.peltanor.jr.datamatrix;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

public class DatamatrixFillFactory implements ComponentFillFactory {

	@Override
	public FillComponent toFillComponent(Component component, JRFillObjectFactory factory) {
		// A new filler per call, so fill state such as the evaluated code is not shared between
		// elements.
		return new FillDatamatrix((DatamatrixComponent) component, factory);
	}

	@Override
	public FillComponent cloneFillComponent(FillComponent component, JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}
}
