/*
 * Builds a Barcode1DComponent from the attributes of a Barcode1D element. Integer attributes go
 * through Integer.parseInt and paramH through Double.parseDouble, so any of them that is missing
 * makes parsing throw. Boolean attributes become false when missing. Missing colours stay null.
 */
package com.peltanor.jr.barcode1d;

import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.util.JRColorUtil;
import net.sf.jasperreports.engine.xml.JRBaseFactory;

import org.xml.sax.Attributes;

public class Barcode1DXmlFactory extends JRBaseFactory
{

	@Override
	public Object createObject(Attributes attrs)throws Exception
	{
		Barcode1DComponent bc = new Barcode1DComponent();
		
		bc.setForeColor(JRColorUtil.getColor(attrs.getValue("foreColor"),null));
		bc.setBackColor(JRColorUtil.getColor(attrs.getValue("backColor"),null));
		bc.setFontColor(JRColorUtil.getColor(attrs.getValue("fontColor"),null));
		
		bc.setBarType(Integer.parseInt(attrs.getValue("symbology")));
		bc.setBarHeight(Integer.parseInt(attrs.getValue("barHeight")));
		bc.setBarWidth(Integer.parseInt(attrs.getValue("barWidth")));
		bc.setRotation(Integer.parseInt(attrs.getValue("rotation")));
		bc.setProcessTilde(Boolean.parseBoolean(attrs.getValue("processTilde")));
		bc.setFullSize(Boolean.parseBoolean(attrs.getValue("fullSize")));
		bc.setMargin(Integer.parseInt(attrs.getValue("bcMargin")));
		bc.setH(Double.parseDouble(attrs.getValue("paramH")));
		bc.setN(Integer.parseInt(attrs.getValue("paramN")));
		// Both character options must be present and non-empty, because their setters read the
		// first character.
		bc.setUPCESytem(attrs.getValue("upceSystem"));
	    bc.setCode128Set(attrs.getValue("code128Charset"));
	    bc.setTextFont(attrs.getValue("textFont"));
		bc.setChecksum(Boolean.parseBoolean(attrs.getValue("checksum")));
		bc.setUPCEANSupplement2(Boolean.parseBoolean(attrs.getValue("supplement2")));
		bc.setUPCEANSupplement5(Boolean.parseBoolean(attrs.getValue("supplement5")));
		bc.setTextOnTop(Boolean.parseBoolean(attrs.getValue("textOnTop")));
		


		// A missing or unknown name gives null, which leaves the component's existing evaluation
		// time as it was.
		EvaluationTimeEnum evaluationTime =EvaluationTimeEnum.getByName(attrs.getValue("evaluationTime"));
		if(evaluationTime != null)
		{
			bc.setEvaluationTime(evaluationTime);
		}
		// The group name is read only for GROUP evaluation, and the compiler later checks that the
		// group exists.
		if(bc.getEvaluationTime() == EvaluationTimeEnum.GROUP)
		{
			String groupName = attrs.getValue("evaluationGroup");
			bc.setEvaluationGroup(groupName);
		}
		
		return bc;
	}

	
}
