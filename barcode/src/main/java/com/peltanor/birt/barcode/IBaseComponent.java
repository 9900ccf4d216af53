/*
 * Declares what a drawable barcode exposes: getFiller returns a J4LFiller, whose paint method
 * draws an IBaseComponent onto a Graphics2D area. A filler therefore reads the barcode's settings
 * through this type. The rest is a table of string property keys, many of them shared with
 * BaseComponent, plus a few default values for common settings.
 */
package com.peltanor.birt.barcode;

import java.awt.Color;

public interface IBaseComponent {
	
	/**
	 * Callers get the painter here and pass it a component together with the target width and
	 * height. Painting errors come back as unchecked exceptions from paint, not from this getter.
	 */
	J4LFiller getFiller();
	
	public static final String		C_EVALUATION_TIME		= "evaluationTime";
	public static final String		C_EVALUATION_GROUP		= "evaluationGroup";
	public static final String		C_FORE_COLOR			= "foreColor";
	public static final String		C_BACK_COLOR			= "backColor";
	/**
	 * Encoding, preferred version and error correction level are keyed per symbology in this
	 * block. BaseComponent uses single C_ENCODING, C_PREFERRED_VERSION and
	 * C_ERROR_CORRECTION_LEVEL keys instead.
	 */
	public static final String		C_QR_ENCODING			= "QREncoding";
	public static final String		C_PDF_ENCODING			= "pdfEncoding";
	public static final String		C_DATAMATRIX_ENCODING	= "datamatrixEncoding";
	public static final String		C_AZTEC_ENCODING		= "aztecEncoding";
	public static final String		C_AZTEC_PREFERRED_VERSION 		= "aztecPreferredVersion";
	public static final String		C_DATAMATRIX_PREFERRED_VERSION 	= "datamatrixPreferredVersion";
	public static final String		C_QR_PREFERRED_VERSION 			= "QRPreferredVersion";
	public static final String		C_QR_ERROR_CORRECTION_LEVEL 	= "QRErrorCorrectionLevel";
	public static final String		C_AZTEC_ERROR_CORRECTION_LEVEL 	= "AztecErrorCorrectionLevel";
	public static final String		C_CODE_EXPRESSION		= "codeExpression";
	public static final String		C_CODE_TEST_EXPRESSION		= "codeTestExpression";
	public static final String		C_PROCESS_TILDE			= "processTilde";
	public static final String		C_AUTO_CONF				= "autoConfigurate";
	public static final String		C_MODULE_SIZE			= "moduleSize";
	public static final String		C_ECI					= "ECI";
	public static final String		C_FNC1MODE				= "Fnc1Mode";
	public static final String		C_STRUCTURED_APPEND				= "StructuredAppend";
	public static final String		C_STRUCTURED_APPEND_COUNTER		= "StructuredAppendCounter";
	public static final String		C_CONF_TYPE						= "configurationType";
	public static final String		C_STRUCTURED_APPEND_INDEX		= "StructuredAppendIndex";
	public static final String		C_MARGIN						= "bcMargin";
	public static final String		C_RUNE							= "rune";
	public static final String		C_READER_INIT					= "readerInit";
	public static final String		C_FILE_ID						= "fileId";
	public static final String		C_CODE_TEXT_EXPRESSION			= "codeTextExpression";
	public static final String		C_SUPLEMENT_EXPRESSION			= "suplementExpression";
	public static final String		C_ROTATION						= "rotation";
	public static final String		C_BAR_HEIGHT					= "barHeight";
	public static final String		C_BAR_WIDTH						= "barWidth";
	public static final String		C_BAR_SYMBOLOGY					= "symbology";
	public static final String		C_BAR_SYMBOLOGY_NAME			= "symbologyName";
	public static final String		C_CHECKSUM						= "checksum";
	public static final String		C_CODE128CHARSET				= "code128Charset";
	public static final String		C_UPCESYSTEM					= "upceSystem";
	public static final String		C_UPCEAN_SUPPLEMENT2			= "supplement2";
	public static final String		C_UPCEAN_SUPPLEMENT5			= "supplement5";
	public static final String		C_H								= "paramH";
	public static final String		C_N								= "paramN";
	public static final String		C_TEXT_ON_TOP					= "textOnTop";
	public static final String		C_FONT_COLOR					= "fontColor";
	public static final String		C_TEXT_FONT						= "textFont";
	/**
	 * The font key strings carry a Bc suffix, so a lookup must use these constants rather than
	 * strings built from the constant names.
	 */
	public static final String		C_FONT_NAME					    = "fontNameBc";
	public static final String		C_FONT_SIZE						= "fontSizeBc";
	public static final String		C_FONT_STYLE					= "fontStyleBc";
	public static final String		C_PREFERRED_FORMAT				= "preferredFormat";
	public static final String		C_COUNTRY_EXPRESSION			= "countryExpression";
	public static final String		C_ZIP_EXPRESSION				= "zipExpression";
	public static final String		C_SERVICE_EXPRESSION			= "serviceExpression";
	/**
	 * This holds "mxMode", while BaseComponent.C_MODE holds "mode". The two constants with this
	 * name do not name the same property.
	 */
	public static final String		C_MODE							= "mxMode";
	public static final String		C_RESOLUTION					= "resolution";
	/**
	 * This holds the same string as C_BAR_HEIGHT, so PDF and general bar height share one key. The
	 * width constant below does the same with C_BAR_WIDTH.
	 */
	public static final String		C_PDF_BAR_HEIGHT				= "barHeight";
	public static final String		C_PDF_BAR_WIDTH					= "barWidth";
	public static final String		C_PDF_COLUMNS					= "pdfColumns";
	public static final String		C_PDF_EC_LEVEL					= "ecLevel";
	public static final String		C_PDF_ROWS						= "pdfRows";
	public static final String		C_PDF_MAX_ROWS					= "pdfMaxRows";
	public static final String		C_PDF_COMPACT					= "pdfCompact";
	public static final String		C_MACRO_SEGMENT					= "macroSegment";
	public static final String		C_MACRO_FILE_ID					= "macroFileId";
	public static final String		C_MACRO_FILE_NAME				= "macroFilename";
	public static final String		C_MACRO_SENDER					= "macroSender";
	public static final String		C_MACRO_ADDRESSEE     			= "macroAddresse";
	public static final String		C_MACRO_FILE_SIZE				= "macroFileSize";
	public static final String		C_MACRO_TIMESTAMP				= "macroTimestamp";
	public static final String		C_MACRO_SEGMENT_COUNT			= "macroSegmentCount";
	public static final String		C_MACRO_LAST_SEGMENT			= "macroLastSegment";

	//some common variables
	public Color 	backColor		= Color.white;
	public Color	foreColor		= Color.black;
	public String	evaluationGroup	= "";
	/**
	 * The default here is null, while the instance field in BaseBarcodeComponent starts as
	 * "12345".
	 */
	public String	codeExpression	= null;
	public boolean 	processTilde 	= false;
	public int		margin			= 0;
	
	

}
