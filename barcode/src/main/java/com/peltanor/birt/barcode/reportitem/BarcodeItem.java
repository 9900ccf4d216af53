/*
 * Wraps a BIRT ExtendedItemHandle as a barcode report item. Nearly every getter and setter reads
 * or writes a named property on that handle, so the persistent state lives in the design model
 * rather than in this object. The item also holds one BaseBarcodeComponent chosen from the
 * symbology name. setSymbologyName swaps it when the name changes, and setBarcodeData creates it
 * lazily from the stored name before passing this item to the component's evaluateData. A group of
 * eval strings is held directly on the item. Static helpers turn lengths into pixels at 96 DPI,
 * and getPixelsWidth/getPixelsHeight keep their results between 100 and 2000.
 */
package com.peltanor.birt.barcode.reportitem;

import com.peltanor.birt.barcode.BaseBarcodeComponent;
import com.peltanor.birt.barcode.azteccode.AztecCodeComponent;
import com.peltanor.birt.barcode.barcode1d.Barcode1DComponent;
import com.peltanor.birt.barcode.datamatrix.DatamatrixComponent;
import com.peltanor.birt.barcode.maxicode.MaxicodeComponent;
import com.peltanor.birt.barcode.pdf417.PDF417Component;
import com.peltanor.birt.barcode.qrcode.QRCodeComponent;

import org.eclipse.birt.report.model.api.DimensionHandle;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.activity.SemanticException;
import org.eclipse.birt.report.model.api.extension.ReportItem;
import org.eclipse.birt.report.model.api.metadata.DimensionValue;
import org.eclipse.birt.report.model.api.util.DimensionUtil;

public class BarcodeItem extends ReportItem 
{
	
	
	/**
	 * Extension name that BarcodeItemFactory compares against a handle's extension name; only
	 * handles carrying exactly this name are wrapped in a BarcodeItem.
	 */
	public static final String EXTENSION_NAME = "j4lBarcode";

	/**
	 * Design handle behind every persistent property; the accessors below are thin wrappers over
	 * its string, int and boolean properties and keep no copies of their own.
	 */
	private ExtendedItemHandle modelHandle;
	/**
	 * Symbology-specific component, null until setComponent runs, either through setSymbologyName
	 * or lazily in setBarcodeData; its class depends only on the symbology name.
	 */
	private BaseBarcodeComponent bcComponent = null ;
	
	/**
	 * The eval fields are plain fields that this class never writes to the model handle; they
	 * start as empty strings, so their getters return non-null until a caller stores null.
	 */
	private String evalCode = "";
	private String evalTextCode = "";
	private String evalSupplement = "";
	private String evalService = "";
	private String evalZip = "";
	private String evalCountry = "";
	private String evalFileName = "";
	private String evalFileId = "";
	private String evalMacroFileId = "";
	private String evalTimstamp = "";
	private String evalSender = "";
	private String evalAddressee = "";
	
	
	/**
	 * Package-private; in the code shown, instances come only from BarcodeItemFactory, which
	 * passes a handle already matched against EXTENSION_NAME.
	 */
	BarcodeItem(ExtendedItemHandle modelHandle) {
		this.modelHandle = modelHandle;
	}


