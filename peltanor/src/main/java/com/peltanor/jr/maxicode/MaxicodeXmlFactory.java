/*
 * Builds a MaxicodeComponent from the attributes of a Maxicode XML element.
 */
package com.peltanor.jr.maxicode;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

public class MaxicodeXmlFactory extends JRBaseFactory {
	
	public Object createObject(Attributes attrs) throws Exception {

		
		MaxicodeComponent bc = new MaxicodeComponent();
    	// An absent color attribute gives null, the default passed to getColor.
    	bc.setForeColor(JRColorUtil.getColor(attrs.getValue("foreColor"), null));
		bc.setBackColor(JRColorUtil.getColor(attrs.getValue("backColor"), null));
		// Integer.parseInt throws NumberFormatException when an attribute is absent or not a
		// number, so all five integer attributes must be present; an absent boolean attribute
		// parses as false.
		bc.setRotation(Integer.parseInt(attrs.getValue("rotation")));
		bc.setResolution(Integer.parseInt(attrs.getValue("resolution")));
		bc.setMode(Integer.parseInt(attrs.getValue("mxmode")));
		bc.setStructuredAppendCounter(Integer.parseInt(attrs.getValue("StructuredAppendCounter")));
		bc.setStructuredAppendIndex(Integer.parseInt(attrs.getValue("StructuredAppendIndex")));
		bc.setProcessTilde(Boolean.parseBoolean(attrs.getValue("processTilde")));
		bc.setFullSize(Boolean.parseBoolean(attrs.getValue("fullSize")));
	
	
		// An unknown or absent evaluationTime keeps the component's default, and evaluationGroup
		// is read only when the time is GROUP.
		EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.getByName(attrs.getValue("evaluationTime"));
		if (evaluationTime != null)
			bc.setEvaluationTime(evaluationTime);
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			String groupName = attrs.getValue("evaluationGroup");
			bc.setEvaluationGroup(groupName);
		}

		return bc;
	}
}
