/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.descriptor.expression.ExprUtil: moves JasperReports expressions
 * between a design object and the property sheet, where they are edited as expressions or as text.
 */
package com.jaspersoft.studio.property.descriptor.expression;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.design.JRDesignExpression;

public class ExprUtil {

	public static JRExpression getExpression(JRExpression exp) {
		return exp;
	}

	/**
	 * The new expression for value: null for a null value or an empty text, else a design
	 * expression with the given text (or the text of the given expression).
	 */
	public static JRDesignExpression setValues(JRExpression e, Object value, String valueClassName) {
		if (value == null)
			return null;
		if (value instanceof JRDesignExpression)
			return (JRDesignExpression) value;
		String text = value instanceof JRExpression ? ((JRExpression) value).getText() : value.toString();
		if (text == null || text.trim().isEmpty())
			return null;
		JRDesignExpression expr = new JRDesignExpression(text);
		if (valueClassName != null)
			expr.setValueClassName(valueClassName);
		return expr;
	}
}
