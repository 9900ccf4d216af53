/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptors.NamedEnumPropertyDescriptor: a JasperReports enum
 * property, shown as the names of the constants and held as the index of the chosen one (after an
 * empty first item when the property may be null).
 */
package com.jaspersoft.studio.property.descriptors;

import com.jaspersoft.studio.property.descriptor.NullEnum;

import net.sf.jasperreports.engine.type.NamedEnum;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class NamedEnumPropertyDescriptor<T extends Enum<T> & NamedEnum> extends PropertyDescriptor {

	private final T[] constants;
	private final NullEnum nullEnum;

	public NamedEnumPropertyDescriptor(Object id, String displayName, T type, NullEnum nullEnum) {
		super(id, displayName);
		this.constants = type.getDeclaringClass().getEnumConstants();
		this.nullEnum = nullEnum;
	}

	private int offset() {
		return nullEnum == NullEnum.NOTNULL ? 0 : 1;
	}

	public String[] getItems() {
		String[] items = new String[constants.length + offset()];
		if (offset() == 1)
			items[0] = "";
		for (int i = 0; i < constants.length; i++)
			items[i + offset()] = constants[i].getName();
		return items;
	}

	public int getIntValue(T value) {
		if (value == null)
			return 0;
		return value.ordinal() + offset();
	}

	/**
	 * The constant for an index (null for the empty item) or, given a constant, that constant.
	 */
	public T getEnumValue(Object value) {
		if (value instanceof Integer) {
			int i = (Integer) value - offset();
			return i < 0 ? null : constants[i];
		}
		for (T c : constants)
			if (c == value)
				return c;
		return null;
	}
}
