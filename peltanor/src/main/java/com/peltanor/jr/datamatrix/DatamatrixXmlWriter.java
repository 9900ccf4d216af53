/*
 * Serializes a Datamatrix report element into JRXML. It opens a Datamatrix element in the
 * component's own namespace, writes the shared barcode settings and the Datamatrix ones as
 * attributes, and then writes the code expression as a child. The schema location written with the
 * namespace comes from the parser of the bundle registered for that namespace, as
 * BarcodeExtensionsRegistryFactory sets up.
 */
package com.peltanor.jr.datamatrix;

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

/**
 * Writes a DatamatrixComponent as a Datamatrix element with the attribute names that
 * DatamatrixXmlFactory reads.
 */
public class DatamatrixXmlWriter extends AbstractComponentXmlWriter {

	/**
	 * Uses the process-wide default context for the bundle lookup; the registry factory creates
	 * writers this way.
	 */
	public DatamatrixXmlWriter() {
		super(DefaultJasperReportsContext.getInstance());
	}

	public DatamatrixXmlWriter(JasperReportsContext jasperReportsContext) {
		super(jasperReportsContext);
	}

	/**
	 * Every Datamatrix element is written, whatever its state.
	 */
	@Override
	public boolean isToWrite(JRComponentElement componentElement, JRXmlWriter reportWriter) {
		return true;
	}

	@Override
	public void writeToXml(JRComponentElement componentElement, JRXmlWriter reportWriter) throws IOException {
		Component component = componentElement.getComponent();
		// Throws ClassCastException if the element holds another kind of component.
		DatamatrixComponent bc = (DatamatrixComponent) component;

		JRXmlWriteHelper writer = reportWriter.getXmlWriteHelper();
		ComponentKey componentKey = componentElement.getComponentKey();
		String namespaceURI = componentKey.getNamespace();
		String schemaLocation = ComponentsEnvironment.getInstance(jasperReportsContext)
				.getBundle(namespaceURI).getXmlParser().getPublicSchemaLocation();
		// The prefix comes from the element's own component key, so the written prefix is whatever
		// that key carries.
		XmlNamespace namespace = new XmlNamespace(namespaceURI, componentKey.getNamespacePrefix(), schemaLocation);

		writer.startElement("Datamatrix", namespace);

		// The three-argument form leaves the attribute out when the value equals NOW. A group name
		// only matters for GROUP evaluation, so it is written only in that case.
		writer.addAttribute("evaluationTime", bc.getEvaluationTime(), EvaluationTimeEnum.NOW);
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			writer.addEncodedAttribute("evaluationGroup", bc.getEvaluationGroup());
		}

		writer.addAttribute("backColor", bc.getBackColor());
		writer.addAttribute("foreColor", bc.getForeColor());
		// The preferred version is written under the name preferredFormat, so the reading side has
		// to use that name or the value is lost on reload.
		writer.addAttribute("preferredFormat", bc.getPreferredVersion());
		writer.addAttribute("moduleSize", bc.getModuleSize());
		writer.addAttribute("encoding", bc.getEncoding());
		writer.addAttribute("rotation", bc.getRotation());
		writer.addAttribute("processTilde", bc.isProcessTilde());
		writer.addAttribute("bcMargin", bc.getMargin());
		writer.addAttribute("fullSize", bc.isFullSize());

		// Comes after all attributes and before closeElement, because the expression is a child
		// element of Datamatrix.
		writeExpression("codeExpression", bc.getCodeExpression(), false, componentElement, reportWriter);

		writer.closeElement();
	}

}
