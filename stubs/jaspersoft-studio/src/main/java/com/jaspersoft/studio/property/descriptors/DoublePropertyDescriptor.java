/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptors.DoublePropertyDescriptor: a Double property.
 */
package com.jaspersoft.studio.property.descriptors;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class DoublePropertyDescriptor extends PropertyDescriptor {

	public DoublePropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
