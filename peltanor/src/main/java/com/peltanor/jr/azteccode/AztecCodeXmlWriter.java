/*
 * Turns an AztecCodeComponent into a JRXML "AztecCode" element in the namespace of the element's
 * component key. The schema location is looked up through the components bundle registered for
 * that namespace. Colours, sizes, encoding options and flags are written as attributes, and the
 * code and file-id expressions are written as nested child elements.
 */
package com.peltanor.jr.azteccode;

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

public class AztecCodeXmlWriter extends AbstractComponentXmlWriter
{
	public AztecCodeXmlWriter()
	{
		super(DefaultJasperReportsContext.getInstance());
	}
	
	public AztecCodeXmlWriter(JasperReportsContext jasperReportsContext)
	{
		super(jasperReportsContext);
	}


	/**
	 * Aztec elements are written whatever report writer asks, so this never filters the component
	 * out.
	 */
	@Override
	public boolean isToWrite(JRComponentElement componentElement, JRXmlWriter reportWriter)
	{
		return true;
	}

	@Override
	public void writeToXml(JRComponentElement componentElement, JRXmlWriter reportWriter) throws IOException
	{
		Component component = componentElement.getComponent();
		AztecCodeComponent bc = (AztecCodeComponent)component;

		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		ComponentKey componentKey = componentElement.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		// The public schema location comes from the XML parser of the bundle that owns the
		// namespace URI, so the written namespace declaration matches what that bundle parses.
		String schemaLocation = ComponentsEnvironment.getInstance(
				this.jasperReportsContext).getBundle(namespaceURI).getXmlParser().getPublicSchemaLocation();
		
		XmlNamespace namespace = new XmlNamespace(namespaceURI, componentKey.getNamespacePrefix(), schemaLocation);
		writer.startElement("AztecCode", namespace);

		// NOW is passed as the default, so the helper leaves the attribute out when the evaluation
		// time is NOW.
		writer.addAttribute("evaluationTime", bc.getEvaluationTime(), EvaluationTimeEnum.NOW);
		// A group name only means something for GROUP evaluation, so it is left out for every
		// other time.
		if(bc.getEvaluationTime() == EvaluationTimeEnum.GROUP){
			writer.addEncodedAttribute("evaluationGroup", bc.getEvaluationGroup());
		}
		
		writer.addAttribute("backColor", bc.getBackColor());
		writer.addAttribute("foreColor", bc.getForeColor());
		writer.addAttribute("moduleSize",  bc.getModuleSize());
		writer.addAttribute("bcMargin",  bc.getMargin());
		
		writer.addAttribute("preferredConfiguration",  bc.getPreferredVersion());
		writer.addAttribute("configurationType",  bc.getConfigurationType());
		writer.addAttribute("encoding",  bc.getEncoding());
		writer.addAttribute("errorCorrectionLevel",  bc.getErrorCorrectionLevel());

		writer.addAttribute("StructuredAppendCounter",  bc.getStructuredAppendCounter());      
		writer.addAttribute("StructuredAppendIndex",  bc.getStructuredAppendIndex());
		
		writer.addAttribute("StructuredAppend",  bc.isStructuredAppend());
		writer.addAttribute("processTilde",  bc.isProcessTilde());
		writer.addAttribute("fullSize",  bc.isFullSize());
		writer.addAttribute("autoConfigurate",  bc.isAutoConfigurate());
		writer.addAttribute("readerInit",  bc.isReaderInit());
		writer.addAttribute("rune",  bc.getRune());

		// Expressions are written after the attributes because they become child elements, and
		// attributes must be added before any child starts.
		writeExpression("codeExpression", bc.getCodeExpression(), false, componentElement, reportWriter);
		writeExpression("fileId", bc.getFileId(), false, componentElement, reportWriter);
		
		// Closes the AztecCode element opened above, so that later elements nest correctly in the
		// report.
		writer.closeElement();
	}


}
