/*
 * Compile-time hook for the MaxiCode component: it registers the component's four expressions so
 * they are compiled with the report, checks the evaluation settings, and builds the compiled copy
 * through the component's copy constructor.
 */
package com.peltanor.jr.maxicode;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

public class MaxicodeCompiler implements ComponentCompiler {


	
	@Override
	public void collectExpressions(Component component, JRExpressionCollector collector) {
		MaxicodeComponent bc = (MaxicodeComponent) component;
		// These are the same four expressions that the filler evaluates.
		collector.addExpression(bc.getCodeExpression());
		collector.addExpression(bc.getServiceExpression());
		collector.addExpression(bc.getZipExpression());
		collector.addExpression(bc.getCountryExpression());
	}

	@Override
	public void verify(Component component, JRVerifier verifier) {
		MaxicodeComponent bc = (MaxicodeComponent) component;

		verifyEvaluation(verifier, bc);

	}

	/**
	 * AUTO is rejected; GROUP needs a group name that exists in the report's groups map; every
	 * other evaluation time passes without checks.
	 */
	protected void verifyEvaluation(JRVerifier verifier, MaxicodeComponent bc) {
		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();
		if (evaluationTime == EvaluationTimeEnum.AUTO) {
			verifier.addBrokenRule("Barcode evaluation time cannot be Auto", bc);
		} else if (evaluationTime == EvaluationTimeEnum.GROUP) {
			String groupName = bc.getEvaluationGroup();
			if (groupName == null) {
				verifier.addBrokenRule("Evaluation group not set ", bc);
			} else {
				JasperDesign report = verifier.getReportDesign();

				if (!report.getGroupsMap().containsKey(groupName)) {
					verifier.addBrokenRule("Barcode evaluation group " + groupName + " not found in report", bc);
				}
			}
		}
	}

	@Override
	public Component toCompiledComponent(Component component, JRBaseObjectFactory baseFactory) {
		MaxicodeComponent bc = (MaxicodeComponent) component;
		// The copy constructor passes each expression through the base factory, so the compiled
		// component holds the factory's expression objects.
		return new MaxicodeComponent(bc, baseFactory);
	}

}