	/**
	 * Converts a length to whole pixels at the given DPI by way of points, at 72 per inch; a null
	 * value means 8 cm and a null unit means cm. Example: 8 cm is about 226.77 pt, and 226.77 / 72
	 * * 96 ≈ 302.36, so the result at 96 DPI is 302.
	 */
	public static int convertToPx(Double value, String unit, int dpi ) {

		
		// Checked before the null fallback so that pixel values skip the conversion entirely;
		// intValue truncates, so 12.9 px gives 12.
		if (value != null && "px".equals(unit)) return value.intValue();
		
		// no value: fall back to 8 cm
		if (value == null) {
			value = new Double(8);
			unit = "cm";
		}
		
		// A value given without a unit is read as centimetres, the same unit the null-value
		// fallback above uses.
		if (unit == null) unit = "cm";
			
		DimensionValue convertedValue = DimensionUtil.convertTo( value.doubleValue( ), unit, "pt" );
		// Points are divided by 72 and multiplied by dpi, and the cast truncates toward zero; for
		// example 2 in = 144 pt gives 144 / 72 * 96 = 192.
		return (int) (convertedValue.getMeasure() / 72 * dpi);
	}
	
	
	/**
	 * Get width in pixels
	 */
	public int getPixelsWidth()
	{
		// The measure is a primitive double, so the boxed value passed to convertToPx is never
		// null and the 8 cm fallback never applies here; only a null unit falls back to cm.
		double w = modelHandle.getWidth().getMeasure();
		String unit = modelHandle.getWidth().getUnits();
		
		int result = convertToPx(w, unit, 96);
		
		// Values above 2000 become 2000, while zero or negative values become 100, not the lower
		// bound 1. Example: 30 in at 96 DPI is 2880 px and returns 2000.
		if (result > 2000) {
			return 2000;
		} 
		
		if (result <= 0) {
			return 100;
		} 
		return result;
	}
	
	
	/**
	 * Get height in pixels.
	 */
	public int getPixelsHeight()
	{
		// Same path as getPixelsWidth: the primitive measure is never null, a null unit means cm,
		// and the 2000 / 100 limits below are identical.
		double h = modelHandle.getHeight().getMeasure();
		String unit = modelHandle.getHeight().getUnits();
		
		int result = convertToPx(h, unit, 96);
		
		if (result > 2000) {
			return 2000;
		} 
		
		if (result <= 0) {
			return 100;
		} 
		return result;
	}
	
	
	/**
	 * Reads the current width and height measures; nothing is changed.
	 */
	public void setMinimumSize() {
	
		double width = modelHandle.getWidth().getMeasure();
		double height = modelHandle.getHeight().getMeasure();

	}
	

	/**
	 * Convert dimension to integer value in pixels (96 DPI)
	 */
	public static int dimToInt(DimensionHandle dimension) {
		// Takes the absolute value with its own units and converts it to points (unit name "PT"),
		// then to 96 DPI pixels; the cast truncates, so 10 pt → 13.33 → 13.
		DimensionValue convertedValue = DimensionUtil.convertTo(dimension.getAbsoluteValue(),
				dimension.getAbsoluteValue().getUnits(), "PT");
		return (int) pointToPixel(convertedValue.getMeasure());
	}

	public static double pointToPixel(double point) {
		double dpi = 96;
		// 72 points per inch at 96 DPI: 72 pt → 96 px and 12 pt → 16 px. Unlike convertToPx, this
		// result is not truncated; dimToInt truncates it.
		return point * dpi / 72;
	}

	

	
	/**
	 * Makes sure a component exists, then passes this item to it for evaluation.
	 */
	public void setBarcodeData() {
		
		// Passing "" as the previous name forces a new 2D component, since no 2D name equals ""; a
		// null stored name becomes BAR39 in setComponent and so yields a 1D component.
		if (bcComponent == null) {
			String s =  modelHandle.getStringProperty( "symbologyName" );
			setComponent( s, "");
		}
		
		// The component is whatever setComponent last left, either the one built just above or one
		// from an earlier setSymbologyName.
		bcComponent.evaluateData(this);
	}
	
	public ExtendedItemHandle getModelHandle() {
		return modelHandle;
	}
	
	
	/**
	 * Null until setSymbologyName or setBarcodeData has run setComponent.
	 */
	public BaseBarcodeComponent getBarcodeComponent() {
		return bcComponent;
	}

	
	/**
	 * Expression properties are stored on the handle as raw strings; nothing in this class
	 * evaluates them.
	 */
	public String getCodeExpression()  
	{
		return modelHandle.getStringProperty("codeExpression");
	}
	public void setCodeExpression(String value) throws SemanticException {
		modelHandle.setProperty("codeExpression", value);
	}

	
	public void setCodeTestExpression(String value) throws SemanticException {
		modelHandle.setProperty("codeTestExpression", value);
	}
	public String getCodeTestExpression()  
	{
		return modelHandle.getStringProperty("codeTestExpression");
	}



	
	/**
	 * The setters pass values straight to the handle, which declares SemanticException; nothing is
	 * validated or cached here, so each getter reads the handle's current value on every call.
	 */
	public void setRotation(int value) throws SemanticException {
		modelHandle.setProperty("rotation", value);
	}
	public int getRotation()  
	{
		return modelHandle.getIntProperty("rotation");
	}
	
	
	
