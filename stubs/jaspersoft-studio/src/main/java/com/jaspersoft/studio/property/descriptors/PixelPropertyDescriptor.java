/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptors.PixelPropertyDescriptor: a size in pixels, held as an Integer.
 */
package com.jaspersoft.studio.property.descriptors;


public class PixelPropertyDescriptor extends IntegerPropertyDescriptor {

	public PixelPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
