/*
 * Compile-time support for the QR code component. It registers the code expression for
 * compilation, checks the evaluation timing against the report design, and turns a design
 * component into its compiled copy.
 */
package com.peltanor.jr.qrcode;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

public class QRCodeCompiler implements ComponentCompiler {

	@Override
	public void collectExpressions(Component component, JRExpressionCollector collector)
	{
		QRCodeComponent bc = (QRCodeComponent)component;
		
		// Only the code expression is collected, so it is the only expression compiled for this
		// component.
		collector.addExpression(bc.getCodeExpression());
	}

	@Override
	public void verify(Component component, JRVerifier verifier)
	{
		QRCodeComponent bc = (QRCodeComponent)component;
		verifyEvaluation(verifier, bc);
	}

	
	protected void verifyEvaluation(JRVerifier verifier, QRCodeComponent bc)
	{
		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();
		// AUTO timing is rejected, and GROUP timing needs a group name that exists in the design's
		// groups map; otherwise a broken rule is recorded.
		if (evaluationTime == EvaluationTimeEnum.AUTO)
		{
			verifier.addBrokenRule("Barcode evaluation time cannot be Auto", bc);
		}
		else if (evaluationTime == EvaluationTimeEnum.GROUP)
		{
			String groupName = bc.getEvaluationGroup();
			if (groupName == null)
			{
				verifier.addBrokenRule("Evaluation group not set ", bc);
			}
			else
			{
				JasperDesign report = verifier.getReportDesign();
				if (!report.getGroupsMap().containsKey(groupName))
				{
					verifier.addBrokenRule("Barcode evaluation group " + groupName + " not found in report", bc);
				}
			}
		}
	}
	
	@Override
	public Component toCompiledComponent(Component component, JRBaseObjectFactory baseFactory)
	{
		QRCodeComponent bc = ((QRCodeComponent) component);
		// The copy constructor builds a new component from the design one, using the base factory.
		return new QRCodeComponent(bc, baseFactory);
	}

	
}
