/*
 * Writes a MaxicodeComponent as a Maxicode element in the component's namespace. The attribute
 * names match what MaxicodeXmlFactory reads, and the four expressions become child elements
 * matching the digester patterns, so written reports can be read back. isToWrite always returns
 * true.
 */
package com.peltanor.jr.maxicode;

import java.io.IOException;

import net.sf.jasperreports.components.AbstractComponentXmlWriter;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.component.ComponentsEnvironment;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRXmlWriteHelper;
import net.sf.jasperreports.engine.util.XmlNamespace;
import net.sf.jasperreports.engine.xml.JRXmlWriter;

public class MaxicodeXmlWriter extends AbstractComponentXmlWriter {

	
	public MaxicodeXmlWriter() {
		super(DefaultJasperReportsContext.getInstance());
	}
	
	public MaxicodeXmlWriter(JasperReportsContext jasperReportsContext) {
		super(jasperReportsContext);
	}
	


	public boolean isToWrite(JRComponentElement componentElement, JRXmlWriter reportWriter) {
		return true;
	}

	public void writeToXml(JRComponentElement componentElement, JRXmlWriter reportWriter) throws IOException
	{
		Component component = componentElement.getComponent();

		MaxicodeComponent bc = (MaxicodeComponent) component;
		
		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		
		ComponentKey componentKey = componentElement.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		// The schema location comes from the component bundle registered for this namespace.
		String schemaLocation = ComponentsEnvironment.getInstance(jasperReportsContext).getBundle(namespaceURI)
				.getXmlParser().getPublicSchemaLocation();
		XmlNamespace namespace = new XmlNamespace(namespaceURI, componentKey.getNamespacePrefix(), schemaLocation);

		writer.startElement("Maxicode", namespace);
		
		// The attribute is left out when the evaluation time equals the NOW default.
		writer.addAttribute("evaluationTime", bc.getEvaluationTime(), EvaluationTimeEnum.NOW);
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			// Written only for GROUP, which is also the only case in which the factory reads it.
			writer.addEncodedAttribute("evaluationGroup", bc.getEvaluationGroup());
		}
		writer.addAttribute("backColor", bc.getBackColor());
		writer.addAttribute("foreColor", bc.getForeColor());		
		// Names must match the factory exactly, including mxmode and the capitalized
		// StructuredAppend names, and all five integers are always written because the factory
		// parses each one without a default.
		writer.addAttribute("mxmode", bc.getMode());
		writer.addAttribute("rotation", bc.getRotation());
		writer.addAttribute("resolution", bc.getResolution());
		writer.addAttribute("StructuredAppendCounter", bc.getStructuredAppendCounter());
		writer.addAttribute("StructuredAppendIndex", bc.getStructuredAppendIndex());
		writer.addAttribute("processTilde", bc.isProcessTilde());
		writer.addAttribute("fullSize", bc.isFullSize());
		
		// The four expressions are written in the order code, service, zip, country; the digester
		// matches them by element name, so the order does not affect reading.
		writeExpression("codeExpression", bc.getCodeExpression(), false, componentElement, reportWriter);		
		writeExpression("serviceExpression", bc.getServiceExpression(), false, componentElement, reportWriter);		
		writeExpression("zipExpression", bc.getZipExpression(), false, componentElement, reportWriter);		
		writeExpression("countryExpression", bc.getCountryExpression(), false, componentElement, reportWriter);		

		
		writer.closeElement();
	}

}
