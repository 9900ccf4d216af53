/*
 * Builds a property page for the first selected barcode item. A read-only combo holds the 1D names
 * followed by the 2D names, and a second composite holds label and control rows chosen by the
 * item's symbology name. Each row's listener sends the control's value straight to the item
 * through a Setter, and write() catches SemanticException. Picking a symbology writes the name,
 * and for a 1D name also its bar type index, then disposes the rows and builds them again for the
 * new name.
 */
package com.peltanor.birt.barcode.reportitem.views;

import com.peltanor.birt.barcode.reportitem.BarcodeItem;
import com.peltanor.birt.barcode.reportitem.messages.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.birt.report.designer.ui.views.IPageGenerator;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Property page of a barcode item: the symbology, then one control per property of that
 * symbology. Every change is written at once through the item's setters; a new symbology
 * rebuilds the controls.
 */
public class BarcodePageGenerator implements IPageGenerator {

	/** 1D names, in the order of their bar type number. */
	static final String[] SYMBOLOGIES_1D = { "BAR39", "BAR39EXT", "INTERLEAVED25", "CODE11", "CODABAR",
			"MSI", "UPCA", "IND25", "MAT25", "CODE93", "EAN13", "EAN8", "UPCE", "CODE128", "CODE93EXT",
			"POSTNET", "EAN128" };
	/**
	 * These names have no bar type number and take the module, ECI and per-symbology rows instead
	 * of the linear rows.
	 */
	static final String[] SYMBOLOGIES_2D = { "PDF417", "DATAMATRIX", "MAXICODE", "AZTECCODE", "QRCODE" };

	/**
	 * Lets the row builders accept item setters that throw the checked SemanticException, which
	 * java.util.function consumers cannot declare.
	 */
	private interface Setter<T> {
		void set(T value) throws SemanticException;
	}

	/**
	 * Root control handed back by getControl(). It stays null when no item could be read.
	 */
	private Composite page;
	/**
	 * Holds the symbology-dependent rows and is replaced by every buildFields() call.
	 */
	private Composite fields;
	private BarcodeItem item;

