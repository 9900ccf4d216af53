/*
 * Supplies the property sheet for linear one-dimensional barcodes. It extends the base section
 * directly, skipping the 2D and structured-append layers, so the sheet holds only the Barcode
 * common section followed by a Linear 1D section with twelve properties. Label registration
 * likewise chains to the base class first and then adds the twelve matching ids.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class BarcodeJ4LSection extends BarcodeSection {

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "Linear 1D", false,2);
		
		// Placement within Linear 1D follows this call order, starting with symbology.
		createWidget4Property(client, "symbology");
		createWidget4Property(client, "barWidth");
		createWidget4Property(client, "barHeight");
		createWidget4Property(client, "paramH");
		createWidget4Property(client, "paramN");
		createWidget4Property(client, "checksum");
		createWidget4Property(client, "code128Charset");
		createWidget4Property(client, "upceSystem");
		createWidget4Property(client, "textFont");
		createWidget4Property(client, "supplement2");
		createWidget4Property(client, "supplement5");
		createWidget4Property(client, "textOnTop");
		
	}

	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		// Each of these twelve ids is also passed to createWidget4Property above, and each takes
		// its text from Messages.
		addProvidedProperties("upceSystem", Messages.common_upceSystem);
		addProvidedProperties("code128Charset", Messages.common_code128Charset);
		addProvidedProperties("textFont", Messages.common_textFont);
		addProvidedProperties("checksum", Messages.common_checksum);
		addProvidedProperties("supplement2", Messages.common_supplement2);
		addProvidedProperties("supplement5", Messages.common_supplement5);
		addProvidedProperties("textOnTop", Messages.common_textOnTop);
		addProvidedProperties("paramH", Messages.common_paramH);
		addProvidedProperties("paramN", Messages.common_paramN);
		addProvidedProperties("barWidth", Messages.common_barWidth);
		addProvidedProperties("barHeight", Messages.common_barHeight);
		addProvidedProperties("symbology", Messages.common_symbology);
		
	}
	
}
