/*
 * Renders a PDF417 barcode element into a report image, either while the report fills or as a
 * design-time preview. At fill time, evaluateBc evaluates the code expression and five macro
 * expressions into the string fields. fill then creates a fixed-size print image and either
 * renders it at once (evaluation time NOW) or registers it for delayed evaluation, in which case
 * evaluateDelayedElement evaluates and renders it later. For previews, evaluateDesign fills the
 * same fields with the raw expression text. Rendering runs copy, then getBCImage, then paint, and
 * paint reads those fields, so they must be set before paint runs.
 */
package com.peltanor.jr.pdf417;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.rbarcode.BarCode2D;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.Renderable;
import net.sf.jasperreports.engine.RenderableUtil;
import net.sf.jasperreports.engine.component.BaseFillComponent;
import net.sf.jasperreports.engine.component.FillPrepareResult;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillCloneable;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;
import net.sf.jasperreports.engine.fill.JRTemplateImage;
import net.sf.jasperreports.engine.fill.JRTemplatePrintImage;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.type.ImageTypeEnum;
import net.sf.jasperreports.engine.type.OnErrorTypeEnum;
import net.sf.jasperreports.engine.util.JRExpressionUtil;
import net.sf.jasperreports.engine.util.JRStringUtil;

public class FillPDF417 extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable {
	private final PDF417Component bc;

	/**
	 * Evaluated data string for the barcode. Like the macro fields below, it is written by
	 * evaluateBc or evaluateDesign and read by paint.
	 */
	private String code;

	private String fileId;

	private String fileName;

	private String sender;

	private String addresse;

	private String timestamp;

	/**
	 * The fill object factory is not kept, which is why getDesignFiller can pass null for it.
	 */
	public FillPDF417(PDF417Component bc, JRFillObjectFactory factory) {
		this.bc = bc;
	}

	/**
	 * True only for NOW. Every other evaluation time leaves rendering to evaluateDelayedElement.
	 */
	protected boolean isEvaluateNow() {
		if (this.bc.getEvaluationTime() == EvaluationTimeEnum.NOW)
			return true;
		return false;
	}

	@Override
	public void evaluate(byte evaluation) throws JRException {
		// For delayed evaluation times nothing is evaluated here, so the fields keep whatever
		// values they already had until evaluateDelayedElement runs.
		if (isEvaluateNow()) {
			evaluateBc(evaluation);
		}

	}

	@Override
	public JRPrintElement fill() {
		JRComponentElement element = this.fillContext.getComponentElement();
		JRTemplateImage templateImage = new JRTemplateImage(this.fillContext.getElementOrigin(),
				this.fillContext.getDefaultStyleProvider());
		templateImage.setStyle(this.fillContext.getElementStyle());

		// The print image takes the element's width and height, and getBCImage sizes its raster
		// from these, so the bitmap matches the element box exactly.
		JRTemplatePrintImage image = new JRTemplatePrintImage(templateImage, this.elementId);
		image.setX(element.getX());
		image.setY(this.fillContext.getElementPrintY());
		image.setWidth(element.getWidth());
		image.setHeight(element.getHeight());
		// Rendering now relies on the fields set by evaluate in the same pass. Otherwise the image
		// is returned without a renderable, and the engine later passes it back to
		// evaluateDelayedElement.
		if (isEvaluateNow()) {
			copy(image);
		} else {
			this.fillContext.registerDelayedEvaluation(image, this.bc.getEvaluationTime(), this.bc.getEvaluationGroup());
		}
		return image;
	}

	@Override
	public FillPrepareResult prepare(int availableHeight) {
		// The barcode element never stretches; it keeps its design height.
		return FillPrepareResult.PRINT_NO_STRETCH;
	}

	@Override
	public JRFillCloneable createClone(JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void evaluateDelayedElement(JRPrintElement element, byte evaluation) throws JRException {
		// Evaluation has to come before copy, because paint reads the fields that evaluateBc sets.
		evaluateBc(evaluation);
		copy((JRPrintImage) element);
	}

	protected void evaluateBc(byte evaluation) throws JRException {

		// Each result is stored as a string. paint later substitutes an empty string for a null
		// sender, addressee, file name or timestamp, while code and file id are passed on as they
		// are.
		this.code = JRStringUtil.getString(this.fillContext.evaluate(bc.getCodeExpression(), evaluation));
		this.fileId = JRStringUtil.getString(this.fillContext.evaluate(bc.getPDFMacroFileId(), evaluation));
		this.fileName = JRStringUtil.getString(this.fillContext.evaluate(bc.getPDFMacroFileName(), evaluation));

		this.sender = JRStringUtil.getString(this.fillContext.evaluate(bc.getPDFMacroSender(), evaluation));
		this.addresse = JRStringUtil.getString(this.fillContext.evaluate(bc.getPDFMacroAddresse(), evaluation));

		this.timestamp = JRStringUtil.getString(this.fillContext.evaluate(bc.getPDFMacroTimeStamp(), evaluation));

	}

	/**
	 * Wraps JRException in JRRuntimeException so that fill, which declares no checked exceptions,
	 * can call this. The bitmap becomes a PNG renderable, and OnErrorTypeEnum.ERROR makes a
	 * conversion failure surface as an error.
	 */
	protected void copy(JRPrintImage image) {
		try {

			final BufferedImage img = getBCImage(bc, image);
			Renderable renderable = RenderableUtil.getInstance(this.fillContext.getFiller().getJasperReportsContext())
					.getRenderable(img, ImageTypeEnum.PNG, OnErrorTypeEnum.ERROR);
			image.setRenderable(renderable);
		} catch (JRException e) {
			throw new JRRuntimeException(e);
		}
	}

	protected BufferedImage getBCImage(PDF417Component bc, JRPrintImage image) throws JRException {
		// The raster is opaque RGB, so the back-color fill is what shows under and around the
		// bars. The graphics context is disposed here because this method created it.
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = bufferedImage.createGraphics();
		graphics.setColor(bc.getBackColor());
		graphics.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());

		paint(bc, graphics, bufferedImage.getWidth(), bufferedImage.getHeight());
		graphics.dispose();

		return bufferedImage;
	}

