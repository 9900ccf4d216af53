/*
 * Writes a QRCode report element back to JRXML. writeToXml casts the element's component to
 * QRCodeComponent and opens a "QRCode" element in the namespace from the element's component key,
 * with the schema location reported by that namespace's registered bundle parser. It then writes
 * each setting as an attribute and the code expression as a child, and closes the element.
 * isToWrite returns true, so the element is written for every report.
 */
package com.peltanor.jr.qrcode;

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

public class QRCodeXmlWriter extends AbstractComponentXmlWriter {
	/**
	 * Uses the shared default context when none is passed in.
	 */
	public QRCodeXmlWriter() {
		super(DefaultJasperReportsContext.getInstance());
	}

	public QRCodeXmlWriter(JasperReportsContext jasperReportsContext) {
		super(jasperReportsContext);
	}

	@Override
	public boolean isToWrite(JRComponentElement element, JRXmlWriter reportWriter) {
		return true;
	}

	@Override
	public void writeToXml(JRComponentElement element, JRXmlWriter reportWriter) throws IOException {
		Component component = element.getComponent();
		// Throws ClassCastException if the element carries any other component type.
		QRCodeComponent qrcode = (QRCodeComponent)component;

		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		ComponentKey componentKey = element.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		// Looks up the component bundle by namespace URI so the written namespace carries the
		// schema location its parser declares.
		String publicSchemaLocation = ComponentsEnvironment.getInstance(jasperReportsContext)
				.getBundle(namespaceURI).getXmlParser().getPublicSchemaLocation();
		XmlNamespace namespace = new XmlNamespace(namespaceURI, componentKey.getNamespacePrefix(),
				publicSchemaLocation);
		writer.startElement("QRCode", namespace);
		
		// The evaluation time attribute is left out when it equals the NOW default.
		writer.addAttribute("evaluationTime", qrcode.getEvaluationTime(), EvaluationTimeEnum.NOW);
		// A group name only applies to group-timed evaluation, so it is written only then.
		if (qrcode.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			writer.addEncodedAttribute("evaluationGroup", qrcode.getEvaluationGroup());
		}
		
		writer.addAttribute("backColor", qrcode.getBackColor());
		writer.addAttribute("foreColor", qrcode.getForeColor());
		writer.addAttribute("moduleSize", qrcode.getModuleSize());
		
		// The margin is stored under the attribute name "bcMargin", so a reader must use that same
		// name.
		writer.addAttribute("bcMargin", qrcode.getMargin());
		
		writer.addAttribute("preferredVersion", qrcode.getPreferredVersion());
		writer.addAttribute("ECI", qrcode.getECI());
		writer.addAttribute("encoding", qrcode.getEncoding());
		writer.addAttribute("Fnc1Mode", qrcode.getFnc1Mode());
		writer.addAttribute("errorCorrectionLevel", qrcode.getErrorCorrectionLevel());
		
		writer.addAttribute("StructuredAppendCounter", qrcode.getStructuredAppendCounter());
		writer.addAttribute("StructuredAppendIndex", qrcode.getStructuredAppendIndex());
		writer.addAttribute("StructuredAppend", qrcode.isStructuredAppend());
		
		writer.addAttribute("processTilde", qrcode.isProcessTilde());
		
		writer.addAttribute("fullSize", qrcode.isFullSize());
		writer.addAttribute("autoConfigurate", qrcode.isAutoConfigurate());

		writeExpression("codeExpression", qrcode.getCodeExpression(), false, element, reportWriter);
		
		// Closes the element opened by startElement, after the code expression child.
		writer.closeElement();
	}
}
