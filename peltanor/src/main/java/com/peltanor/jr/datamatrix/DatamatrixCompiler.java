/*
 * Plugs the Datamatrix component into report compilation. It registers the component's code
 * expression for compiling and rejects evaluation settings that cannot be resolved. It also turns
 * the design component into its compiled form through the component's copy constructor.
 */
package com.peltanor.jr.datamatrix;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

@SuppressWarnings("serial")
public class DatamatrixCompiler implements ComponentCompiler {

	@Override
	public void collectExpressions(Component component, JRExpressionCollector collector) {
		DatamatrixComponent bc = (DatamatrixComponent) component;

		// The code expression is what the fill code later evaluates into barcode text, so it has
		// to be collected here to be compiled.
		collector.addExpression(bc.getCodeExpression());
	}

	@Override
	public void verify(Component component, JRVerifier verifier) {
		DatamatrixComponent bc = (DatamatrixComponent) component;

		verifyEvaluation(verifier, bc);
	}

	/**
	 * AUTO is rejected outright. GROUP needs a non-null group name that is also a key of the
	 * report's group map: group "city" passes only if the design defines a group "city". Every
	 * other evaluation time passes unchecked.
	 */
	protected void verifyEvaluation(JRVerifier verifier, DatamatrixComponent bc) {

		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();

		if (evaluationTime == EvaluationTimeEnum.AUTO) {
			verifier.addBrokenRule("Barcode evaluation time cannot be Auto", bc);
		} else if (evaluationTime == EvaluationTimeEnum.GROUP) {

			String groupName = bc.getEvaluationGroup();

			if (groupName == null) {
				verifier.addBrokenRule("Evaluation group not set ", bc);
			} else {

				JasperDesign report = verifier.getReportDesign();

				if (!report.getGroupsMap().containsKey(groupName))
					verifier.addBrokenRule(new StringBuilder("Barcode evaluation group ").append(groupName).append(" not found in report").toString(), bc);
			}

		}

	}

	@Override
	public Component toCompiledComponent(Component component, JRBaseObjectFactory baseFactory) {
		DatamatrixComponent bc = (DatamatrixComponent) component;
		return new DatamatrixComponent(bc, baseFactory);
	}
}