	public String getBackColor()  
	{
		return modelHandle.getStringProperty("backColor");
	}
	public void setBackColor(String value) throws SemanticException {
		modelHandle.setStringProperty("backColor", value);
	}

	public String getForeColor()  
	{
		return modelHandle.getStringProperty("foreColor");
	}
	public void setForeColor(String value) throws SemanticException {
		modelHandle.setStringProperty("foreColor", value);
	}

	
	
	public boolean isProcessTilde()  
	{
		return modelHandle.getBooleanProperty("processTilde");
	}
	public void setProcessTilde(boolean value) throws SemanticException {
		modelHandle.setProperty("processTilde", value);
	}
	
	
	public int getBcMargin()  
	{
		return modelHandle.getIntProperty("bcMargin");
	}
	public void setBcMargin(int value) throws SemanticException {
		modelHandle.setProperty("bcMargin", value);
	}

	
	public int getBarHeight()  
	{
		return modelHandle.getIntProperty("barHeight");
	}
	public void setBarHeight(int value) throws SemanticException {
		modelHandle.setProperty("barHeight", value);
	}



	public int getFontSizeBc()  
	{
		return modelHandle.getIntProperty("fontSizeBc");
	}
	
	public void setFontSizeBc(int value) throws SemanticException {
		modelHandle.setIntProperty("fontSizeBc", value);
	}
	
	public String getFontStyleBc()  
	{
		return modelHandle.getStringProperty("fontStyleBc");
	}
	public void setFontStyleBc(String value) throws SemanticException {
		modelHandle.setStringProperty("fontStyleBc", value);
	}
	
	
	public String getFontNameBc()  
	{
		return modelHandle.getStringProperty("fontNameBc");
	}
	public void setFontNameBc(String value) throws SemanticException {
		modelHandle.setStringProperty("fontNameBc", value);
	}
	
	
	
	public int getBarWidth()
	{
		return modelHandle.getIntProperty("barWidth");
	}

	public void setBarWidth(int value) throws SemanticException {
		modelHandle.setProperty("barWidth", value);
	}

	
	
	public String getCodeTextExpression()  
	{
		return modelHandle.getStringProperty("codeTextExpression");
	}
	public void setCodeTextExpression(String value) throws SemanticException {
		modelHandle.setStringProperty("codeTextExpression", value);
	}
	
	
	public String getSuplementExpression()  
	{
		return modelHandle.getStringProperty("suplementExpression");
	}
	public void setSuplementExpression(String value) throws SemanticException {
		modelHandle.setStringProperty("suplementExpression", value);
	}

	
	public int getParamN()  
	{
		return modelHandle.getIntProperty("paramN");
	}
	public void setParamN(int value) throws SemanticException {
		modelHandle.setIntProperty("paramN", value);
	}
	
	
	
	public int getParamH()  
	{
		return modelHandle.getIntProperty("paramH");
	}
	public void setParamH(int value) throws SemanticException {
		modelHandle.setProperty("paramH", value);
	}


	public boolean isSupplement2()  
	{
		return modelHandle.getBooleanProperty("supplement2");
	}
	public void setSupplement2(boolean value) throws SemanticException {
		modelHandle.setProperty("supplement2", value);
	}
	
	
	
	public boolean isSupplement5()  
	{
		return modelHandle.getBooleanProperty("supplement5");
	}
	public void setSupplement5(boolean value) throws SemanticException {
		modelHandle.setProperty("supplement5", value);
	}


	
	
