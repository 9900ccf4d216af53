/*
 * Supplies the fill-time form of an Aztec Code component by wrapping it in a FillAztecCode
 * together with the fill object factory.
 */
package com.peltanor.jr.azteccode;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

/**
 * The component factory used at report fill time for {@link AztecCodeComponent bar code components}.
 * 
 */
public class AztecCodeFillFactory implements ComponentFillFactory {
	public FillComponent toFillComponent(Component component, JRFillObjectFactory factory) {
		return new FillAztecCode((AztecCodeComponent) component, factory);
	}

	/**
	 * Copying a fill component is not supported, and every call throws.
	 */
	public FillComponent cloneFillComponent(FillComponent component, JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}
}
