/*
 * Registers Commons Digester rules that build a PDF417Component from a PDF417 element nested in a
 * componentElement, and turn each of six child elements into a string expression set on it. Rules
 * for the same child pattern run in order: create the expression, set its text from the element
 * body, then pass it to the named setter of the component below it on the digester stack.
 */
package com.peltanor.jr.pdf417;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

public class PDF417Digester implements XmlDigesterConfigurer {
	public PDF417Digester() {
	}

	public void configureDigester(Digester digester) {

		String pattern = "*/componentElement/PDF417";

		// PDF417XmlFactory creates the component object that the child rules attach their
		// expressions to.
		digester.addFactoryCreate(pattern, PDF417XmlFactory.class.getName());

		StringBuilder builder = new StringBuilder(pattern);
		builder.append("/codeExpression");

		String barcodePattern = builder.toString();
		digester.addFactoryCreate(barcodePattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		// A parameter count of 0 makes setText receive the element's body text.
		digester.addCallMethod(barcodePattern, "setText", 0);
		// When the child element ends, this hands the expression to the enclosing component's
		// setter.
		digester.addSetNext(barcodePattern, "setCodeExpression", JRExpression.class.getName());

		builder = new StringBuilder(pattern);
		builder.append("/macroTimestamp");
		String tagPattern = builder.toString();
		digester.addFactoryCreate(tagPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(tagPattern, "setText", 0);
		digester.addSetNext(tagPattern, "setPDFMacroTimeStamp", JRExpression.class.getName());

		builder = new StringBuilder(pattern);
		builder.append("/macroAddresse");
		tagPattern = builder.toString();
		digester.addFactoryCreate(tagPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(tagPattern, "setText", 0);
		digester.addSetNext(tagPattern, "setPDFMacroAddresse", JRExpression.class.getName());

		builder = new StringBuilder(pattern);
		builder.append("/macroSender");
		tagPattern = builder.toString();
		digester.addFactoryCreate(tagPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(tagPattern, "setText", 0);
		digester.addSetNext(tagPattern, "setPDFMacroSender", JRExpression.class.getName());

		builder = new StringBuilder(pattern);
		builder.append("/macroFileId");
		tagPattern = builder.toString();
		digester.addFactoryCreate(tagPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(tagPattern, "setText", 0);
		digester.addSetNext(tagPattern, "setPDFMacroFileId", JRExpression.class.getName());

		builder = new StringBuilder(pattern);
		builder.append("/macroFilename");
		tagPattern = builder.toString();
		digester.addFactoryCreate(tagPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(tagPattern, "setText", 0);
		digester.addSetNext(tagPattern, "setPDFMacroFileName", JRExpression.class.getName());

	}
}
