/*
 * Builds the sheet for Maxicode elements: the inherited Barcode common and Common 2D sections,
 * then a Maxicode section with mode, resolution, and the service, zip and country expressions. It
 * extends the 2D section directly, so no Structured append section appears.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class MaxicodeSection extends Barcode2DSection {
	
	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "Maxicode", false,2);
		createWidget4Property(client, "mxmode");
		createWidget4Property(client, "resolution");
		createWidget4Property(client, "serviceExpression");
		createWidget4Property(client, "zipExpression");
		createWidget4Property(client, "countryExpression");

	}

	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		// The mxmode id takes the generic common_mode label; the other four ids map to labels with
		// matching names.
		addProvidedProperties("mxmode", Messages.common_mode);
		addProvidedProperties("resolution", Messages.common_resolution);
		addProvidedProperties("zipExpression", Messages.common_zipExpression);
		addProvidedProperties("countryExpression", Messages.common_countryExpression);
		addProvidedProperties("serviceExpression", Messages.common_serviceExpression);
		
	}

	
}
