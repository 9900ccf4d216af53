/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.properties.view.TabbedPropertySheetWidgetFactory: makes the titled
 * sections of a property sheet.
 */
package com.jaspersoft.studio.properties.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class TabbedPropertySheetWidgetFactory {

	/**
	 * A titled group filling the width of parent, laid out in cols columns; expandable is not
	 * served, every section stays open.
	 */
	public Composite createSection(Composite parent, String text, boolean expandable, int cols) {
		Group section = new Group(parent, SWT.NONE);
		section.setText(text);
		section.setLayout(new GridLayout(cols, false));
		section.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		return section;
	}
}
