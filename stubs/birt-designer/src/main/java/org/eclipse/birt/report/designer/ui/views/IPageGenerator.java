/*
 * Plain stand-in for the BIRT Report Designer type
 * org.eclipse.birt.report.designer.ui.views.IPageGenerator: the designer's property view asks the
 * selected element for one and lets it build the page for its input.
 */
package org.eclipse.birt.report.designer.ui.views;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IPageGenerator {

	/**
	 * Creates the page content under parent for the given input (the list of selected handles).
	 */
	void createControl(Composite parent, Object input);

	Control getControl();
}
