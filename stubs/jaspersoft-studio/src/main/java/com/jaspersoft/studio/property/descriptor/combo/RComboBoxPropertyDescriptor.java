/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor: a String property
 * chosen from a list of items.
 */
package com.jaspersoft.studio.property.descriptor.combo;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class RComboBoxPropertyDescriptor extends PropertyDescriptor {

	private String[] items;

	public RComboBoxPropertyDescriptor(Object id, String displayName, String[] items) {
		super(id, displayName);
		this.items = items;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}
}
