/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.property.descriptor.NullEnum:
 * whether a property may be left empty.
 */
package com.jaspersoft.studio.property.descriptor;

public enum NullEnum {
	NULL, NOTNULL, INHERITED
}
