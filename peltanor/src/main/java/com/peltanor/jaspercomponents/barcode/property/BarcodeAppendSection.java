/*
 * Sits between the 2D section and the symbologies that support structured append, here Aztec and
 * QR. After the Barcode common and Common 2D sections it adds a Structured append section with the
 * flag, counter and index properties, and it registers their labels after the inherited ones.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class BarcodeAppendSection extends Barcode2DSection  {




	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		// Created after super returns, so it lands below Common 2D.
		Composite client = getWidgetFactory().createSection(parent, "Structured append", false,2);


		createWidget4Property(client, "StructuredAppend");
		createWidget4Property(client, "StructuredAppendCounter");
		createWidget4Property(client, "StructuredAppendIndex");

	}


	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		addProvidedProperties("StructuredAppend", Messages.common_StructuredAppend);
		addProvidedProperties("StructuredAppendCounter", Messages.common_StructuredAppendCounter);
		addProvidedProperties("StructuredAppendIndex", Messages.common_StructuredAppendIndex);
	}

	
}
