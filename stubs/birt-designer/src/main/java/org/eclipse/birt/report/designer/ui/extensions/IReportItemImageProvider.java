/*
 * Plain stand-in for the BIRT Report Designer type
 * org.eclipse.birt.report.designer.ui.extensions.IReportItemImageProvider: the designer shows the
 * image it returns for an extended item in the layout editor and disposes of it afterwards.
 */
package org.eclipse.birt.report.designer.ui.extensions;

import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.swt.graphics.Image;

public interface IReportItemImageProvider {

	Image getImage(ExtendedItemHandle handle);

	void disposeImage(ExtendedItemHandle handle, Image image);
}
