/*
 * Plain stand-in for the BIRT Report Designer type
 * org.eclipse.birt.report.designer.ui.extensions.ReportItemBuilderUI: the designer calls open on the
 * builder registered for an extended item when the item is created or edited.
 */
package org.eclipse.birt.report.designer.ui.extensions;

import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.jface.window.Window;

public abstract class ReportItemBuilderUI {

	/**
	 * Opens the builder for the given item and returns Window.OK or Window.CANCEL.
	 */
	public int open(ExtendedItemHandle element) {
		return Window.CANCEL;
	}
}