	public String getCode128Charset()  
	{
		return modelHandle.getStringProperty("code128Charset");
	}
	public void setCode128Charset(String value) throws SemanticException {
		modelHandle.setStringProperty("code128Charset", value);
	}

	
	
	/**
	 * The method name and the property key differ; the key read and written is "upceSystem".
	 */
	public String getUpceSytem()  
	{
		return modelHandle.getStringProperty("upceSystem");
	}
	public void setUpceSytem(String value) throws SemanticException {
		modelHandle.setStringProperty("upceSystem", value);
	}
	
	
	/**
	 * The numeric symbology is a separate property from symbologyName; only the name decides which
	 * component setComponent builds.
	 */
	public int getSymbology()  
	{
		return modelHandle.getIntProperty("symbology");
	}
	public void setSymbology(int value) throws SemanticException {
		modelHandle.setIntProperty("symbology", value);
	}

	
	public String getSymbologyName()  
	{
		return modelHandle.getStringProperty("symbologyName");
	}
	
	/**
	 * Creates the component for the given symbology; 2D components are only
	 * recreated when the symbology changed, anything else becomes a 1D component.
	 */
	public void setComponent(String value, String previous) 
	{
		boolean is1D = true;
		// A null name is treated as BAR39, which matches none of the 2D names below and so yields
		// a 1D component; a null previous name becomes "" so the comparisons below cannot
		// dereference null.
		if (value == null) value = "BAR39";
		if (previous == null) previous = "";
		
		// Each 2D branch builds a new component only when the name changed, comparing without
		// regard to case; with the same name the current component is kept even if none exists
		// yet, and setBarcodeData then creates one lazily. Example: previous "qrcode" and value
		// "QRCODE" keep the current component.
		if (value.equalsIgnoreCase("MAXICODE")) {
			if (! previous.equalsIgnoreCase(value)) {
				this.bcComponent = new MaxicodeComponent();
			}
			is1D = false;
		}
		if (value.equalsIgnoreCase("AZTECCODE")) {
			if (! previous.equalsIgnoreCase(value)) {
				this.bcComponent = new AztecCodeComponent();
			}
			is1D = false;
		}
		if (value.equalsIgnoreCase("PDF417")) {
			if (! previous.equalsIgnoreCase(value)) {
				this.bcComponent = new PDF417Component();
			}
			is1D = false;
		}
		
		if (value.equalsIgnoreCase("QRCODE")) {
			if (! previous.equalsIgnoreCase(value)) {
				this.bcComponent = new QRCodeComponent();
			}
			is1D = false;
		}
		
		
		if (value.equalsIgnoreCase("DATAMATRIX")) {
			if (! previous.equalsIgnoreCase(value)) {
				this.bcComponent = new DatamatrixComponent();
			}
			is1D = false;
		}
		// Any name that is not one of the five 2D names counts as 1D. An existing
		// Barcode1DComponent is reused whatever the previous name was, so switching between two 1D
		// names keeps the same instance, while a 2D component or null is replaced.
		if (is1D && !(this.bcComponent instanceof Barcode1DComponent)) this.bcComponent = new Barcode1DComponent();
		
	}
	
	
	public void setSymbologyName(String value) throws SemanticException {
		// The old name must be read before the new one is written; writing first would make
		// previous equal value, and a changed 2D symbology would keep its old component.
		String s =  modelHandle.getStringProperty( "symbologyName" );
		setComponent(value, s);
		// The component is switched before this write, so if setStringProperty throws, the
		// component already reflects the new name while the handle still holds the old one.
		modelHandle.setStringProperty("symbologyName", value);
	}
	
	
	public boolean isChecksum()  
	{
		return modelHandle.getBooleanProperty("checksum");
	}
	public void setChecksum(boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("checksum", value);
	}
	
	
	public boolean isTextOnTop()  
	{
		return modelHandle.getBooleanProperty("textOnTop");
	}
	public void setTextOnTop(boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("textOnTop", value);
	}
	

