package com.peltanor.jaspercomponents.barcode;

import com.jaspersoft.studio.model.util.IIconDescriptor;

import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * Title, tool tip and icon of a barcode node. The texts are read from the icons bundle beside this
 * class under the keys name.title and name.tooltip; the icon is a blank 16x16 placeholder.
 */
public class BCNodeIconDescriptor implements IIconDescriptor {

	private static final String BUNDLE_NAME = "com.peltanor.jaspercomponents.barcode.icons"; //$NON-NLS-1$

	private final String name;
	private ImageDescriptor icon16;

	public BCNodeIconDescriptor(String name) {
		this.name = name;
	}

	/**
	 * The bundle is looked up on each call. A missing key throws MissingResourceException.
	 */
	public String getTitle() {
		return ResourceBundle.getBundle(BUNDLE_NAME).getString(name + ".title"); //$NON-NLS-1$
	}

	public String getToolTip() {
		return ResourceBundle.getBundle(BUNDLE_NAME).getString(name + ".tooltip"); //$NON-NLS-1$
	}

	/**
	 * Built on first use and then cached; there is no synchronization.
	 */
	public ImageDescriptor getIcon16() {
		if (icon16 == null) {
			// 16x16 at one bit per pixel: palette index 0 is white, 1 is black, and every pixel
			// starts at 0.
			ImageData data = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(0, 0, 0) }));
			// Pixel value 0 is transparent, so the whole icon is see-through.
			data.transparentPixel = 0;
			icon16 = ImageDescriptor.createFromImageData(data);
		}
		return icon16;
	}
}
