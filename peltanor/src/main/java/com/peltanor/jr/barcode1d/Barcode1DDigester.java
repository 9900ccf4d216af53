/*
 * Sets up Commons Digester rules that build a Barcode1DComponent from a Barcode1D element under
 * any componentElement. The component is created through Barcode1DXmlFactory. Each of the three
 * expression children becomes a String expression whose text is the element body, and it is handed
 * to the matching setter on the component when the child element closes.
 */
package com.peltanor.jr.barcode1d;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.engine.xml.JRExpressionFactory;

import org.apache.commons.digester.Digester;

public class Barcode1DDigester implements XmlDigesterConfigurer
{

   
   @Override
   public void configureDigester(Digester digester)
   {
	   
	   // The leading wildcard matches a componentElement at any depth in the document.
	   String bcPattern = "*/componentElement/Barcode1D";
      digester.addFactoryCreate(bcPattern, Barcode1DXmlFactory.class.getName());
      
      String codeExpressionPattern = bcPattern + "/codeExpression";
      digester.addFactoryCreate(codeExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
      // With zero parameters, setText receives the element's body text.
      digester.addCallMethod(codeExpressionPattern,"setText", 0);
      digester.addSetNext(codeExpressionPattern,"setCodeExpression", JRExpression.class.getName());
      
      String codeTextExpressionPattern = bcPattern + "/codeTextExpression";
      digester.addFactoryCreate(codeTextExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
      digester.addCallMethod(codeTextExpressionPattern,"setText", 0);
      digester.addSetNext(codeTextExpressionPattern,"setCodeTextExpression", JRExpression.class.getName());
      
      String supExpressionPattern = bcPattern + "/supplementExpression";
      digester.addFactoryCreate(supExpressionPattern, JRExpressionFactory.StringExpressionFactory.class.getName());
      digester.addCallMethod(supExpressionPattern,"setText", 0);
      digester.addSetNext(supExpressionPattern,"setSupplementExpression", JRExpression.class.getName());
   }
}
