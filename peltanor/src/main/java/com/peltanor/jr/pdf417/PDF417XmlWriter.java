/*
 * Writes a PDF417Component out as a PDF417 element in the namespace of its component key, using
 * the same attribute names that PDF417XmlFactory reads, followed by child elements for the code
 * expression and the macro expressions. The schema location for that namespace comes from the
 * components bundle registered under the namespace URI, found through the JasperReports context
 * given to the constructor or the default one.
 */
package com.peltanor.jr.pdf417;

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

public class PDF417XmlWriter extends AbstractComponentXmlWriter {

	/**
	 * Uses the process-wide default context when none is given; writeToXml needs a context to look
	 * up the component bundle.
	 */
	public PDF417XmlWriter() {
		super(DefaultJasperReportsContext.getInstance());
	}
	public PDF417XmlWriter(JasperReportsContext jasperReportsContext) {
		super(jasperReportsContext);
	}

	
	@Override
	public boolean isToWrite(JRComponentElement componentElement,
			JRXmlWriter reportWriter) {
		// Every PDF417 element is written, whatever its settings.
		return true;
	}

	@Override
	public void writeToXml(JRComponentElement componentElement,
			JRXmlWriter reportWriter) throws IOException {
		
		Component component = componentElement.getComponent();
		// The cast assumes the element holds a PDF417Component; any other component type throws
		// ClassCastException here.
		PDF417Component bc = (PDF417Component) component;
		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		
		ComponentKey componentKey = componentElement.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		// The schema location comes from the XML parser of the bundle registered under this
		// namespace URI, so the namespace written with the element points at that bundle's public
		// schema.
		String schemaLocation = ComponentsEnvironment.getInstance(
				jasperReportsContext).getBundle(namespaceURI).getXmlParser()
				.getPublicSchemaLocation();
		XmlNamespace namespace = new XmlNamespace(namespaceURI,
				componentKey.getNamespacePrefix(), schemaLocation);

		writer.startElement("PDF417", namespace);
		
		// NOW is passed as this attribute's default value, and the group name is written only for
		// GROUP timing, matching how the factory reads them back.
		writer.addAttribute("evaluationTime", bc.getEvaluationTime(), EvaluationTimeEnum.NOW);
		
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP)
		{
			writer.addEncodedAttribute("evaluationGroup", bc.getEvaluationGroup());
		}

		
		writer.addAttribute("encoding",bc.getEncoding());

		writer.addAttribute("backColor", bc.getBackColor());
		writer.addAttribute("foreColor", bc.getForeColor());
		writer.addAttribute("bcMargin", bc.getMargin());
		writer.addAttribute("ecLevel", bc.getPDFECLevel());
		writer.addAttribute("rotation", bc.getRotation());
		writer.addAttribute("processTilde", bc.isProcessTilde());
		writer.addAttribute("fullSize", bc.isFullSize());
		writer.addAttribute("pdfCompact", bc.isPDFCompact());
		
		writer.addAttribute("ECI",bc.getECI());
		
		writer.addAttribute("barHeight", bc.getBarHeight());
		writer.addAttribute("barWidth", bc.getBarWidth());
		writer.addAttribute("pdfColumns", bc.getPDFColumns());
		writer.addAttribute("pdfRows", bc.getPDFRows());
		writer.addAttribute("pdfMaxRows", bc.getPDFMaxRows());
		writer.addAttribute("macroSegment", bc.getPDFMacroSegment());
		writer.addAttribute("macroSegmentCount", bc.getPDFMacroSegmentCount());
		writer.addAttribute("macroLastSegment", bc.isPDFMacroLastSegment());
		// The macro file size is narrowed to int, which fits the factory reading it back with
		// Integer.parseInt.
		writer.addAttribute("macroFileSize", (int) bc.getPDFMacroFileSize());
		

		// Expressions are written as child elements only after every attribute has been added,
		// because attributes cannot follow child content in an element.
		writeExpression("codeExpression", bc.getCodeExpression(), false, componentElement,
				reportWriter);
		
		writeExpression("macroSender", bc.getPDFMacroSender(), false, componentElement,
				reportWriter);
		
		writeExpression("macroAddresse", bc.getPDFMacroAddresse(), false, componentElement,
				reportWriter);
		writeExpression("macroFilename", bc.getPDFMacroFileName(), false, componentElement,
				reportWriter);
		writeExpression("macroFileId", bc.getPDFMacroFileId(), false, componentElement,
				reportWriter);
		writeExpression("macroTimestamp", bc.getPDFMacroTimeStamp(), false, componentElement,
				reportWriter);
		
		writer.closeElement();
	}

}