	public void createControl(Composite parent, Object input) {
		// A multi-selection arrives as a List, and only its first handle is edited.
		Object handle = input instanceof List ? ((List<?>) input).get(0) : input;
		try {
			item = (BarcodeItem) ((ExtendedItemHandle) handle).getReportItem();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		page = new Composite(parent, SWT.NONE);
		page.setLayout(new GridLayout(1, false));

		Composite top = new Composite(page, SWT.NONE);
		top.setLayout(new GridLayout(2, false));
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(top, SWT.NONE).setText(Messages.common_symbology);
		final Combo combo = new Combo(top, SWT.READ_ONLY);
		List<String> names = new ArrayList<String>(Arrays.asList(SYMBOLOGIES_1D));
		names.addAll(Arrays.asList(SYMBOLOGIES_2D));
		combo.setItems(names.toArray(new String[0]));
		String current = item.getSymbologyName();
		// A missing name selects BAR39 at index 0. The name is upper-cased, so "qrcode" finds
		// QRCODE at 17 + 4 = 21. An unknown name gives -1, which is clamped to show BAR39 without
		// writing it.
		combo.select(Math.max(0, names.indexOf(current == null ? "BAR39" : current.toUpperCase())));
		combo.addListener(SWT.Selection, e -> {
			String name = combo.getText();
			write(v -> item.setSymbologyName(v), name);
			// The bar type is the index in the 1D list, so EAN13 writes 10. For a 2D name indexOf
			// returns -1 and no bar type is written.
			int bar = Arrays.asList(SYMBOLOGIES_1D).indexOf(name);
			if (bar >= 0)
				write(v -> item.setSymbology(v), bar);
			// Rebuilding after the writes lets buildFields() read the name the item now holds.
			buildFields();
		});

		buildFields();
	}

	public Control getControl() {
		return page;
	}

	private void buildFields() {
		// Disposing the old rows also drops their listeners, so no stale control keeps writing to
		// the item.
		if (fields != null)
			fields.dispose();
		fields = new Composite(page, SWT.NONE);
		fields.setLayout(new GridLayout(2, false));
		fields.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The name comes from the item rather than the combo. A null name lays out the rows of
		// BAR39.
		String name = item.getSymbologyName();
		if (name == null)
			name = "BAR39";

		text(Messages.common_code_expression, item.getCodeExpression(), v -> item.setCodeExpression(v));
		text(Messages.common_code_test_expression, item.getCodeTestExpression(), v -> item.setCodeTestExpression(v));
		number(Messages.common_bcMargin, item.getBcMargin(), v -> item.setBcMargin(v));
		number(Messages.common_rotation, item.getRotation(), v -> item.setRotation(v));
		text(Messages.common_foreColor, item.getForeColor(), v -> item.setForeColor(v));
		text(Messages.common_backColor, item.getBackColor(), v -> item.setBackColor(v));
		check(Messages.common_process_tilde, item.isProcessTilde(), v -> item.setProcessTilde(v));

		// Any name outside the 2D list, including an unknown one, gets the linear rows.
		if (!Arrays.asList(SYMBOLOGIES_2D).contains(name.toUpperCase())) {
			text(Messages.common_codeTextExpression, item.getCodeTextExpression(), v -> item.setCodeTextExpression(v));
			text(Messages.common_suplementExpression, item.getSuplementExpression(), v -> item.setSuplementExpression(v));
			number(Messages.common_barHeight, item.getBarHeight(), v -> item.setBarHeight(v));
			number(Messages.common_barWidth, item.getBarWidth(), v -> item.setBarWidth(v));
			check(Messages.common_checksum, item.isChecksum(), v -> item.setChecksum(v));
			text(Messages.common_code128Charset, item.getCode128Charset(), v -> item.setCode128Charset(v));
			text(Messages.common_upceSystem, item.getUpceSytem(), v -> item.setUpceSytem(v));
			check(Messages.common_supplement2, item.isSupplement2(), v -> item.setSupplement2(v));
			check(Messages.common_supplement5, item.isSupplement5(), v -> item.setSupplement5(v));
			number(Messages.common_paramH, item.getParamH(), v -> item.setParamH(v));
			number(Messages.common_paramN, item.getParamN(), v -> item.setParamN(v));
			check(Messages.common_textOnTop, item.isTextOnTop(), v -> item.setTextOnTop(v));
			text(Messages.common_fontName, item.getFontNameBc(), v -> item.setFontNameBc(v));
			text(Messages.common_fontStyle, item.getFontStyleBc(), v -> item.setFontStyleBc(v));
			number(Messages.common_fontSize, item.getFontSizeBc(), v -> item.setFontSizeBc(v));
		} else {
			number(Messages.common_module_size, item.getModuleSize(), v -> item.setModuleSize(v));
			number(Messages.common_eci, item.getECI(), v -> item.setECI(v));
			// The structured append rows appear for PDF417, MAXICODE, AZTECCODE and QRCODE, but
			// not for DATAMATRIX.
			if (!name.equalsIgnoreCase("DATAMATRIX")) {
				check(Messages.common_StructuredAppend, item.isStructuredAppend(), v -> item.setStructuredAppend(v));
				number(Messages.common_StructuredAppendCounter, item.getStructuredAppendCounter(), v -> item.setStructuredAppendCounter(v));
				number(Messages.common_StructuredAppendIndex, item.getStructuredAppendIndex(), v -> item.setStructuredAppendIndex(v));
			}
		}

		// PDF417 is a 2D name, so its bar height and width rows are added here rather than by the
		// linear block.
		if (name.equalsIgnoreCase("PDF417")) {
			number(Messages.common_pdfMode, item.getPdfEncoding(), v -> item.setPdfEncoding(v));
			number(Messages.common_barHeight, item.getBarHeight(), v -> item.setBarHeight(v));
			number(Messages.common_barWidth, item.getBarWidth(), v -> item.setBarWidth(v));
			number(Messages.common_pdfColumns, item.getPdfColumns(), v -> item.setPdfColumns(v));
			number(Messages.common_pdfRows, item.getPdfRows(), v -> item.setPdfRows(v));
			number(Messages.common_pdfMaxRows, item.getPdfMaxRows(), v -> item.setPdfMaxRows(v));
			number(Messages.common_ecLevel, item.getEcLevel(), v -> item.setEcLevel(v));
			check(Messages.common_pdfCompact, item.isPdfCompact(), v -> item.setPdfCompact(v));
			number(Messages.common_macroSegment, item.getMacroSegment(), v -> item.setMacroSegment(v));
			number(Messages.common_macroSegmentCount, item.getMacroSegmentCount(), v -> item.setMacroSegmentCount(v));
			check(Messages.common_macroLastSegment, item.isMacroLastSegment(), v -> item.setMacroLastSegment(v));
			// The getter's value is cast to int to fit the integer field, and the parsed Integer
			// goes back through the setter.
			number(Messages.common_macroFileSize, (int) item.getMacroFileSize(), v -> item.setMacroFileSize(v));
			text(Messages.common_macroFileId, item.getMacroFileId(), v -> item.setMacroFileId(v));
			text(Messages.common_macroFilename, item.getMacroFilename(), v -> item.setMacroFilename(v));
			text(Messages.common_macroTimestamp, item.getMacroTimestamp(), v -> item.setMacroTimestamp(v));
			text(Messages.common_macroSender, item.getMacroSender(), v -> item.setMacroSender(v));
			text(Messages.common_macroAddresse, item.getMacroAddresse(), v -> item.setMacroAddresse(v));
		}
		if (name.equalsIgnoreCase("DATAMATRIX")) {
			number(Messages.common_encoding, item.getDatamatrixEncoding(), v -> item.setDatamatrixEncoding(v));
			number(Messages.common_preferredFormat, item.getDatamatrixPreferredVersion(), v -> item.setDatamatrixPreferredVersion(v));
		}
		if (name.equalsIgnoreCase("MAXICODE")) {
			number(Messages.common_mode, item.getMxMode(), v -> item.setMxMode(v));
			number(Messages.common_resolution, item.getResolution(), v -> item.setResolution(v));
			text(Messages.common_serviceExpression, item.getServiceExpression(), v -> item.setServiceExpression(v));
			text(Messages.common_countryExpression, item.getCountryExpression(), v -> item.setCountryExpression(v));
			text(Messages.common_zipExpression, item.getZipExpression(), v -> item.setZipExpression(v));
		}
		if (name.equalsIgnoreCase("AZTECCODE")) {
			check(Messages.common_autoConfigurate, item.isAutoConfigurate(), v -> item.setAutoConfigurate(v));
			number(Messages.common_encoding, item.getAztecEncoding(), v -> item.setAztecEncoding(v));
			number(Messages.common_preferredConfiguration, item.getAztecPreferredVersion(), v -> item.setAztecPreferredVersion(v));
			number(Messages.common_errorCorrectionLevel, item.getAztecErrorCorrectionLevel(), v -> item.setAztecErrorCorrectionLevel(v));
			number(Messages.common_rune, item.getRune(), v -> item.setRune(v));
			number(Messages.common_configurationType, item.getConfigurationType(), v -> item.setConfigurationType(v));
			check(Messages.common_readerInit, item.isReaderInit(), v -> item.setReaderInit(v));
			text(Messages.common_fileId, item.getFileId(), v -> item.setFileId(v));
		}
		if (name.equalsIgnoreCase("QRCODE")) {
			check(Messages.common_autoConfigurate, item.isAutoConfigurate(), v -> item.setAutoConfigurate(v));
			number(Messages.common_encoding, item.getQREncoding(), v -> item.setQREncoding(v));
			number(Messages.common_preferredVersion, item.getQRPreferredVersion(), v -> item.setQRPreferredVersion(v));
			number(Messages.common_errorCorrectionLevel, item.getQRErrorCorrectionLevel(), v -> item.setQRErrorCorrectionLevel(v));
			number(Messages.common_Fnc1Mode, item.getFnc1Mode(), v -> item.setFnc1Mode(v));
		}
		// Lays out the page and all its descendants again so the new rows get sizes and become
		// visible.
		page.layout(true, true);
	}

	private void text(String label, String value, Setter<String> setter) {
		new Label(fields, SWT.NONE).setText(label);
		final Text text = new Text(fields, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The starting value is set before the listener exists, so filling the field writes
		// nothing back.
		text.setText(value == null ? "" : value);
		text.addListener(SWT.Modify, e -> write(setter, text.getText()));
	}

	/** A text that is not a whole number is not written. */
	private void number(String label, int value, Setter<Integer> setter) {
		new Label(fields, SWT.NONE).setText(label);
		final Text text = new Text(fields, SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(String.valueOf(value));
		// The text is trimmed before parsing, so " 7 " writes 7. A blank field, a lone "-" or
		// "seven" fails to parse and is skipped, so the item keeps the last number that parsed.
		text.addListener(SWT.Modify, e -> {
			try {
				write(setter, Integer.valueOf(text.getText().trim()));
			} catch (NumberFormatException ex) {
				// left as it was until the text is a number
			}
		});
	}

	private void check(String label, boolean value, Setter<Boolean> setter) {
		new Label(fields, SWT.NONE).setText(label);
		final Button button = new Button(fields, SWT.CHECK);
		button.setSelection(value);
		// Selection fires on each toggle, and the new checked state is written.
		button.addListener(SWT.Selection, e -> write(setter, button.getSelection()));
	}

	/**
	 * A failing setter is printed and swallowed, so the control keeps showing the new value while
	 * the item keeps its old one.
	 */
	private static <T> void write(Setter<T> setter, T value) {
		try {
			setter.set(value);
		} catch (SemanticException e) {
			e.printStackTrace();
		}
	}
}
