/*
 * Registers parsing rules so that a Datamatrix element inside any componentElement becomes a
 * DatamatrixComponent built by DatamatrixXmlFactory. Its codeExpression child becomes a string
 * expression attached through setCodeExpression.
 */
package com.peltanor.jr.datamatrix;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

public class DatamatrixDigester implements XmlDigesterConfigurer {

	@Override
	public void configureDigester(Digester digester) {
		String bcPattern = "*/componentElement/Datamatrix";
		digester.addFactoryCreate(bcPattern, DatamatrixXmlFactory.class.getName());

		String codeExpressionPattern = bcPattern + "/codeExpression";
		digester.addFactoryCreate(codeExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
		// With zero parameters the element's body text is passed to setText.
		digester.addCallMethod(codeExpressionPattern, "setText", 0);
		digester.addSetNext(codeExpressionPattern, "setCodeExpression", JRExpression.class.getName());

	}

}
