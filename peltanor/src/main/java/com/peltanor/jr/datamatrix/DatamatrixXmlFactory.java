/*
 * Builds one DatamatrixComponent from the attributes of a Datamatrix XML element, feeding each
 * parsed attribute to the matching setter, for the digester rule registered in DatamatrixDigester.
 */
package com.peltanor.jr.datamatrix;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

public class DatamatrixXmlFactory extends JRBaseFactory {

	@Override
	public Object createObject(Attributes attrs) throws Exception {
		DatamatrixComponent bc = new DatamatrixComponent();

		bc.setForeColor(JRColorUtil.getColor(attrs.getValue("foreColor"), null));
		bc.setBackColor(JRColorUtil.getColor(attrs.getValue("backColor"), null));
		// parseInt throws on a missing or non-numeric value, so preferredFormat, moduleSize,
		// encoding, rotation and bcMargin must all be present. The two boolean attributes read as
		// false when absent.
		bc.setPreferredVersion(Integer.parseInt(attrs.getValue("preferredFormat")));
		bc.setModuleSize(Integer.parseInt(attrs.getValue("moduleSize")));
		bc.setEncoding(Integer.parseInt(attrs.getValue("encoding")));
		bc.setRotation(Integer.parseInt(attrs.getValue("rotation")));
		bc.setProcessTilde(Boolean.parseBoolean(attrs.getValue("processTilde")));
		bc.setMargin(Integer.parseInt(attrs.getValue("bcMargin")));
		bc.setFullSize(Boolean.parseBoolean(attrs.getValue("fullSize")));
		EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.getByName(attrs.getValue("evaluationTime"));
		// When no enum value matches, the component keeps its default evaluation time.
		if (evaluationTime != null) {
			bc.setEvaluationTime(evaluationTime);
		}
		// The group name is read only for group evaluation, so an evaluationGroup attribute
		// alongside any other time is ignored.
		if (bc.getEvaluationTime() == EvaluationTimeEnum.GROUP) {
			String groupName = attrs.getValue("evaluationGroup");
			bc.setEvaluationGroup(groupName);
		}

		return bc;
	}

}
