/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptor.text.FontPropertyDescriptor: a font property (MFont).
 */
package com.jaspersoft.studio.property.descriptor.text;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class FontPropertyDescriptor extends PropertyDescriptor {

	public FontPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
