package com.peltanor.jr.azteccode;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

/**
 * A Digester rules used to read barcode components from XML files.
 * 
 */
public class AztecCodeDigester implements XmlDigesterConfigurer {

	/**
	 * Matches AztecCode elements at any depth under a componentElement.
	 */
	public void configureDigester(Digester digester) {

		String bcPattern = "*/componentElement/AztecCode";

		digester.addFactoryCreate(bcPattern, AztecCodeXmlFactory.class.getName());

		String codeExpressionPattern = bcPattern + "/codeExpression";
		// Both expressions are built with the String expression factory, which assigns them its
		// value class.
		digester.addFactoryCreate(codeExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		// With 0 parameters, setText receives the element's body text.
		digester.addCallMethod(codeExpressionPattern, "setText", 0);
		digester.addSetNext(codeExpressionPattern, "setCodeExpression", JRExpression.class.getName());

		String fileIdPattern = bcPattern + "/fileId";
		digester.addFactoryCreate(fileIdPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		digester.addCallMethod(fileIdPattern, "setText", 0);
		digester.addSetNext(fileIdPattern, "setFileId", JRExpression.class.getName());
	}

}
