/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor: a property
 * holding a JasperReports expression.
 */
package com.jaspersoft.studio.property.descriptor.expression;

import org.eclipse.ui.views.properties.PropertyDescriptor;

public class JRExpressionPropertyDescriptor extends PropertyDescriptor {

	public JRExpressionPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}
}
