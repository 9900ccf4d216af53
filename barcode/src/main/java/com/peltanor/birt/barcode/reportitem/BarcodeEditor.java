/*
 * Shows a dialog whose one text field starts with the item's code expression and, on OK, copies
 * the field's text back through the item's setter before the dialog closes. Cancel leaves the item
 * as it was.
 */
package com.peltanor.birt.barcode.reportitem;

import com.peltanor.birt.barcode.reportitem.messages.Messages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Builder dialog of a barcode item: edits its code expression, written back to the item on OK.
 */
class BarcodeEditor extends Dialog
{

	protected BarcodeItem barcodeItem;

	protected Text txtText;

	protected BarcodeEditor(Shell shell, BarcodeItem barcodeItem) {
		super(shell);
		this.barcodeItem = barcodeItem;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.barcode_wizard);
	}

	/**
	 * Creates the label and the text field of the code expression in a three column grid.
	 */
	protected void createTextArea(Composite parent) {
		Label lb = new Label(parent, SWT.NONE);
		lb.setText("Text Content:");
		// The field spans the two remaining columns of the three-column grid, so the label and the
		// field share one row.
		txtText = new Text(parent, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		txtText.setLayoutData(gd);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = convertVerticalDLUsToPixels(7);
		layout.marginWidth = convertHorizontalDLUsToPixels(7);
		composite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 360;
		composite.setLayoutData(gd);

		createTextArea(composite);

		String code = barcodeItem.getCodeExpression();
		// A null expression shows as an empty field, so pressing OK without typing writes an empty
		// string back.
		txtText.setText(code == null ? "" : code);
		applyDialogFont(composite);
		return composite;
	}

	@Override
	protected void okPressed() {
		try {
			// The text is read before super.okPressed(), which closes the dialog and disposes the
			// field. A setter that throws is printed, and the dialog still closes with OK.
			barcodeItem.setCodeExpression(txtText.getText());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.okPressed();
	}
}
