/*
 * Writes a Barcode1DComponent to report XML as a Barcode1D element, in the namespace of the
 * element's component key, with the public schema location taken from that namespace's component
 * bundle. writeToXml casts the component, opens the element, and writes the colour, symbology,
 * sizing, text and supplement settings as attributes. It then adds the code, code text and
 * supplement expressions as child content and closes the element.
 */
package com.peltanor.jr.barcode1d;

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

public class Barcode1DXmlWriter extends AbstractComponentXmlWriter 
{

	public Barcode1DXmlWriter()
	{
		// The default context is later used in writeToXml to look up the component bundle for the
		// namespace.
		super(DefaultJasperReportsContext.getInstance());
	}

	public Barcode1DXmlWriter(JasperReportsContext jasperReportsContext)
	{
		super(jasperReportsContext);
	}

	/**
	 * Returns true for every element, so a barcode component is never skipped when the report is
	 * written.
	 */
	public boolean isToWrite(JRComponentElement componentElement, JRXmlWriter reportWriter)
	{
		return true;
	}

	public void writeToXml(
		JRComponentElement componentElement, 
		JRXmlWriter reportWriter
		) throws IOException
	{
		Component component = componentElement.getComponent();
		// The cast throws ClassCastException if the element holds any other component type.
		Barcode1DComponent bc = (Barcode1DComponent) component;
				
		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		ComponentKey componentKey = componentElement.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		// The namespace and prefix come from the element's own key, so the output uses whatever
		// namespace the component was registered under.
		String schemaLocation =	
			ComponentsEnvironment.getInstance(jasperReportsContext)
				.getBundle(namespaceURI)
				.getXmlParser()
				.getPublicSchemaLocation();
		XmlNamespace namespace = new XmlNamespace(namespaceURI, componentKey.getNamespacePrefix(), schemaLocation);

		writer.startElement("Barcode1D", namespace);

		// The third argument is the default value, NOW.
		writer.addAttribute("evaluationTime", bc.getEvaluationTime(),EvaluationTimeEnum.NOW);
		// A group name is written only with GROUP evaluation time, the only case that uses one.
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP)
			writer.addEncodedAttribute("evaluationGroup", bc.getEvaluationGroup());

		writer.addAttribute("backColor", bc.getBackColor());
		writer.addAttribute("foreColor", bc.getForeColor());
		
		writer.addAttribute("symbology", bc.getBarType());
		writer.addAttribute("bcMargin", bc.getMargin());
		writer.addAttribute("checksum", bc.isChecksum());
		
		writer.addAttribute("rotation", bc.getRotation());
		writer.addAttribute("processTilde", bc.isProcessTilde());
		writer.addAttribute("fullSize", bc.isFullSize());
		writer.addAttribute("code128Charset", bc.getCode128Set());
		writer.addAttribute("barWidth", bc.getBarWidth());
		writer.addAttribute("barHeight", bc.getBarHeight());
		writer.addAttribute("upceSystem", bc.getUPCESytem());
		
		writer.addAttribute("paramH", bc.getH());
		writer.addAttribute("paramN", bc.getN());
		
		writer.addAttribute("textOnTop", bc.isTextOnTop());
		writer.addAttribute("fontColor", bc.getFontColor());
		writer.addAttribute("textFont", bc.getTextFont());
		
		writer.addAttribute("supplement2", bc.isUPCEANSupplement2());
		writer.addAttribute("supplement5", bc.isUPCEANSupplement5());

		// Expressions are written after all the attributes, because attributes must be added while
		// the start tag is still open.
		writeExpression("codeExpression", bc.getCodeExpression(), false, componentElement, reportWriter);
		writeExpression("codeTextExpression", bc.getCodeTextExpression(), false, componentElement, reportWriter);
		writeExpression("supplementExpression", bc.getSupplementExpression(), false, componentElement, reportWriter);
		
		
		writer.closeElement();
	}
}