	public int getECI()  
	{
		return modelHandle.getIntProperty("ECI");
	}
	public void setECI(int value) throws SemanticException {
		modelHandle.setIntProperty("ECI", value);
	}

	
	

	public int getModuleSize()  
	{
		return modelHandle.getIntProperty("moduleSize");
	}
	public void setModuleSize(int value) throws SemanticException {
		modelHandle.setIntProperty("moduleSize", value);
	}

	
	public int getStructuredAppendCounter()  
	{
		return modelHandle.getIntProperty("StructuredAppendCounter");
	}
	public void setStructuredAppendCounter(int value) throws SemanticException {
		modelHandle.setIntProperty("StructuredAppendCounter", value);
	}

	
	public int getStructuredAppendIndex()  
	{
		return modelHandle.getIntProperty("StructuredAppendIndex");
	}
	public void setStructuredAppendIndex(int value) throws SemanticException {
		modelHandle.setIntProperty("StructuredAppendIndex", value);
	}

	
	public boolean isStructuredAppend ()  
	{
		return modelHandle.getBooleanProperty("StructuredAppend");
	}
	public void setStructuredAppend (boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("StructuredAppend", value);
	}
	
	
	

	public int getConfigurationType()  
	{
		return modelHandle.getIntProperty("configurationType");
	}
	public void setConfigurationType(int value) throws SemanticException {
		modelHandle.setIntProperty("configurationType", value);
	}


	public boolean isReaderInit ()  
	{
		return modelHandle.getBooleanProperty("readerInit");
	}
	public void setReaderInit (boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("readerInit", value);
	}
	 
	public int getRune()  
	{
		return modelHandle.getIntProperty("rune");
	}
	public void setRune(int value) throws SemanticException {
		modelHandle.setIntProperty("rune", value);
	}

	
	public String getFileId()  
	{
		return modelHandle.getStringProperty("fileId");
	}
	public void setFileId(String value) throws SemanticException {
		modelHandle.setStringProperty("fileId", value);
	}

	
	

	public boolean isAutoConfigurate ()  
	{
		return modelHandle.getBooleanProperty("autoConfigurate");
	}
	public void setAutoConfigurate (boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("autoConfigurate", value);
	}
	 

	public int getAztecPreferredVersion()  
	{
		return modelHandle.getIntProperty("aztecPreferredVersion");
	}
	public void setAztecPreferredVersion(int value) throws SemanticException {
		modelHandle.setIntProperty("aztecPreferredVersion", value);
	}
	
	
	public int getAztecErrorCorrectionLevel()  
	{
		return modelHandle.getIntProperty("AztecErrorCorrectionLevel");
	}
	public void setAztecErrorCorrectionLevel(int value) throws SemanticException {
		modelHandle.setIntProperty("AztecErrorCorrectionLevel", value);
	}
	
	
	
	public int getAztecEncoding()  
	{
		return modelHandle.getIntProperty("aztecEncoding");
	}
	public void setAztecEncoding(int value) throws SemanticException {
		modelHandle.setIntProperty("aztecEncoding", value);
	}

	
	public int getDatamatrixEncoding()  
	{
		return modelHandle.getIntProperty("datamatrixEncoding");
	}
	public void setDatamatrixEncoding(int value) throws SemanticException {
		modelHandle.setIntProperty("datamatrixEncoding", value);
	}
	
	
	public int getDatamatrixPreferredVersion()  
	{
		return modelHandle.getIntProperty("datamatrixPreferredVersion");
	}
	public void setDatamatrixPreferredVersion(int value) throws SemanticException {
		modelHandle.setIntProperty("datamatrixPreferredVersion", value);
	}

	

	public String getServiceExpression()  
	{
		return modelHandle.getStringProperty("serviceExpression");
	}
	public void setServiceExpression(String value) throws SemanticException {
		modelHandle.setStringProperty("serviceExpression", value);
	}


