/*
 * Holds the design settings of a PDF417 barcode element. Layout numbers, error correction, compact
 * mode, rotation and macro-segment values are plain fields; the macro file id, file name,
 * timestamp, sender and addressee are report expressions. PDF417Digester sets the expressions from
 * XML, PDF417Compiler copies the component through the protected constructor, and FillPDF417 reads
 * the values when painting. clone deep-copies the macro expressions and starts without event
 * listeners.
 */
package com.peltanor.jr.pdf417;

import com.peltanor.jr.BaseBarcodeAppendComponent;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;
import net.sf.jasperreports.engine.util.JRCloneUtils;

public class PDF417Component extends BaseBarcodeAppendComponent implements IBaseComponent, Serializable, JRCloneable,
		JRChangeEventsSupport {
	private static final long serialVersionUID = 1L;

	/**
	 * Both default to -1. FillPDF417.paint hands PDFMacroSegment to the barcode unchanged.
	 */
	private int ECI = -1;
	private int PDFMacroSegment = -1;

	private JRExpression PDFMacroFileId = null;
	private JRExpression PDFMacroFileName = null;
	private JRExpression PDFMacroTimeStamp = null;
	private JRExpression PDFMacroSender = null;
	private JRExpression PDFMacroAddresse = null;

	/**
	 * Macro file size and segment count start at zero and last-segment at false; paint copies all
	 * three to the barcode as they are.
	 */
	private long PDFMacroFileSize = 0;
	private int PDFMacroSegmentCount = 0;
	private boolean PDFMacroLastSegment = false;

	/**
	 * Indicates the number of rows.
	 */
	private int PDFRows = 3;
	/**
	 * Indicates the maximum number of rows allowed, to avoid the bar code
	 * becoming too long.
	 */
	private int PDFMaxRows = 30;
	/**
	 * This parameter indicates the number of columns in which this symbol is
	 * separated.
	 */
	private int PDFColumns = 10;
	// Error correction level
	private int PDFECLevel = 0;
	/**
	 * Compact PDF417 mode
	 */
	private boolean PDFCompact = false;
	/**
	 * Height of the bars in cm
	 */
	private int barHeight = 6;
	/**
	 * Width of the bars
	 */
	private int barWidth = 1;
	/**
	 * The angle of rotation.
	 */
	private int rotation = 0;

	/**
	 * Support for events.
	 */
	private transient JRPropertyChangeSupport eventSupport;

	public PDF417Component() {
		super();
	}

	/**
	 * Used by PDF417Compiler.toCompiledComponent. super copies the inherited settings; then each
	 * number and flag is copied directly, and each macro expression is passed through
	 * baseFactory.getExpression.
	 */
	protected PDF417Component(PDF417Component bc, JRBaseObjectFactory baseFactory) {
		super(bc, baseFactory);
		this.PDFColumns = bc.getPDFColumns();
		this.PDFRows = bc.getPDFRows();
		this.PDFMaxRows = bc.getPDFMaxRows();

		this.PDFCompact = bc.isPDFCompact();

		this.PDFECLevel = bc.getPDFECLevel();

		this.barHeight = bc.getBarHeight();
		this.barWidth = bc.getBarWidth();

		this.PDFMacroAddresse = baseFactory.getExpression(bc.getPDFMacroAddresse());
		this.PDFMacroSender = baseFactory.getExpression(bc.getPDFMacroSender());
		this.PDFMacroFileId = baseFactory.getExpression(bc.getPDFMacroFileId());
		this.PDFMacroFileName = baseFactory.getExpression(bc.getPDFMacroFileName());

		this.PDFMacroFileSize = bc.getPDFMacroFileSize();
		this.PDFMacroLastSegment = bc.isPDFMacroLastSegment();
		this.PDFMacroSegment = bc.getPDFMacroSegment();
		this.PDFMacroSegmentCount = bc.getPDFMacroSegmentCount();
		this.PDFMacroTimeStamp = baseFactory.getExpression(bc.getPDFMacroTimeStamp());
		// encoding is an inherited field, set here after super has run.
		this.encoding = bc.getEncoding();
		this.rotation = bc.getRotation();
		this.ECI = bc.getECI();

	}

	@Override
	public int getECI() {
		return ECI;
	}

	@Override
	public void setECI(int eCI) {
		ECI = eCI;
	}

	@Override
	public int getRotation() {
		return rotation;
	}

	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * @return Height of the bars in cm
	 */
	public int getBarHeight() {
		return barHeight;
	}

	/**
	 * @param barHeight
	 *            Height of the bars in cm
	 */
	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	/**
	 * @return Width of the bars
	 */
	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * @param barWidth
	 *            Width of the bars
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	/**
	 * Index of the macro PDF417 segment
	 */
	public int getPDFMacroSegment() {
		return PDFMacroSegment;
	}

	public void setPDFMacroSegment(int macroSegment) {
		PDFMacroSegment = macroSegment;
	}

	public JRExpression getPDFMacroFileId() {
		return PDFMacroFileId;
	}

	public void setPDFMacroFileId(JRExpression macroFileId) {
		PDFMacroFileId = macroFileId;
	}

	public JRExpression getPDFMacroFileName() {
		return PDFMacroFileName;
	}

	public void setPDFMacroFileName(JRExpression macroFileName) {
		PDFMacroFileName = macroFileName;
	}

	public JRExpression getPDFMacroTimeStamp() {
		return PDFMacroTimeStamp;
	}

	public void setPDFMacroTimeStamp(JRExpression macroTimeStamp) {
		PDFMacroTimeStamp = macroTimeStamp;
	}

	public JRExpression getPDFMacroSender() {
		return PDFMacroSender;
	}

	public void setPDFMacroSender(JRExpression macroSender) {
		PDFMacroSender = macroSender;
	}

	public JRExpression getPDFMacroAddresse() {
		return PDFMacroAddresse;
	}

	public void setPDFMacroAddresse(JRExpression macroAddresse) {
		PDFMacroAddresse = macroAddresse;
	}

	public long getPDFMacroFileSize() {
		return PDFMacroFileSize;
	}

	public void setPDFMacroFileSize(long macroFileSize) {
		PDFMacroFileSize = macroFileSize;
	}

	public int getPDFMacroSegmentCount() {
		return PDFMacroSegmentCount;
	}

	public void setPDFMacroSegmentCount(int macroSegmentCount) {
		PDFMacroSegmentCount = macroSegmentCount;
	}

	/**
	 * Indicates the last file segment
	 */
	public boolean isPDFMacroLastSegment() {
		return PDFMacroLastSegment;
	}

	public void setPDFMacroLastSegment(boolean macroLastSegment) {
		PDFMacroLastSegment = macroLastSegment;
	}

	/**
	 * Indicates the number of rows.
	 */
	public int getPDFRows() {
		return PDFRows;
	}

	public void setPDFRows(int rows) {
		PDFRows = rows;
	}

	/**
	 * Indicates the maximum number of rows allowed, to avoid the bar code
	 * becoming too long.
	 */
	public int getPDFMaxRows() {
		return PDFMaxRows;
	}

	public void setPDFMaxRows(int maxRows) {
		PDFMaxRows = maxRows;
	}

	/**
	 * This parameter indicates the number of columns in which this symbol is
	 * separated.
	 */
	public int getPDFColumns() {
		return PDFColumns;
	}

	public void setPDFColumns(int columns) {
		PDFColumns = columns;
	}

	/**
	 * Indicates the error correction level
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

	@Override
	public JRPropertyChangeSupport getEventSupport() {
		// Lazy creation under the object's lock, so two threads calling this first end up with the
		// same instance.
		synchronized (this) {
			if (eventSupport == null) {
				eventSupport = new JRPropertyChangeSupport(this);
			}
		}
		return eventSupport;
	}

	@Override
	public Object clone() {
		PDF417Component clone = null;
		try {
			// super.clone gives a shallow copy that shares every expression reference with this
			// object. cloneBc then handles the inherited parts, and the lines below replace the
			// macro expressions with copies, with null staying null.
			clone = (PDF417Component) super.clone();
		}

		catch (CloneNotSupportedException e) {
			throw new JRRuntimeException(e);
		}

		super.cloneBc(clone);

		clone.PDFMacroFileId = JRCloneUtils.nullSafeClone(this.PDFMacroFileId);
		clone.PDFMacroFileName = JRCloneUtils.nullSafeClone(this.PDFMacroFileName);
		clone.PDFMacroTimeStamp = JRCloneUtils.nullSafeClone(this.PDFMacroTimeStamp);
		clone.PDFMacroSender = JRCloneUtils.nullSafeClone(this.PDFMacroSender);
		clone.PDFMacroAddresse = JRCloneUtils.nullSafeClone(this.PDFMacroAddresse);
		clone.PDFMacroFileId = JRCloneUtils.nullSafeClone(this.PDFMacroFileId);

		// The clone starts without listeners, and its getEventSupport creates a fresh support
		// instead of sharing the original's.
		clone.eventSupport = null;
		return clone;
	}

	@Override
	public J4LDesignFiller getDesignFiller() {
		// Each call builds a new filler bound to this component. The null factory works because
		// the FillPDF417 constructor ignores it, and paint uses whatever evaluateDesign has put
		// into the filler's fields.
		return new FillPDF417(this, null);
	}
}
