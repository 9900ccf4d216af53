/*
 * Builds the sheet for PDF417 elements on top of the 2D section, so it inherits the Barcode common
 * and Common 2D sections but not Structured append. After those it adds two sections of its own:
 * one for layout and error correction (rows, maximum rows, columns, ecLevel, bar sizes, compact
 * mode) and one for the Macro PDF417 segment fields. Label registration chains to the parent
 * first, then adds all sixteen ids used below.
 */
package com.peltanor.jaspercomponents.barcode.property;

import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.peltanor.jaspercomponents.barcode.messages.Messages;

import org.eclipse.swt.widgets.Composite;

public class PDF417Section extends Barcode2DSection {

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		Composite client = getWidgetFactory().createSection(parent, "PDF417", false,2);
		
		createWidget4Property(client, "pdfRows");
		createWidget4Property(client, "pdfMaxRows");
		createWidget4Property(client, "pdfColumns");
		createWidget4Property(client, "ecLevel");
		// barHeight and barWidth share their ids and labels with the linear section, but that
		// class is a separate branch, so each sheet registers them only once.
		createWidget4Property(client, "barHeight");
		createWidget4Property(client, "barWidth");
		createWidget4Property(client, "pdfCompact");

		// Created after the PDF417 section, so the macro fields appear in a separate section below
		// it on the same parent.
		Composite client2 = getWidgetFactory().createSection(parent, "Macro PDF417", false,2);


		createWidget4Property(client2, "macroSegment");
		createWidget4Property(client2, "macroSegmentCount");
		createWidget4Property(client2, "macroLastSegment");
		createWidget4Property(client2, "macroFileId");
		createWidget4Property(client2, "macroFilename");
		createWidget4Property(client2, "macroFileSize");
		createWidget4Property(client2, "macroTimestamp");
		createWidget4Property(client2, "macroSender");
		createWidget4Property(client2, "macroAddresse");
		
		
	}

	@Override
	protected void initializeProvidedProperties() {
		super.initializeProvidedProperties();
		addProvidedProperties("macroSegment", Messages.common_macroSegment);
		addProvidedProperties("macroFileId", Messages.common_macroFileId);
		addProvidedProperties("macroFilename", Messages.common_macroFilename);
		addProvidedProperties("macroTimestamp", Messages.common_macroTimestamp);
		addProvidedProperties("macroSender", Messages.common_macroSender);
		addProvidedProperties("macroAddresse", Messages.common_macroAddresse);
		addProvidedProperties("macroFileSize", Messages.common_macroFileSize);
		addProvidedProperties("macroSegmentCount", Messages.common_macroSegmentCount);
		addProvidedProperties("macroLastSegment", Messages.common_macroLastSegment);
		addProvidedProperties("pdfCompact", Messages.common_pdfCompact);
		
		// Here the layout ids come after the macro ids, the reverse of their display order.
		addProvidedProperties("pdfRows", Messages.common_pdfRows);
		addProvidedProperties("pdfMaxRows", Messages.common_pdfMaxRows);
		addProvidedProperties("pdfColumns", Messages.common_pdfColumns);
		addProvidedProperties("ecLevel", Messages.common_ecLevel);
		addProvidedProperties("barHeight", Messages.common_barHeight);
		addProvidedProperties("barWidth", Messages.common_barWidth);
		
	}
}
