/*
 * Builds an AztecCodeComponent from the attributes of an AztecCode element; AztecCodeDigester
 * registers it as the factory for that element, and the digester then sets the code and fileId
 * expressions from child elements. Every int attribute goes through Integer.parseInt, so a missing
 * or non-numeric one throws NumberFormatException out of createObject, while a missing boolean
 * attribute parses as false.
 */
package com.peltanor.jr.azteccode;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

/**
 * The factory used to read barcode components from XML files.
 * 
 */
public class AztecCodeXmlFactory extends JRBaseFactory {

	public Object createObject(Attributes attrs) throws Exception {

		AztecCodeComponent bc = new AztecCodeComponent();

		bc.setForeColor(JRColorUtil.getColor(attrs.getValue("foreColor"), null));
		bc.setBackColor(JRColorUtil.getColor(attrs.getValue("backColor"), null));

		// The preferredConfiguration attribute is the source of the preferred version.
		bc.setPreferredVersion(Integer.parseInt(attrs.getValue("preferredConfiguration")));
		bc.setConfigurationType(Integer.parseInt(attrs.getValue("configurationType")));
		bc.setModuleSize(Integer.parseInt(attrs.getValue("moduleSize")));
		bc.setEncoding(Integer.parseInt(attrs.getValue("encoding")));
		
		bc.setErrorCorrectionLevel(Integer.parseInt(attrs.getValue("errorCorrectionLevel")));

		bc.setStructuredAppendCounter(Integer.parseInt(attrs.getValue("StructuredAppendCounter")));
		bc.setStructuredAppendIndex(Integer.parseInt(attrs.getValue("StructuredAppendIndex")));

		bc.setProcessTilde(Boolean.parseBoolean(attrs.getValue("processTilde")));
		bc.setFullSize(Boolean.parseBoolean(attrs.getValue("fullSize")));

		bc.setAutoConfigurate(Boolean.parseBoolean(attrs.getValue("autoConfigurate")));
		bc.setStructuredAppend(Boolean.parseBoolean(attrs.getValue("StructuredAppend")));
		bc.setReaderInit(Boolean.parseBoolean(attrs.getValue("readerInit")));

		bc.setMargin(Integer.parseInt(attrs.getValue("bcMargin")));
		bc.setRune(Integer.parseInt(attrs.getValue("rune")));

		// getByName returns null for an unknown or missing name, and the check then leaves the
		// component's default evaluation time in place.
		EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.getByName(attrs.getValue("evaluationTime"));
		if (evaluationTime != null) {
			bc.setEvaluationTime(evaluationTime);
		}

		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			String groupName = attrs.getValue("evaluationGroup");

			bc.setEvaluationGroup(groupName);
		}

		return bc;
	}

}
