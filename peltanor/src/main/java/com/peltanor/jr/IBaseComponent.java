/*
 * Declares the component type that the Aztec Code classes implement: string keys for each barcode
 * setting, a getDesignFiller method returning the J4LDesignFiller used to paint or evaluate the
 * component at design time, and a few default values. AztecCodeXmlFactory reads its attributes
 * under the same strings as these constants but writes them as literals, so renaming a constant
 * here does not change what it parses. Many keys repeat those of BaseComponent; where the values
 * differ, as with C_MODE, a key taken from one interface will not match the other.
 */
package com.peltanor.jr;

import java.awt.Color;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

public interface IBaseComponent extends Component {

	public final static String C_EVALUATION_TIME = "evaluationTime";
	public final static String C_EVALUATION_GROUP = "evaluationGroup";

	public final static String C_FORE_COLOR = "foreColor";
	public final static String C_BACK_COLOR = "backColor";

	public final static String C_ENCODING="encoding";
	public final static String C_CODE_EXPRESSION = "codeExpression";
	public final static String C_PROCESS_TILDE = "processTilde";
	/**
	 * Key for the full-size flag, which AztecCodeXmlFactory reads and passes to setFullSize.
	 */
	public final static String C_FULL_SIZE = "fullSize";

	public final static String C_AUTO_CONF="autoConfigurate";
	public final static String C_MODULE_SIZE="moduleSize";
	public final static String C_ECI="ECI";
	public final static String C_FNC1MODE="Fnc1Mode";
	public final static String C_ERROR_CORRECTION_LEVEL="errorCorrectionLevel";
	public final static String C_STRUCTURED_APPEND="StructuredAppend";
	public final static String C_STRUCTURED_APPEND_COUNTER="StructuredAppendCounter";
	/**
	 * AztecCodeXmlFactory parses the value stored under this key as an int and passes it to
	 * setPreferredVersion.
	 */
	public final static String C_PREFERRED_CONF = "preferredConfiguration";
	public final static String C_CONF_TYPE = "configurationType";
	public final static String C_STRUCTURED_APPEND_INDEX="StructuredAppendIndex";

	public final static String C_MARGIN = "bcMargin";
	public final static String C_RUNE = "rune";

	public final static String C_READER_INIT = "readerInit";

	public final static String C_FILE_ID = "fileId";

	public final static String C_CODE_TEXT_EXPRESSION = "codeTextExpression";
	public final static String C_SUPLEMENT_EXPRESSION = "suplementExpression";

	public final static String C_ROTATION = "rotation";

	public final static String C_BAR_HEIGHT = "barHeight";
	public final static String C_BAR_WIDTH = "barWidth";
	public final static String C_BAR_SYMBOLOGY = "symbology";

	public final static String C_CHECKSUM = "checksum";
	public final static String C_CODE128CHARSET = "code128Charset";

	public final static String C_UPCESYSTEM = "upceSystem";

	public final static String C_UPCEAN_SUPPLEMENT2 = "supplement2";
	public final static String C_UPCEAN_SUPPLEMENT5 = "supplement5";

	public final static String C_H = "paramH";
	public final static String C_N = "paramN";

	public final static String C_TEXT_ON_TOP = "textOnTop";
	public final static String C_FONT_COLOR = "fontColor";
	public final static String C_TEXT_FONT = "textFont";

	public final static String C_PREFERRED_FORMAT = "preferredFormat";

	public final static String C_COUNTRY_EXPRESSION = "countryExpression";
	public final static String C_ZIP_EXPRESSION = "zipExpression";
	public final static String C_SERVICE_EXPRESSION = "serviceExpression";

	public final static String C_MODE = "mxmode";

	public final static String C_RESOLUTION = "resolution";

	/**
	 * These equal C_BAR_HEIGHT and C_BAR_WIDTH, so both pairs address a single attribute.
	 */
	public final static String C_PDF_BAR_HEIGHT = "barHeight";
	public final static String C_PDF_BAR_WIDTH = "barWidth";

	public final static String C_PDF_COLUMNS = "pdfColumns";
	public final static String C_PDF_EC_LEVEL = "ecLevel";
	public final static String C_PDF_ROWS = "pdfRows";
	public final static String C_PDF_MAX_ROWS = "pdfMaxRows";
	public final static String C_PDF_COMPACT = "pdfCompact";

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

	
	public J4LDesignFiller getDesignFiller();

	/**
	 * Fields in an interface are implicitly public, static and final, so these are shared
	 * constants, not per-component state. A component cannot assign them, and any class field with
	 * the same name hides them.
	 */
	int margin = 0;
	Color backColor = Color.white;
	Color foreColor = Color.black;
	/**
	 * The defaults are black on white, evaluation at once (NOW), an empty group name, no code
	 * expression, a zero margin and tilde processing off.
	 */
	EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.NOW;
	String evaluationGroup = "";
	
	JRExpression codeExpression = null;

	boolean processTilde = false;

}
