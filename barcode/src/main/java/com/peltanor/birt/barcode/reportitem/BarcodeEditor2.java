package com.peltanor.birt.barcode.reportitem;

import org.eclipse.birt.report.designer.ui.dialogs.ExpressionBuilder;
import org.eclipse.birt.report.designer.ui.dialogs.ExpressionProvider;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Editor dialog for barcode items, with expression builder support.
 */

class BarcodeEditor2 extends BarcodeEditor
{

	/**
	 * Constructor
	 * 
	 * @param shell
	 *            The parent shell of dialog
	 * @param barcodeItem
	 *            The barcode item to be edited
	 */
	protected BarcodeEditor2(Shell shell, BarcodeItem barcodeItem) {
		super(shell, barcodeItem);
	}

	/**
	 * Creates the composite for text content.
	 * 
	 * @param parent
	 *            The parent composite.
	 */
	@Override
	protected void createTextArea(final Composite parent) {

		Label lb = new Label(parent, SWT.NONE);
		lb.setText("Text Content:");
		// This assigns the inherited txtText field. The button listener reads it at click time.
		txtText = new Text(parent, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		txtText.setLayoutData(gd);

		// The button is created right after the text field, so it takes the next cell in the
		// parent's layout.
		Button btnExp = new Button(parent, SWT.PUSH);
		btnExp.setText("...");
		btnExp.setToolTipText("Invoke Expression Builder");
		btnExp.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent event) {
				openExpression(txtText);
			}

		});

	}

	/**
	 * Opens the expression builder to edit the given text control's value.
	 * 
	 * @param textControl
	 *            The text control whose value is edited
	 */
	private void openExpression(Text textControl) {
		// The original text is kept when the builder is cancelled.
		String oldValue = textControl.getText();

		ExpressionBuilder eb = new ExpressionBuilder(textControl.getShell(),
				oldValue);
		eb.setExpressionProvier(new ExpressionProvider(barcodeItem
				.getModelHandle()));

		String result = oldValue;
		if (eb.open() == Dialog.OK) {
			result = eb.getResult();
		}

		// The control is only updated when the value changed, so an unchanged result fires no
		// modify event.
		if (!oldValue.equals(result)) {
			textControl.setText(result);
		}
	}

}