	@Override
	public void evaluateDesign( ) {
		// Design preview: the fields take the text of simple expressions instead of evaluated
		// values, so no fill context is needed.
		this.code = JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());
		this.fileId = JRExpressionUtil.getSimpleExpressionText(bc.getPDFMacroFileId());
		this.fileName = JRExpressionUtil.getSimpleExpressionText(bc.getPDFMacroFileName());

		this.sender = JRExpressionUtil.getSimpleExpressionText(bc.getPDFMacroSender());
		this.addresse = JRExpressionUtil.getSimpleExpressionText(bc.getPDFMacroAddresse());

		this.timestamp = JRExpressionUtil.getSimpleExpressionText(bc.getPDFMacroTimeStamp());
	}

	/**
	 * Paint method for JasperViewer and exporters
	 * 
	 * @param baseComponent
	 *            - the bar code component
	 * @param g
	 *            - the graphics context to paint the BC
	 * @param w
	 *            - the width of the area where the component will be painted
	 * @param h
	 *            - the height of the area where the component will be painted
	 */
	@Override
	public void paint(IBaseComponent baseComponent, Graphics2D g, int w, int h) throws JRException {
		PDF417Component bc = (PDF417Component) baseComponent;
		Graphics2D graphics = g;
		BufferedImage bufferedImage = null;

		if (bc.isFullSize()) {
			// paint into an off-screen image of at least 500x500, then scale it into the target area
			int fullWidth = w;
			// Example: a 120x80 target gets a 500x500 buffer. The barcode is drawn there, and only
			// its painted area is later scaled into the 120x80 target.
			if (fullWidth < 500)
				fullWidth = 500;
			int fullHeight = h;
			if (fullHeight < 500)
				fullHeight = 500;
			bufferedImage = new BufferedImage(fullWidth, fullHeight, BufferedImage.TYPE_INT_RGB);
			graphics = (Graphics2D) bufferedImage.getGraphics();
		}

		final BarCode2D bcode = new BarCode2D();
		bcode.barType = 30;
		bcode.resolution = 1;
		bcode.code = this.code;
		// The barcode size is still the target w and h, even when drawing into the larger
		// off-screen buffer.
		bcode.setSize(w, h);
		bcode.backColor = bc.getBackColor();
		bcode.barColor = bc.getForeColor();

		bcode.PDFMode = bc.getEncoding();
		// Bar height goes to the barcode as centimetres and bar width as X, both taken unchanged
		// from the component.
		bcode.barHeightCM = bc.getBarHeight();
		bcode.X = bc.getBarWidth();

		bcode.PDFECLevel = bc.getPDFECLevel();
		bcode.PDFColumns = bc.getPDFColumns();
		bcode.PDFRows = bc.getPDFRows();
		bcode.PDFMaxRows = bc.getPDFMaxRows();

		bcode.PDFCompact = bc.isPDFCompact();

		bcode.PDFMacroLastSegment = bc.isPDFMacroLastSegment();
		bcode.PDFMacroSegmentCount = bc.getPDFMacroSegmentCount();
		bcode.PDFMacroSegment = bc.getPDFMacroSegment();

		// These null-to-empty replacements write back into the fields, so they persist for later
		// paints by the same filler.
		if (this.sender == null)
			this.sender = "";
		bcode.PDFMacroSender = this.sender;
		if (this.addresse == null)
			this.addresse = "";
		bcode.PDFMacroAddresse = this.addresse;
		if (this.fileName == null)
			this.fileName = "";
		bcode.PDFMacroFileName = this.fileName;
		bcode.PDFMacroFileSize = bc.getPDFMacroFileSize();
		bcode.PDFMacroFileId = this.fileId;
		if (this.timestamp == null)
			this.timestamp = "";

		bcode.PDFMacroTimeStamp = this.timestamp;

		bcode.processTilde = bc.isProcessTilde();
		bcode.rotate = bc.getRotation();

		// The single margin value is used for both the left and the top margin.
		bcode.leftMarginCM = bc.getMargin();
		bcode.topMarginCM = bc.getMargin();

		bcode.paint(graphics);

		if (bc.isFullSize()) {
			final int paintedWidth = (int) bcode.getPaintedArea().getWidth();
			final int paintedHeight = (int) bcode.getPaintedArea().getHeight();
			// The source rectangle is the painted area measured from the buffer origin, and the
			// destination is the whole w by h target, so the barcode is stretched or shrunk to
			// fill it.
			g.drawImage(bufferedImage, 0, 0, w, h, 0, 0, paintedWidth, paintedHeight, null);
			// Disposes only the off-screen context; the caller's g stays open. In the other branch
			// graphics is g itself, and it is not disposed here.
			graphics.dispose();
		}
	}

}
