/*
 * Renders a Datamatrix barcode into a report image, either during filling or at a delayed
 * evaluation time, and also paints design previews. The code field carries state between phases:
 * evaluateBc or evaluateDesign sets it and paint reads it, so evaluation must come first. fill
 * creates the print image and either draws it at once or registers it with the fill context, which
 * later calls evaluateDelayedElement on that same element. Drawing runs copy, then getBCImage,
 * then paint, and ends as a PNG renderable.
 */
package com.peltanor.jr.datamatrix;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.rdatamatrix.RDataMatrix;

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

@SuppressWarnings("serial")
public class FillDatamatrix extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable {
	private final DatamatrixComponent bc;
	/**
	 * Last evaluated barcode text; null until one of the evaluate methods runs.
	 */
	private String code;

	public FillDatamatrix(DatamatrixComponent bc, JRFillObjectFactory factory) {
		this.bc = bc;
	}

	/**
	 * Only NOW counts as immediate; every other time, group included, goes through delayed
	 * evaluation in fill.
	 */
	protected boolean isEvaluateNow() {
		if (bc.getEvaluationTime() == EvaluationTimeEnum.NOW) {
			return true;
		}

		return false;
	}

	@Override
	public void evaluate(byte evaluation) throws JRException {
		// For delayed times nothing is evaluated here; evaluateDelayedElement evaluates the
		// expression later instead.
		if (isEvaluateNow()) {
			evaluateBc(evaluation);
		}
	}

	@Override
	public JRPrintElement fill() {

		JRComponentElement element = fillContext.getComponentElement();

		JRTemplateImage templateImage = new JRTemplateImage(fillContext.getElementOrigin(), fillContext.getDefaultStyleProvider());
		templateImage.setStyle(fillContext.getElementStyle());

		// Position and size come from the design element, with Y from the current print position;
		// width and height also set the pixel size of the bitmap drawn later.
		JRTemplatePrintImage image = new JRTemplatePrintImage(templateImage, elementId);

		image.setX(element.getX());
		image.setY(fillContext.getElementPrintY());
		image.setWidth(element.getWidth());
		image.setHeight(element.getHeight());

		if (isEvaluateNow()) {
			copy(image);
		} else {
			// The image is returned without content; the fill context later hands it back to
			// evaluateDelayedElement for the chosen time and group.
			fillContext.registerDelayedEvaluation(image, bc.getEvaluationTime(), bc.getEvaluationGroup());
		}

		return image;
	}

	@Override
	public FillPrepareResult prepare(int availableHeight) {
		// The barcode never stretches, so the element keeps its design height.
		return FillPrepareResult.PRINT_NO_STRETCH;
	}

	@Override
	public JRFillCloneable createClone(JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void evaluateDelayedElement(JRPrintElement element, byte evaluation) throws JRException {
		evaluateBc(evaluation);
		copy((JRPrintImage) element);
	}

	protected void evaluateBc(byte evaluation) throws JRException {

		code = JRStringUtil.getString(fillContext.evaluate(bc.getCodeExpression(), evaluation));
	}

	protected void copy(JRPrintImage image) {
		BufferedImage img;
		try {
			img = getBCImage(bc, image);

			Renderable renderable = RenderableUtil.getInstance(fillContext.getFiller().getJasperReportsContext()).getRenderable(img, ImageTypeEnum.PNG, OnErrorTypeEnum.ERROR);
			image.setRenderable(renderable);
		} catch (JRException e) {
			// Rethrown unchecked because copy is reached from fill, which declares no checked
			// exceptions.
			throw new JRRuntimeException(e);
		}

	}

	protected BufferedImage getBCImage(DatamatrixComponent bc, JRPrintImage image) throws JRException {
		// TYPE_INT_RGB has no alpha, so the back colour is painted over the whole bitmap first. A
		// 100x40 element gives a 100x40 pixel image.
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = bufferedImage.createGraphics();

		graphics.setColor(bc.getBackColor());
		graphics.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());

		paint(bc, graphics, bufferedImage.getWidth(), bufferedImage.getHeight());
		// Disposed here because paint disposes only the graphics it creates itself.
		graphics.dispose();

		return bufferedImage;
	}

	@Override
	public void evaluateDesign() {
		// Design previews take the expression's text instead of evaluating it.
		code = JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());
	}

	@Override
	public void paint(IBaseComponent component, Graphics2D g, int w, int h) throws JRException {
		DatamatrixComponent bc = (DatamatrixComponent) component;
		Graphics2D graphics = g;
		BufferedImage bufferedImage = null;
		if (bc.isFullSize()) {
			// paint onto an image of at least 500x500 and scale it down afterwards
			int fullWidth = w;
			// Each side is raised to at least 500: a 120x80 element paints onto a 500x500 buffer,
			// and an 800x300 one onto 800x500.
			if (fullWidth < 500) {
				fullWidth = 500;
			}
			int fullHeight = h;
			if (fullHeight < 500) {
				fullHeight = 500;
			}
			bufferedImage = new BufferedImage(fullWidth, fullHeight, BufferedImage.TYPE_INT_RGB);
			graphics = (Graphics2D) bufferedImage.getGraphics();
		}

		RDataMatrix bcode = new RDataMatrix();
		bcode.resolution = 1;
		bcode.barType = 31;
		bcode.code = code;
		// The barcode is still sized to w by h, even when it paints into the larger buffer.
		bcode.setSize(w, h);
		bcode.backColor = bc.getBackColor();
		bcode.barColor = bc.getForeColor();
		bcode.encoding = bc.getEncoding();
		bcode.preferredFormat = bc.getPreferredVersion();
		bcode.processTilde = bc.isProcessTilde();
		bcode.rotate = bc.getRotation();
		bcode.margin = bc.getMargin();
		bcode.dotPixels = bc.getModuleSize();

		bcode.paint(graphics);

		if (bc.isFullSize()) {
			// Copies only the area the barcode reports as painted and scales it into the w by h
			// target, so the unused part of the buffer is left out.
			g.drawImage(bufferedImage, 0, 0, w, h, 0, 0, bcode.getPaintedWidth(), bcode.getPaintedHeight(), null);
			// Disposes only the buffer's graphics; the caller's g stays open.
			graphics.dispose();
		}

	}
}
