/*
 * Compiles and checks Barcode1D components for report compilation. It registers the three
 * expressions so they are compiled, rejects evaluation settings that cannot work, and makes the
 * compiled copy through the component's copy constructor.
 */
package com.peltanor.jr.barcode1d;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

public class Barcode1DCompiler implements ComponentCompiler
{

	/**
	 * Null expressions may be passed here, because a barcode can lack its text or supplement
	 * expression.
	 */
	@Override
	public void collectExpressions(Component component,JRExpressionCollector collector)
	{
		Barcode1DComponent bc = (Barcode1DComponent)component;
		collector.addExpression(bc.getCodeExpression());
		collector.addExpression(bc.getCodeTextExpression());
		collector.addExpression(bc.getSupplementExpression());
	}


	@Override
	public void verify(Component component,JRVerifier verifier)
	{
		Barcode1DComponent bc = (Barcode1DComponent)component;
		verifyEvaluation(verifier,bc);
	}
	
	
	/**
	 * AUTO is rejected outright. GROUP needs a non-null group name that exists in the report
	 * design's group map. Any other time passes without a check.
	 */
	protected void verifyEvaluation(JRVerifier verifier,Barcode1DComponent bc) 
	{
		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();
		if(evaluationTime == EvaluationTimeEnum.AUTO)
		{
			verifier.addBrokenRule("Barcode evaluation time cannot be Auto", bc);
		}
		else if(evaluationTime == EvaluationTimeEnum.GROUP)
		{
			String groupName = bc.getEvaluationGroup();
			if (groupName == null)
			{
				verifier.addBrokenRule("Evaluation group not set ", bc);
			}
			else
			{
				JasperDesign report = verifier.getReportDesign();
				if(!report.getGroupsMap().containsKey(groupName))
				{
					verifier.addBrokenRule(
						"Barcode evaluation group " + groupName 
						+ " not found in report", bc);
				}
			}
		}
	}

	/**
	 * The copy constructor turns each design expression into its compiled form through the base
	 * factory.
	 */
	@Override
	public Component toCompiledComponent(Component component,JRBaseObjectFactory baseFactory)
	{
		Barcode1DComponent bc = (Barcode1DComponent)component;
		return new Barcode1DComponent(bc, baseFactory);
	}

}