	public String getZipExpression()  
	{
		return modelHandle.getStringProperty("zipExpression");
	}
	public void setZipExpression(String value) throws SemanticException {
		modelHandle.setStringProperty("zipExpression", value);
	}	
	

	public String getCountryExpression()  
	{
		return modelHandle.getStringProperty("countryExpression");
	}
	public void setCountryExpression(String value) throws SemanticException {
		modelHandle.setStringProperty("countryExpression", value);
	}
	
	
	


	public int getMxMode()  
	{
		return modelHandle.getIntProperty("mxMode");
	}
	public void setMxMode(int value) throws SemanticException {
		modelHandle.setIntProperty("mxMode", value);
	}
	
	
	public int getResolution()  
	{
		return modelHandle.getIntProperty("resolution");
	}
	public void setResolution(int value) throws SemanticException {
		modelHandle.setIntProperty("resolution", value);
	}

	

	public int getPdfEncoding()  
	{
		return modelHandle.getIntProperty("pdfEncoding");
	}
	public void setPdfEncoding(int value) throws SemanticException {
		modelHandle.setIntProperty("pdfEncoding", value);
	}

	
	public int getMacroSegment()  
	{
		return modelHandle.getIntProperty("macroSegment");
	}
	public void setMacroSegment(int value) throws SemanticException {
		modelHandle.setIntProperty("macroSegment", value);
	}
	
	public String getMacroFileId ()  
	{
		return modelHandle.getStringProperty("macroFileId");
	}
	public void setMacroFileId (String value) throws SemanticException {
		modelHandle.setStringProperty("macroFileId", value);
	}
	
	
	public String getMacroFilename()  
	{
		return modelHandle.getStringProperty("macroFilename");
	}
	public void setMacroFilename(String value) throws SemanticException {
		modelHandle.setStringProperty("macroFilename", value);
	}
	
	public String getMacroTimestamp()  
	{
		return modelHandle.getStringProperty("macroTimestamp");
	}
	public void setMacroTimestamp(String value) throws SemanticException {
		modelHandle.setStringProperty("macroTimestamp", value);
	}

	
	public String getMacroSender()  
	{
		return modelHandle.getStringProperty("macroSender");
	}
	public void setMacroSender(String value) throws SemanticException {
		modelHandle.setStringProperty("macroSender", value);
	}
	
	public String getMacroAddresse()  
	{
		return modelHandle.getStringProperty("macroAddresse");
	}
	public void setMacroAddresse(String value) throws SemanticException {
		modelHandle.setStringProperty("macroAddresse", value);
	}

	
	/**
	 * macroFileSize is stored as an int property; the setter narrows the long with a cast, so only
	 * sizes within int range come back unchanged from this getter.
	 */
	public long getMacroFileSize()  
	{
		return modelHandle.getIntProperty("macroFileSize");
	}
	public void setMacroFileSize(long value) throws SemanticException {
		modelHandle.setIntProperty("macroFileSize", (int)value);
	}
	
	public int getMacroSegmentCount()  
	{
		return modelHandle.getIntProperty("macroSegmentCount");
	}
	public void setMacroSegmentCount(int value) throws SemanticException {
		modelHandle.setIntProperty("macroSegmentCount", value);
	}
	
	
	public boolean isMacroLastSegment ()  
	{
		return modelHandle.getBooleanProperty("macroLastSegment");
	}
	public void setMacroLastSegment (boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("macroLastSegment", value);
	}
	

	public int getPdfRows()  
	{
		return modelHandle.getIntProperty("pdfRows");
	}
	public void setPdfRows(int value) throws SemanticException {
		modelHandle.setIntProperty("pdfRows", value);
	}
	
	public int getPdfMaxRows()  
	{
		return modelHandle.getIntProperty("pdfMaxRows");
	}
	public void setPdfMaxRows(int value) throws SemanticException {
		modelHandle.setIntProperty("pdfMaxRows", value);
	}
	
