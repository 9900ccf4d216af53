/*
 * Creates the fill-time object for Barcode1D components by wrapping each component in a
 * FillBarcode1D.
 */
package com.peltanor.jr.barcode1d;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

public class Barcode1DFillFactory implements ComponentFillFactory
{
	@Override
	public FillComponent toFillComponent(Component component, JRFillObjectFactory factory)
	{
		return new FillBarcode1D((Barcode1DComponent) component, factory);
	}
	
	
	/**
	 * Fill components cannot be cloned, and any call throws.
	 */
	@Override
	public FillComponent cloneFillComponent(FillComponent component, JRFillCloneFactory factory)
	{
		throw new UnsupportedOperationException();
	}
	
	
}
