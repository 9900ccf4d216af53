/*
 * Registers digester rules so that a QRCode element inside any componentElement is built by
 * QRCodeXmlFactory. Its codeExpression child becomes a String expression, whose body text is set
 * and which is then passed to the component's setCodeExpression.
 */
package com.peltanor.jr.qrcode;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

public class QRCodeDigester  implements XmlDigesterConfigurer {

	@Override
	public void configureDigester(Digester digester) {
		String bcPattern = "*/componentElement/QRCode";
		digester.addFactoryCreate(bcPattern, QRCodeXmlFactory.class.getName());

		String codeExpressionPattern = bcPattern + "/codeExpression";
		
		Class expressionFactoryClass = JRExpressionFactory.StringExpressionFactory.class;
		
		digester.addFactoryCreate(codeExpressionPattern,
				expressionFactoryClass.getName());

		// A parameter count of 0 makes the element's body text the argument to setText.
		digester.addCallMethod(codeExpressionPattern, "setText", 0);
		digester.addSetNext(codeExpressionPattern, "setCodeExpression",
				JRExpression.class.getName());

	}

}
