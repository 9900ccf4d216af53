/*
 * Gives the fill engine a FillPDF417 for each PDF417Component. Copying fill components is not
 * supported and throws, as FillPDF417.createClone also does.
 */
package com.peltanor.jr.pdf417;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

public class PDF417FillFactory implements ComponentFillFactory {
	public FillComponent toFillComponent(Component component, JRFillObjectFactory factory) {
		// The factory is passed on, but FillPDF417 does not keep it.
		return new FillPDF417((PDF417Component) component, factory);
	}

	@Override
	public FillComponent cloneFillComponent(FillComponent component, JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}

}
