/*
 * Builds a PDF417Component from the attributes of one parsed XML element. It reads colors, bar
 * sizes, rotation, margin, PDF417 layout and error-correction settings, encoding, ECI, macro
 * segment data and evaluation timing by attribute name, sets each on a new component, and returns
 * that component to the parser.
 */
package com.peltanor.jr.pdf417;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

public class PDF417XmlFactory  extends JRBaseFactory
{


	@Override
	public Object createObject(Attributes atts) throws Exception
	{
		PDF417Component bc = new PDF417Component();

		bc.setForeColor(JRColorUtil.getColor(atts.getValue("foreColor"), null));
		bc.setBackColor(JRColorUtil.getColor(atts.getValue("backColor"), null));
		
		// Each numeric attribute must be present and hold a decimal integer, because
		// Integer.parseInt throws NumberFormatException on null or on other text; a missing
		// boolean attribute parses as false.
		bc.setBarHeight(Integer.parseInt(atts.getValue("barHeight")));
		bc.setBarWidth(Integer.parseInt(atts.getValue("barWidth")));
		
		bc.setRotation(Integer.parseInt(atts.getValue("rotation")));
		bc.setProcessTilde(Boolean.parseBoolean(atts.getValue("processTilde")));
		bc.setMargin(Integer.parseInt(atts.getValue("bcMargin")));

		bc.setPDFColumns(Integer.parseInt(atts.getValue("pdfColumns")));
		
		bc.setPDFRows(Integer.parseInt(atts.getValue("pdfRows")));
		bc.setPDFMaxRows(Integer.parseInt(atts.getValue("pdfMaxRows")));
		bc.setPDFECLevel(Integer.parseInt(atts.getValue("ecLevel")));
		
		bc.setEncoding(Integer.parseInt(atts.getValue("encoding")));
		
		bc.setECI(Integer.parseInt(atts.getValue("ECI")));

		bc.setFullSize(Boolean.parseBoolean(atts.getValue("fullSize")));

		bc.setPDFMacroFileSize(Integer.parseInt(atts.getValue("macroFileSize")));
		bc.setPDFMacroSegment(Integer.parseInt(atts.getValue("macroSegment")));
		bc.setPDFMacroSegmentCount(Integer.parseInt(atts.getValue("macroSegmentCount")));
		bc.setPDFMacroLastSegment(Boolean.parseBoolean(atts.getValue("macroLastSegment")));
		

		bc.setPDFCompact(Boolean.parseBoolean(atts.getValue("pdfCompact")));
		
		
		EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.getByName(atts.getValue("evaluationTime"));
		
		if (evaluationTime != null)
		{
			bc.setEvaluationTime(evaluationTime);
		}
		
		// The group name is read only after the evaluation time has been settled, and only for
		// GROUP timing, the one case that uses it.
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP)
		{
			String groupName = atts.getValue("evaluationGroup");
			bc.setEvaluationGroup(groupName);
		}

		
		return bc;
	}

}
