/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.util.IIconDescriptor:
 * the title, tool tip and icon the host shows for a kind of node.
 */
package com.jaspersoft.studio.model.util;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IIconDescriptor {

	String getTitle();

	String getToolTip();

	ImageDescriptor getIcon16();
}
