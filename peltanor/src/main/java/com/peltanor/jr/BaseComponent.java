/*
 * Declares a report component type that holds the attribute names of the barcode settings as
 * string constants. It also requires each implementation to supply a J4LDesignFiller, which can
 * paint the component into a width-by-height area on a Graphics2D or evaluate its design-time
 * expressions. The constants are plain string keys, and nothing here reads or writes attributes
 * with them. IBaseComponent declares an overlapping set of the same names, and AztecCodeComponent
 * implements that interface, not this one.
 */
package com.peltanor.jr;

import net.sf.jasperreports.engine.component.Component;

public interface BaseComponent extends Component {

	public static final String C_EVALUATION_TIME = "evaluationTime";
	public static final String C_EVALUATION_GROUP = "evaluationGroup";

	public static final String C_FORE_COLOR = "foreColor";
	public static final String C_BACK_COLOR = "backColor";

	public static final String C_ENCODING="encoding";
	public static final String C_CODE_EXPRESSION = "codeExpression";
	public static final String C_PROCESS_TILDE = "processFilde";
	
	public static final String C_AUTO_CONF="autoConfigurate";
	public static final String C_MODULE_SIZE="moduleSize";
	public static final String C_ECI="ECI";
	public static final String C_FNC1MODE="Fnc1Mode";
	public static final String C_ERROR_CORRECTION_LEVEL="errorCorrectionLevel";
	public static final String C_STRUCTURED_APPEND="StructuredAppend";
	public static final String C_STRUCTURED_APPEND_COUNTER="StructuredAppendCounter";
	public static final String C_PREFERRED_CONF = "preferredConfiguration";
	public static final String C_CONF_TYPE = "configurationType";
	public static final String C_STRUCTURED_APPEND_INDEX="StructuredAppendIndex";
	
	public static final String C_MARGIN = "bcMargin";
	public static final String C_RUNE = "rune";
	
	public static final String C_READER_INIT = "readerInit";
	
	public static final String C_FILE_ID = "fileId";
	
	public static final String C_CODE_TEXT_EXPRESSION = "codeTextExpression";
	public static final String C_SUPLEMENT_EXPRESSION = "suplementExpression";

	public static final String C_ROTATION = "rotation";

	public static final String C_BAR_HEIGHT = "barHeight";
	public static final String C_BAR_WIDTH = "barWidth";
	public static final String C_BAR_SYMBOLOGY = "symbology";

	public static final String C_CHECKSUM = "checksum";
	public static final String C_CODE128CHARSET = "code128Charset";

	public static final String C_UPCESYSTEM = "upceSystem";

	public static final String C_UPCEAN_SUPPLEMENT2 = "supplement2";
	public static final String C_UPCEAN_SUPPLEMENT5 = "supplement5";

	public static final String C_H = "paramH";
	public static final String C_N = "paramN";

	public static final String C_TEXT_ON_TOP = "textOnTop";
	public static final String C_FONT_COLOR = "fontColor";
	public static final String C_TEXT_FONT = "textFont";

	public static final String C_PREFERRED_FORMAT = "preferredFormat";

	public static final String C_COUNTRY_EXPRESSION = "countryExpression";
	public static final String C_ZIP_EXPRESSION = "zipExpression";
	public static final String C_SERVICE_EXPRESSION = "serviceExpression";

	public static final String C_MODE = "mode";

	public static final String C_RESOLUTION = "resolution";

	/**
	 * These are the same strings as C_BAR_HEIGHT and C_BAR_WIDTH, so the PDF height and width keys
	 * and the general bar height and width keys name one and the same attribute.
	 */
	public static final String C_PDF_BAR_HEIGHT = "barHeight";
	public static final String C_PDF_BAR_WIDTH = "barWidth";

	public static final String C_PDF_COLUMNS = "pdfColumns";
	public static final String C_PDF_EC_LEVEL = "ecLevel";
	public static final String C_PDF_MODE = "pdfMode";
	public static final String C_PDF_ROWS = "pdfRows";
	public static final String C_PDF_MAX_ROWS = "pdfMaxRows";
	public static final String C_PDF_COMPACT = "pdfCompact";

	/**
	 * Keys grouped under the macro prefix; each is a distinct string, and none is shared with the
	 * keys above, so macroFileId and fileId are separate attributes.
	 */
	public final static String C_MACRO_SEGMENT = "macroSegment";
	public final static String C_MACRO_FILE_ID = "macroFileId";
	public final static String C_MACRO_FILE_NAME = "macroFilename";
	public final static String C_MACRO_SENDER = "macroSender";
	public final static String C_MACRO_ADDRESSEE = "macroAddresse";
	public final static String C_MACRO_FILE_SIZE = "macroFileSize";
	public final static String C_MACRO_TIMESTAMP = "macroTimestamp";
	public final static String C_MACRO_SEGMENT_COUNT = "macroSegmentCount";
	public final static String C_MACRO_LAST_SEGMENT = "macroLastSegment";
	public final static String C_PREFERRED_VERSION = "preferredVersion";
	
	/**
	 * AztecCodeComponent returns a new FillAztecCode on each call, built from itself with a null
	 * fill object factory, so a caller gets a fresh filler every time rather than a shared one.
	 */
	public J4LDesignFiller getDesignFiller();
	

}
