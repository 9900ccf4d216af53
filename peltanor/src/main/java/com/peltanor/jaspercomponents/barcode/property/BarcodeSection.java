/*
 * Root of the barcode property-sheet sections, built on the Jaspersoft Studio AbstractSection. It
 * creates a Barcode common section holding the properties that every barcode sheet here shares,
 * and it registers their labels. Each subclass calls these two methods through super before adding
 * its own sections and labels, so this section always comes first.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.jaspersoft.studio.property.section.AbstractSection;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class BarcodeSection extends AbstractSection   {

	

	public BarcodeSection() {}

	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		// Runs the AbstractSection setup before this class adds its own section to parent.
		super.createControls(parent, aTabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "Barcode common", false,2);
		createWidget4Property(client, "codeExpression");
		createWidget4Property(client, "processTilde");
		createWidget4Property(client, "evaluationTime");
		createWidget4Property(client, "evaluationGroup");
		createWidget4Property(client, "bcMargin");
		createWidget4Property(client, "rotation");
		
		createWidget4Property(client, "fullSize");

		

	}

	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		// Maps each common property id to its localized label; subclasses extend this map by
		// calling super first.
		addProvidedProperties("codeExpression",
				Messages.common_code_expression);
		addProvidedProperties("processTilde", Messages.common_process_tilde);
		
		addProvidedProperties("evaluationTime", Messages.common_evaluationTime);
		addProvidedProperties("evaluationGroup", Messages.common_evaluationGroup);
		addProvidedProperties("bcMargin", Messages.common_margin);
		addProvidedProperties("rotation", Messages.common_rotation);
		addProvidedProperties("fullSize", Messages.common_full_size);
	}
	


}
