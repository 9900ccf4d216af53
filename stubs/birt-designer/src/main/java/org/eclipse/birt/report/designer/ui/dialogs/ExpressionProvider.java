/*
 * Plain stand-in for the BIRT Report Designer type
 * org.eclipse.birt.report.designer.ui.dialogs.ExpressionProvider: tells the expression builder which
 * element the expression belongs to.
 */
package org.eclipse.birt.report.designer.ui.dialogs;

import org.eclipse.birt.report.model.api.DesignElementHandle;

/**
 * BIRT's provider also supplies the operator and function lists the builder shows.
 */
public class ExpressionProvider {

	private final DesignElementHandle handle;

	public ExpressionProvider(DesignElementHandle handle) {
		this.handle = handle;
	}

	public DesignElementHandle getHandle() {
		return handle;
	}
}
