/*
 * Builds the sheet for QR code elements. Below the inherited Barcode common, Common 2D and
 * Structured append sections it adds a QRCode section with automatic configuration, preferred
 * version, error correction level and FNC1 mode.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class QRCodeSection extends BarcodeAppendSection  {




	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "QRCode", false,2);

		createWidget4Property(client, "autoConfigurate");
		createWidget4Property(client, "preferredVersion");
		createWidget4Property(client, "errorCorrectionLevel");
		createWidget4Property(client, "Fnc1Mode");
	}

	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		// Three of these ids and labels are the same as the Aztec section's; each class registers
		// them on its own, after its parent's.
		addProvidedProperties("autoConfigurate", Messages.common_autoConfigurate);
		addProvidedProperties("Fnc1Mode", Messages.common_Fnc1Mode);
		addProvidedProperties("preferredVersion", Messages.common_preferredVersion);
		addProvidedProperties("errorCorrectionLevel", Messages.common_errorCorrectionLevel);


	}
	
}
