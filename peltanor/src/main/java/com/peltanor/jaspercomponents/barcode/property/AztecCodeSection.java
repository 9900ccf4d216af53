/*
 * Builds the property-sheet controls for an Aztec barcode element. Each override runs the
 * inherited version first, so the sheet shows the Barcode common, Common 2D and Structured append
 * sections above a final Azteccode section. The label map holds every ancestor's entries plus the
 * seven Aztec ones registered below.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class AztecCodeSection extends BarcodeAppendSection  {


	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "Azteccode", false,2);
		
		// Widgets appear in this call order, so this list, not the label registration order,
		// decides the layout within the section.
		createWidget4Property(client, "autoConfigurate");
		createWidget4Property(client, "configurationType");
		createWidget4Property(client, "preferredVersion");
		createWidget4Property(client, "errorCorrectionLevel");
		createWidget4Property(client, "rune");
		createWidget4Property(client, "readerInit");
		createWidget4Property(client, "fileId");
	}

	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		// These ids pair with those passed to createWidget4Property above, each mapped to its
		// localized label from Messages.
		addProvidedProperties("readerInit", Messages.common_readerInit);
		addProvidedProperties("autoConfigurate", Messages.common_autoConfigurate);
		addProvidedProperties("configurationType", Messages.common_configurationType);
		addProvidedProperties("preferredVersion", Messages.common_preferredVersion);
		addProvidedProperties("rune", Messages.common_rune);
		addProvidedProperties("errorCorrectionLevel", Messages.common_errorCorrectionLevel);
		addProvidedProperties("fileId", Messages.common_fileId);
		
	}
	
}
