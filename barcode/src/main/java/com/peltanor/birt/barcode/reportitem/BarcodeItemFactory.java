/*
 * Builds BarcodeItem wrappers for BIRT design handles that are extended items whose extension name
 * equals BarcodeItem.EXTENSION_NAME.
 */
package com.peltanor.birt.barcode.reportitem;

import org.eclipse.birt.report.model.api.DesignElementHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.extension.IMessages;
import org.eclipse.birt.report.model.api.extension.IReportItem;
import org.eclipse.birt.report.model.api.extension.ReportItemFactory;

public class BarcodeItemFactory extends ReportItemFactory {

	public IReportItem newReportItem(DesignElementHandle modelHandle) {
		// Any other handle type or extension name yields null instead of an item.
		if (modelHandle instanceof ExtendedItemHandle) {
			if (BarcodeItem.EXTENSION_NAME.equals(((ExtendedItemHandle) modelHandle)
					.getExtensionName())) {
				return new BarcodeItem((ExtendedItemHandle) modelHandle);
			}
		}
		return null;
	}

	@Override
	public IMessages getMessages() {
		// No message bundle is supplied for this extension.
		return null;
	}
}
