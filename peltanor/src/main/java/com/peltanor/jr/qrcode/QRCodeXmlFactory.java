/*
 * Builds a QRCodeComponent from the attributes of one parsed QRCode element. It reads colors,
 * preferred version, module size, encoding, ECI, FNC1 mode, error correction, structured-append
 * data, flags and margin by name, then evaluation timing, and returns the component for the
 * digester to attach the code expression to.
 */
package com.peltanor.jr.qrcode;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

public class QRCodeXmlFactory extends JRBaseFactory
{


	@Override
	public Object createObject(Attributes atts) throws Exception
	{
		QRCodeComponent bc = new QRCodeComponent();

		bc.setForeColor(JRColorUtil.getColor(atts.getValue("foreColor"), null));
		bc.setBackColor(JRColorUtil.getColor(atts.getValue("backColor"), null));
		
		// Attribute names are case-sensitive, including the capitalized Fnc1Mode and
		// StructuredAppend names. Each numeric attribute must be present as a decimal integer or
		// Integer.parseInt throws, while missing booleans read as false.
		bc.setPreferredVersion(Integer.parseInt(atts.getValue("preferredVersion")));

		bc.setModuleSize(Integer.parseInt(atts.getValue("moduleSize")));
		
		bc.setEncoding(Integer.parseInt(atts.getValue("encoding")));
		bc.setECI(Integer.parseInt(atts.getValue("ECI")));
		
		bc.setFnc1Mode(Integer.parseInt(atts.getValue("Fnc1Mode")));
		bc.setErrorCorrectionLevel(Integer.parseInt(atts.getValue("errorCorrectionLevel")));

		bc.setStructuredAppendCounter(Integer.parseInt(atts.getValue("StructuredAppendCounter")));
		bc.setStructuredAppendIndex(Integer.parseInt(atts.getValue("StructuredAppendIndex")));

		bc.setProcessTilde(Boolean.parseBoolean(atts.getValue("processTilde")));
		bc.setFullSize(Boolean.parseBoolean(atts.getValue("fullSize")));
		
		bc.setAutoConfigurate(Boolean.parseBoolean(atts.getValue("autoConfigurate")));
		bc.setStructuredAppend(Boolean.parseBoolean(atts.getValue("StructuredAppend")));

		bc.setMargin(Integer.parseInt(atts.getValue("bcMargin")));
		
		EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.getByName(atts.getValue("evaluationTime"));
		
		// When getByName finds no match, the component keeps its own evaluation time.
		if (evaluationTime != null)
		{
			bc.setEvaluationTime(evaluationTime);
		}
		
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP)
		{
			String groupName = atts.getValue("evaluationGroup");
			bc.setEvaluationGroup(groupName);
		}

		return bc;
	}

}
