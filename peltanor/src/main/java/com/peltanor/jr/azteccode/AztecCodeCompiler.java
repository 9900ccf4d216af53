/*
 * Checks and converts Aztec Code components while a report is compiled. collectExpressions
 * registers the code and fileId expressions so that they get compiled, and verify rejects unusable
 * evaluation settings. toCompiledComponent makes the compiled copy through AztecCodeComponent's
 * copy constructor, which maps fileId through the base object factory. Each method casts its
 * argument, so passing another component type throws ClassCastException.
 */
package com.peltanor.jr.azteccode;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

/**
 * A compiler for {@link AztecCodeComponent bar code components}.
 * 
 */
public class AztecCodeCompiler implements ComponentCompiler {

	public void collectExpressions(Component component, JRExpressionCollector collector) {
		AztecCodeComponent bc = (AztecCodeComponent) component;

		collector.addExpression(bc.getCodeExpression());
		collector.addExpression(bc.getFileId());
	}

	public void verify(Component component, JRVerifier verifier) {
		AztecCodeComponent bc = (AztecCodeComponent) component;

		verifyEvaluation(verifier, bc);
	}

	protected void verifyEvaluation(JRVerifier verifier, AztecCodeComponent bc) {
		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();

		// Auto is refused. For Group, a missing name is one broken rule and a name absent from the
		// report's groups map is another; for example, a group "Customer" that the design does not
		// declare fails. Other evaluation times pass unchecked.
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

	public Component toCompiledComponent(Component component, JRBaseObjectFactory baseFactory) {

		AztecCodeComponent bc = (AztecCodeComponent) component;

		return new AztecCodeComponent(bc, baseFactory);
	}

}
