/*
 * Localized UI texts for the barcode report item, loaded through Eclipse NLS. When the class is
 * first initialized, its static block hands BUNDLE_NAME and the class to NLS.initializeMessages.
 * That call reads the properties bundle and gives each public static String field the value of the
 * key with the same name. Callers then read the texts as plain fields, such as
 * Messages.common_symbology, with no lookup call.
 */
package com.peltanor.birt.barcode.reportitem.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS 
{
	/**
	 * Base name of the bundle, resolved on the classpath as messages.properties in this package,
	 * with locale variants such as messages_de.properties picked by the current locale; changing
	 * it without moving the files leaves every field without its text.
	 */
	private static final String BUNDLE_NAME = "com.peltanor.birt.barcode.reportitem.messages.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a bundle key exactly, case included, so renaming a field means
	 * renaming its key too. The fields stay non-final because NLS assigns them by reflection after
	 * the class loads. A field whose key is absent does not stay null: NLS fills it with a
	 * placeholder message naming the missing key.
	 */
	public static String barcode_wizard;

	public static String common_bottom;
	public static String common_default;
	public static String common_interchar_gap_width;
	public static String common_properties_category;
	public static String common_top;
	public static String common_encoding;
	public static String common_encoding_desc;
	public static String common_eci;
	public static String common_eci_desc;
	public static String common_module_size;
	public static String common_module_size_desc;
	public static String common_code_expression;
	public static String common_code_test_expression;
	public static String common_margin;
	public static String common_process_tilde;

	public static String common_properties_macro_category;
	public static String common_properties_append_category;
	
	public static String common_evaluationTime;
	public static String common_evaluationGroup;
	public static String common_foreColor;
	public static String common_backColor;
	
	public static String common_autoConfigurate;
	public static String common_moduleSize;
	public static String common_Fnc1Mode;
	public static String common_Fnc1Mode_desc;
	public static String common_errorCorrectionLevel;
	public static String common_errorCorrectionLevel_qrdesc;
	public static String common_StructuredAppend;
	public static String common_StructuredAppendCounter;
	public static String common_preferredConfiguration;
	public static String common_configurationType;
	public static String common_StructuredAppendIndex;

	public static String common_bcMargin;
	public static String common_rune;
	public static String common_readerInit;
	public static String common_fileId;

	public static String common_codeTextExpression;
	public static String common_suplementExpression;
	
	public static String common_rotation;
	public static String common_rotation_desc;
	
	public static String common_barHeight;
	public static String common_barWidth;
	
	public static String common_symbology;
	
	public static String common_checksum;
	
	public static String common_code128Charset;

	public static String common_upceSystem;
	public static String common_supplement2;
	public static String common_supplement5;
	
	public static String common_paramH;
	public static String common_paramN;

	public static String common_textOnTop;
	
	public static String common_fontColor;
	public static String common_textFont;
	public static String common_fontName;
	
	public static String common_fontStyle;

	public static String common_fontSize;
	public static String common_preferredFormat;
	public static String common_countryExpression;
	public static String common_zipExpression;
	public static String common_serviceExpression;
	
	public static String common_mode;
	public static String common_mode_desc;
	public static String common_resolution;

	public static String common_pdfColumns;
	public static String common_ecLevel;
	public static String common_ecLevel_desc;
	public static String common_pdfMode;
	public static String common_pdfRows;
	public static String common_pdfMaxRows;
	public static String common_pdfCompact;

	public static String common_macroSegment;
	public static String common_macroFileId;
	public static String common_macroFilename;
	public static String common_macroSender;
	public static String common_macroAddresse;
	public static String common_macroFileSize;
	public static String common_macroTimestamp;
	
	public static String common_macroSegmentCount;
	public static String common_macroLastSegment;
	
	public static String common_preferredVersion;
	public static String common_preferredVersion_qrdesc;

	public static String BarcodeWizardPage_types;
	public static String BarcodeWizardPage_barcode_wizard_description_a;
	public static String BarcodeWizardPage_barcode_wizard_description_b;
	public static String BarcodeWizardPage_name;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, so the class is only a holder of static texts and is never
	 * instantiated.
	 */
	private Messages() {
	}

}
