/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor: an Integer property.
 */
package com.jaspersoft.studio.property.descriptors;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class IntegerPropertyDescriptor extends PropertyDescriptor {

	public IntegerPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
