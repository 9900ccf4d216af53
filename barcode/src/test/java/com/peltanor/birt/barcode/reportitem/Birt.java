/*
 * Holds one shared design, created on first use, into which items are added. It also decodes a
 * drawn image with ZXing.
 */
package com.peltanor.birt.barcode.reportitem;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ibm.icu.util.ULocale;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.IDesignEngineFactory;
import org.eclipse.birt.report.model.api.ReportDesignHandle;

/** Shared set-up: the BIRT platform with this plug-in, items in a new design, ZXing read-back. */
final class Birt {

	private static ReportDesignHandle design;

	/**
	 * Synchronized so the platform is started and the design created once, even when tests run in
	 * parallel.
	 */
	static synchronized ReportDesignHandle design() throws Exception {
		if (design == null) {
			DesignConfig config = new DesignConfig();
			Platform.startup(config);
			design = ((IDesignEngineFactory) Platform.createFactoryObject(IDesignEngineFactory.EXTENSION_DESIGN_ENGINE_FACTORY))
					.createDesignEngine(config).newSessionHandle(ULocale.ENGLISH).createDesign();
		}
		return design;
	}

	/** A new j4lBarcode item of the given symbology in the body of the shared design. */
	static BarcodeItem item(String symbology, String width, String height) throws Exception {
		// A null name lets the factory create an unnamed element of this extension.
		ExtendedItemHandle handle = design().getElementFactory().newExtendedItem(null, BarcodeItem.EXTENSION_NAME);
		design().getBody().add(handle);
		// The symbology name is set before the size, and the size stays in the unit given, such as
		// "10mm" or "150px".
		handle.setStringProperty("symbologyName", symbology);
		handle.setWidth(width);
		handle.setHeight(height);
		return (BarcodeItem) handle.getReportItem();
	}

	static String read(BufferedImage image) throws Exception {
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// PURE_BARCODE tells ZXing the image holds just the code on a plain ground, and TRY_HARDER
		// spends more effort. An image with no readable code makes decode throw.
		hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		return new MultiFormatReader().decode(
				new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints).getText();
	}
}
