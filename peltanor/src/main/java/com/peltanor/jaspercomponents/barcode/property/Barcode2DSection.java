/*
 * Adds the shared two-dimensional options (encoding, module size, ECI) as a Common 2D section
 * after the inherited Barcode common section; the Maxicode, PDF417 and structured-append sections
 * extend it and add their own sections below.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class Barcode2DSection extends BarcodeSection {



	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		// Calling the superclass first puts the Barcode common section above this one.
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "Common 2D", false,2);
		
		
		createWidget4Property(client, "encoding");
		createWidget4Property(client, "moduleSize");
		createWidget4Property(client, "ECI");
		

}

	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		addProvidedProperties("ECI", Messages.common_eci);
		addProvidedProperties("moduleSize", Messages.common_moduleSize);
		addProvidedProperties("encoding", Messages.common_encoding);

	}

	
}
