/*
 * Compile-time support for the PDF417 component. It registers the component's expressions for
 * compilation, checks its evaluation-time settings, and turns a design component into a compiled
 * copy through the base object factory.
 */
package com.peltanor.jr.pdf417;

import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.design.JRVerifier;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

public class PDF417Compiler implements ComponentCompiler {
	public PDF417Compiler() {
	}

	@Override
	public void collectExpressions(Component component, JRExpressionCollector collector) {

		PDF417Component bc = (PDF417Component) component;

		// Collects the code expression and all five macro expressions, the same six that
		// FillPDF417 evaluates. An expression left out here would not be compiled for evaluation.
		collector.addExpression(bc.getCodeExpression());

		collector.addExpression(bc.getPDFMacroFileId());
		collector.addExpression(bc.getPDFMacroFileName());
		collector.addExpression(bc.getPDFMacroTimeStamp());
		collector.addExpression(bc.getPDFMacroSender());
		collector.addExpression(bc.getPDFMacroAddresse());
	}

	@Override
	public void verify(Component component, JRVerifier verifier) {

		PDF417Component bc = (PDF417Component) component;
		verifyEvaluation(verifier, bc);

	}

	protected void verifyEvaluation(JRVerifier verifier, PDF417Component bc) {
		EvaluationTimeEnum evaluationTime = bc.getEvaluationTime();
		// AUTO is rejected. GROUP needs a non-null group name that exists in the report design's
		// group map. Any other evaluation time passes without checks.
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
		final PDF417Component bc = (PDF417Component) component;
		// The protected copy constructor passes each macro expression through baseFactory.
		return new PDF417Component(bc, baseFactory);
	}

}
