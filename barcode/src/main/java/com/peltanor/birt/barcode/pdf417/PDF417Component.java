/*
 * Holds the PDF 417 settings of a report barcode: encoding, row and column limits, error
 * correction level, compact flag, bar size, rotation and the macro sequence fields. evaluateData
 * fills them from a BarcodeItem after the base class has read it. getFiller hands this object to
 * FillPDF417, which sets up a BarCode2D before painting: encoding goes to PDFMode, bar height to
 * barHeightCM, bar width to X, and the base margin to both the left and top margins. The copy
 * constructor and clone duplicate an existing instance.
 */
package com.peltanor.birt.barcode.pdf417;

import com.peltanor.birt.barcode.BaseBarcodeAppendComponent;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.io.Serializable;

/**
 * Encapsulates a PDF 417 bar code
 * 
 */
public class PDF417Component extends BaseBarcodeAppendComponent implements
		IBaseComponent, Serializable {

	private static final long serialVersionUID = 1L;
	// PDF 417 special arguments
	private int PDFMacroSegment = -1;
	/**
	 * The macro strings start empty, but evaluateData may leave null in sender, addressee, file
	 * name or timestamp. FillPDF417 replaces those nulls with empty strings, while the file id is
	 * passed on as is.
	 */
	private String PDFMacroFileId = "";
	private String PDFMacroFileName = "";
	private String PDFMacroTimeStamp = "";
	private String PDFMacroSender = "";
	private String PDFMacroAddresse = "";
	/**
	 * Stored as a long and passed unchanged to BarCode2D PDFMacroFileSize.
	 */
	private long PDFMacroFileSize = 0;
	private int PDFMacroSegmentCount = 0;
	private boolean PDFMacroLastSegment = false;
	/**
	 * Rows, max rows, columns and error correction level go straight to the BarCode2D fields of
	 * the same name. These defaults apply only until evaluateData or a setter replaces them.
	 */
	private int PDFRows = 3;
	private int PDFMaxRows = 30;
	private int PDFColumns = 10;
	private int PDFECLevel = 0;
	private boolean PDFCompact = false;

	/**
	 * Whole numbers handed to barHeightCM and X respectively.
	 */
	private int barHeight = 6;
	private int barWidth = 1;
	private int rotation = 0;

	public PDF417Component() {
		super();
	}

	/**
	 * Copies every PDF 417 field of bc through its getters, plus encoding, after the base
	 * constructor has run.
	 */
	protected PDF417Component(PDF417Component bc) {
		super(bc);
		PDFColumns = bc.getPDFColumns();
		PDFRows = bc.getPDFRows();
		PDFMaxRows = bc.getPDFMaxRows();
		PDFCompact = bc.isPDFCompact();
		PDFECLevel = bc.getPDFECLevel();
		barHeight = bc.getBarHeight();
		barWidth = bc.getBarWidth();
		PDFMacroAddresse = bc.getPDFMacroAddresse();
		PDFMacroSender = bc.getPDFMacroSender();
		PDFMacroFileId = bc.getPDFMacroFileId();
		PDFMacroFileName = bc.getPDFMacroFileName();
		PDFMacroFileSize = bc.getPDFMacroFileSize();
		PDFMacroLastSegment = bc.isPDFMacroLastSegment();
		PDFMacroSegment = bc.getPDFMacroSegment();
		PDFMacroSegmentCount = bc.getPDFMacroSegmentCount();
		PDFMacroTimeStamp = bc.getPDFMacroTimeStamp();
		encoding = bc.getEncoding();
		rotation = bc.getRotation();
	}

	/**
	 * Every field here is overwritten from the item, so values set earlier through setters are
	 * lost. The macro strings come from the item's evaluated getters and the numeric settings from
	 * the plain ones.
	 */
	@Override
	public void evaluateData(BarcodeItem bi) {
		super.evaluateData(bi);
		encoding = bi.getPdfEncoding();
		PDFColumns = bi.getPdfColumns();
		PDFRows = bi.getPdfRows();
		PDFMaxRows = bi.getPdfMaxRows();
		PDFCompact = bi.isPdfCompact();
		PDFECLevel = bi.getEcLevel();
		barHeight = bi.getBarHeight();
		barWidth = bi.getBarWidth();
		PDFMacroAddresse = bi.getEvalAddressee();
		PDFMacroSender = bi.getEvalSender();
		PDFMacroFileId = bi.getEvalMacroFileId();
		PDFMacroFileName = bi.getEvalFileName();
		PDFMacroFileSize = bi.getMacroFileSize();
		PDFMacroLastSegment = bi.isMacroLastSegment();
		PDFMacroSegment = bi.getMacroSegment();
		PDFMacroSegmentCount = bi.getMacroSegmentCount();
		PDFMacroTimeStamp = bi.getEvalTimstamp();
		rotation = bi.getRotation();
	}

	/**
	 * @return the rotation
	 */
	@Override
	public int getRotation() {
		return rotation;
	}

	/**
	 * @param rotation
	 *            the rotation to set
	 */
	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getBarHeight() {
		return barHeight;
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * Segment identifier of a PDF 417 macro sequence
	 */
	public int getPDFMacroSegment() {
		return PDFMacroSegment;
	}

	public void setPDFMacroSegment(int macroSegment) {
		PDFMacroSegment = macroSegment;
	}

	/**
	 * The macro file id is copied and evaluated here, and FillPDF417 passes it to BarCode2D.
	 */
	public String getPDFMacroFileId() {
		return PDFMacroFileId;
	}

	public void setPDFMacroFileId(String macroFileId) {
		PDFMacroFileId = macroFileId;
	}

	public String getPDFMacroFileName() {
		return PDFMacroFileName;
	}

	public void setPDFMacroFileName(String macroFileName) {
		PDFMacroFileName = macroFileName;
	}

	public String getPDFMacroTimeStamp() {
		return PDFMacroTimeStamp;
	}

	public void setPDFMacroTimeStamp(String macroTimeStamp) {
		PDFMacroTimeStamp = macroTimeStamp;
	}

	public String getPDFMacroSender() {
		return PDFMacroSender;
	}

	public void setPDFMacroSender(String macroSender) {
		PDFMacroSender = macroSender;
	}

	public String getPDFMacroAddresse() {
		return PDFMacroAddresse;
	}

	public void setPDFMacroAddresse(String macroAddresse) {
		PDFMacroAddresse = macroAddresse;
	}

	/**
	 * The file size of a macro sequence
	 */
	public long getPDFMacroFileSize() {
		return PDFMacroFileSize;
	}

	public void setPDFMacroFileSize(long macroFileSize) {
		PDFMacroFileSize = macroFileSize;
	}

	/**
	 * How many segments in the sequence.
	 */
	public int getPDFMacroSegmentCount() {
		return PDFMacroSegmentCount;
	}

	public void setPDFMacroSegmentCount(int macroSegmentCount) {
		PDFMacroSegmentCount = macroSegmentCount;
	}

	/**
	 * Whether this segment is the last of a macro sequence
	 */
	public boolean isPDFMacroLastSegment() {
		return PDFMacroLastSegment;
	}

	public void setPDFMacroLastSegment(boolean macroLastSegment) {
		PDFMacroLastSegment = macroLastSegment;
	}

	public int getPDFRows() {
		return PDFRows;
	}

	public void setPDFRows(int rows) {
		PDFRows = rows;
	}

	public int getPDFMaxRows() {
		return PDFMaxRows;
	}

	public void setPDFMaxRows(int maxRows) {
		PDFMaxRows = maxRows;
	}

	/**
	 * Number of data columns for PDF 417
	 */
	public int getPDFColumns() {
		return PDFColumns;
	}

	public void setPDFColumns(int columns) {
		PDFColumns = columns;
	}

	/**
	 * PDF 417 error correction level
	 */
	public int getPDFECLevel() {
		return PDFECLevel;
	}

	public void setPDFECLevel(int level) {
		PDFECLevel = level;
	}

	public boolean isPDFCompact() {
		return PDFCompact;
	}

	public void setPDFCompact(boolean compact) {
		PDFCompact = compact;
	}

	/**
	 * A CloneNotSupportedException is rethrown unchecked. After cloneBc, the macro strings are
	 * assigned to the copy explicitly, and sharing them is enough because strings are immutable.
	 */
	@Override
	public Object clone() {
		PDF417Component clone = null;
		try {
			clone = (PDF417Component) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		super.cloneBc(clone);
		clone.PDFMacroFileId = PDFMacroFileId;
		clone.PDFMacroFileName = PDFMacroFileName;
		clone.PDFMacroTimeStamp = PDFMacroTimeStamp;
		clone.PDFMacroSender = PDFMacroSender;
		clone.PDFMacroAddresse = PDFMacroAddresse;
		clone.PDFMacroFileId = PDFMacroFileId;

		return clone;
	}

	/**
	 * Creates the filler that paints this barcode
	 */
	public J4LFiller getFiller() {
		// Returns a new filler on each call. Its paint casts the component argument it receives
		// rather than using this instance.
		return new FillPDF417(this);
	}

}
