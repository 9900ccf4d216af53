/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor: a Boolean property.
 */
package com.jaspersoft.studio.property.descriptor.checkbox;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class CheckBoxPropertyDescriptor extends PropertyDescriptor {

	public CheckBoxPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
