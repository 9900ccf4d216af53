/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.properties.view.TabbedPropertySheetPage: the property sheet page that
 * holds the sections and their widget factory.
 */
package com.jaspersoft.studio.properties.view;

public class TabbedPropertySheetPage {

	private final TabbedPropertySheetWidgetFactory widgetFactory = new TabbedPropertySheetWidgetFactory();

	public TabbedPropertySheetWidgetFactory getWidgetFactory() {
		return widgetFactory;
	}
}
