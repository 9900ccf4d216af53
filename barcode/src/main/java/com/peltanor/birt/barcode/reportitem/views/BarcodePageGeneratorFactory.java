/*
 * Adapter factory that supplies a BarcodePageGenerator, declaring IPageGenerator as its only
 * adapter type.
 */
package com.peltanor.birt.barcode.reportitem.views;

import org.eclipse.birt.report.designer.ui.views.IPageGenerator;
import org.eclipse.core.runtime.IAdapterFactory;

public class BarcodePageGeneratorFactory implements IAdapterFactory {

	/**
	 * Ignores both arguments and builds a new generator on each call.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		return new BarcodePageGenerator();
	}

	public Class[] getAdapterList() {
		return new Class[] { IPageGenerator.class };
	}

}
