/*
 * Collects the string keys under which barcode properties are named, so code can refer to one
 * constant instead of repeating literals. The interface declares no methods, and its constants are
 * implicitly public static final, reached by qualifying them or by implementing the interface.
 * Many names here also appear in IBaseComponent. A class implementing both interfaces must qualify
 * any such name, since Java rejects an unqualified reference to same-named fields inherited from
 * two interfaces.
 */
package com.peltanor.birt.barcode;

public interface BaseComponent {
	
	public static final String		C_EVALUATION_TIME				= "evaluationTime";
	public static final String		C_EVALUATION_GROUP				= "evaluationGroup";
	public static final String		C_FORE_COLOR					= "foreColor";
	public static final String		C_BACK_COLOR					= "backColor";
	public static final String		C_ENCODING						= "encoding";
	public static final String		C_CODE_EXPRESSION				= "codeExpression";
	public static final String		C_PROCESS_TILDE					= "processFilde";
	public static final String		C_AUTO_CONF						= "autoConfigurate";
	public static final String		C_MODULE_SIZE					= "moduleSize";
	public static final String		C_ECI							= "ECI";
	/**
	 * FNC1 mode, error correction level and preferred configuration each get a single key here.
	 * IBaseComponent splits error correction by symbology and has no preferred-configuration key.
	 */
	public static final String		C_FNC1MODE						= "Fnc1Mode";
	public static final String		C_ERROR_CORRECTION_LEVEL		= "errorCorrectionLevel";
	public static final String		C_STRUCTURED_APPEND				= "StructuredAppend";
	public static final String		C_STRUCTURED_APPEND_COUNTER		= "StructuredAppendCounter";
	public static final String		C_PREFERRED_CONF				= "preferredConfiguration";
	public static final String		C_CONF_TYPE						= "configurationType";
	public static final String		C_STRUCTURED_APPEND_INDEX		= "StructuredAppendIndex";
	/**
	 * The key string is bcMargin rather than a form of the constant name, and
	 * IBaseComponent.C_MARGIN uses the same string. A lookup through either constant therefore
	 * reaches one property.
	 */
	public static final String		C_MARGIN						= "bcMargin";
	public static final String		C_RUNE							= "rune";
	public static final String		C_READER_INIT					= "readerInit";
	public static final String		C_FILE_ID						= "fileId";
	public static final String		C_CODE_TEXT_EXPRESSION			= "codeTextExpression";
	public static final String		C_SUPLEMENT_EXPRESSION			= "suplementExpression";
	public static final String		C_ROTATION						= "rotation";
	public static final String		C_BAR_HEIGHT					= "barHeight";
	public static final String		C_BAR_WIDTH						= "barWidth";
	/**
	 * symbology is the single key for the bar symbology. IBaseComponent adds a separate
	 * symbologyName key next to it.
	 */
	public static final String		C_BAR_SYMBOLOGY					= "symbology";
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
	public static final String		C_PREFERRED_FORMAT				= "preferredFormat";
	public static final String		C_COUNTRY_EXPRESSION			= "countryExpression";
	public static final String		C_ZIP_EXPRESSION				= "zipExpression";
	public static final String		C_SERVICE_EXPRESSION			= "serviceExpression";
	/**
	 * This holds "mode", whereas IBaseComponent.C_MODE holds "mxMode", so the key used depends on
	 * which interface the name is qualified with.
	 */
	public static final String		C_MODE							= "mode";
	public static final String		C_RESOLUTION					= "resolution";
	/**
	 * C_PDF_BAR_HEIGHT and C_BAR_HEIGHT hold the same string, so both name one property key. The
	 * next constant shares "barWidth" with C_BAR_WIDTH in the same way.
	 */
	public static final String		C_PDF_BAR_HEIGHT				= "barHeight";
	public static final String		C_PDF_BAR_WIDTH					= "barWidth";
	public static final String		C_PDF_COLUMNS					= "pdfColumns";
	public static final String		C_PDF_EC_LEVEL					= "ecLevel";
	/**
	 * pdfMode is defined only in this interface, not in IBaseComponent.
	 */
	public static final String		C_PDF_MODE						= "pdfMode";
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
	/**
	 * This is one general preferred-version key. IBaseComponent instead has separate keys for
	 * Aztec, DataMatrix and QR.
	 */
	public static final String		C_PREFERRED_VERSION				= "preferredVersion";
	
}
