/*
 * Adds Commons Digester rules that turn a Maxicode element nested anywhere under a
 * componentElement into a MaxicodeComponent. The rules also build the component's four expression
 * child elements. For each child, a factory creates a string expression, the element body becomes
 * its text, and the finished expression is passed to the matching setter on the component beneath
 * it on the stack.
 */
package com.peltanor.jr.maxicode;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

public class MaxicodeDigester implements XmlDigesterConfigurer {

	public void configureDigester(Digester digester) {
		String bcPattern = "*/componentElement/Maxicode";
		// MaxicodeXmlFactory builds the component from the element's attributes and pushes it as
		// the parent for the child rules below.
		digester.addFactoryCreate(bcPattern, MaxicodeXmlFactory.class.getName());


		String codeExpressionPattern = (new StringBuilder()).append(bcPattern).append("/codeExpression").toString();
		digester.addFactoryCreate(codeExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		// A parameter count of 0 passes the element's body text to setText.
		digester.addCallMethod(codeExpressionPattern, "setText", 0);
		// Calls setCodeExpression on the parent component with the new expression once the child
		// element ends; the other three children follow the same steps.
		digester.addSetNext(codeExpressionPattern, "setCodeExpression", JRExpression.class.getName());

		String zipExpressionPattern = (new StringBuilder()).append(bcPattern).append("/zipExpression").toString();
		digester.addFactoryCreate(zipExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(zipExpressionPattern, "setText", 0);
		digester.addSetNext(zipExpressionPattern, "setZipExpression", JRExpression.class.getName());

		String countryExpressionPattern = (new StringBuilder()).append(bcPattern).append("/countryExpression").toString();
		digester.addFactoryCreate(countryExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(countryExpressionPattern, "setText", 0);
		digester.addSetNext(countryExpressionPattern, "setCountryExpression", JRExpression.class.getName());

		String serviceExpressionPattern = (new StringBuilder()).append(bcPattern).append("/serviceExpression").toString();
		digester.addFactoryCreate(serviceExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(serviceExpressionPattern, "setText", 0);
		digester.addSetNext(serviceExpressionPattern, "setServiceExpression", JRExpression.class.getName());

	}


}
