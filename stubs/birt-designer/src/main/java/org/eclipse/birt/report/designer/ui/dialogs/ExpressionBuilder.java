/*
 * Plain stand-in for the BIRT Report Designer type
 * org.eclipse.birt.report.designer.ui.dialogs.ExpressionBuilder: a dialog that edits one expression
 * text; getResult gives the text after OK.
 */
package org.eclipse.birt.report.designer.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExpressionBuilder extends Dialog {

	private String expression;
	private ExpressionProvider provider;
	private Text text;

	public ExpressionBuilder(Shell parentShell, String initExpression) {
		super(parentShell);
		this.expression = initExpression == null ? "" : initExpression;
	}

	/** The name keeps the designer's own spelling. */
	public void setExpressionProvier(ExpressionProvider provider) {
		this.provider = provider;
	}

	public String getResult() {
		return expression;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Expression Builder");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		Label label = new Label(composite, SWT.NONE);
		label.setText(provider != null && provider.getHandle() != null
				? "Expression for " + provider.getHandle().getName() + ":" : "Expression:");
		// This stub shows only a plain multi-line text box, unlike the BIRT Report Designer's
		// expression builder, which also offers operator buttons and a tree of functions and data
		// items to insert.
		text = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 400;
		gd.heightHint = 120;
		text.setLayoutData(gd);
		text.setText(expression);
		return composite;
	}

	@Override
	protected void okPressed() {
		expression = text.getText();
		super.okPressed();
	}
}