	public int getPdfColumns()  
	{
		return modelHandle.getIntProperty("pdfColumns");
	}
	public void setPdfColumns(int value) throws SemanticException {
		modelHandle.setIntProperty("pdfColumns", value);
	}
	
	
	public int getEcLevel()  
	{
		return modelHandle.getIntProperty("ecLevel");
	}
	public void setEcLevel(int value) throws SemanticException {
		modelHandle.setIntProperty("ecLevel", value);
	}

	
	public boolean isPdfCompact()  
	{
		return modelHandle.getBooleanProperty("pdfCompact");
	}
	public void setPdfCompact(boolean value) throws SemanticException {
		modelHandle.setBooleanProperty("pdfCompact", value);
	}
	

	public int getFnc1Mode()  
	{
		return modelHandle.getIntProperty("Fnc1Mode");
	}
	public void setFnc1Mode(int value) throws SemanticException {
		modelHandle.setIntProperty("Fnc1Mode", value);
	}
	
	
	public int getQREncoding()  
	{
		return modelHandle.getIntProperty("QREncoding");
	}
	public void setQREncoding(int value) throws SemanticException {
		modelHandle.setIntProperty("QREncoding", value);
	}

	
	public int getQRErrorCorrectionLevel()  
	{
		return modelHandle.getIntProperty("QRErrorCorrectionLevel");
	}
	public void setQRErrorCorrectionLevel(int value) throws SemanticException {
		modelHandle.setIntProperty("QRErrorCorrectionLevel", value);
	}
	
	
	public int getQRPreferredVersion()  
	{
		return modelHandle.getIntProperty("QRPreferredVersion");
	}
	public void setQRPreferredVersion(int value) throws SemanticException {
		modelHandle.setIntProperty("QRPreferredVersion", value);
	}
	

	/**
	 * Plain accessors for the eval fields; unlike the accessors above, they never touch the model
	 * handle.
	 */
	public String getEvalCode() {
		return evalCode;
	}

	public void setEvalCode(String evalCode) {
		this.evalCode = evalCode;
	}

	public String getEvalTextCode() {
		return evalTextCode;
	}

	public void setEvalTextCode(String evalTextCode) {
		this.evalTextCode = evalTextCode;
	}

	public String getEvalSupplement() {
		return evalSupplement;
	}

	public void setEvalSupplement(String evalSupplement) {
		this.evalSupplement = evalSupplement;
	}

	public String getEvalService() {
		return evalService;
	}

	public void setEvalService(String evalService) {
		this.evalService = evalService;
	}

	public String getEvalZip() {
		return evalZip;
	}

	public void setEvalZip(String evalZip) {
		this.evalZip = evalZip;
	}

	public String getEvalCountry() {
		return evalCountry;
	}

	public void setEvalCountry(String evalCountry) {
		this.evalCountry = evalCountry;
	}

	public String getEvalFileName() {
		return evalFileName;
	}

	public void setEvalFileName(String evalFileName) {
		this.evalFileName = evalFileName;
	}

	public String getEvalFileId() {
		return evalFileId;
	}

	public void setEvalFileId(String evalFileId) {
		this.evalFileId = evalFileId;
	}

	public String getEvalTimstamp() {
		return evalTimstamp;
	}

	public void setEvalTimstamp(String evalTimstamp) {
		this.evalTimstamp = evalTimstamp;
	}

	public String getEvalSender() {
		return evalSender;
	}

	public void setEvalSender(String evalSender) {
		this.evalSender = evalSender;
	}

	public String getEvalAddressee() {
		return evalAddressee;
	}

	public void setEvalAddressee(String evalAddressee) {
		this.evalAddressee = evalAddressee;
	}
	
	

	/**
	 * Kept separate from evalFileId; each has its own field and accessors.
	 */
	public String getEvalMacroFileId() {
		return evalMacroFileId ;
	}

	public void setEvalMacroFileId(String evalMacroFileId) {
		this.evalMacroFileId = evalMacroFileId;
	}
}
