/*
 * Fills a MaxiCode report element at fill time by evaluating four string expressions (code,
 * country, service class, zip) and drawing them as a PNG image on a print image. evaluate stores
 * the results in fields only when the evaluation time is NOW. fill builds the print image and then
 * either renders it at once or registers it for delayed evaluation, in which case
 * evaluateDelayedElement evaluates and renders later. Rendering runs copy, then getBCImage, then
 * paint, and paint reads the fields, so an evaluation must come before each paint. evaluateDesign
 * sets the same fields from the expressions' plain text for design-time painting.
 */
package com.peltanor.jr.maxicode;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.rmaxicode.RMaxiCode;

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

public class FillMaxicode extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable {

	private String code;
	private String country;
	private String serviceClass;
	private String zipCode;
	/**
	 * Design component that supplies the expressions, colors, mode and evaluation settings; set
	 * once in the constructor and read by every later call.
	 */
	private final MaxicodeComponent bc;


	public FillMaxicode(MaxicodeComponent bc, JRFillObjectFactory factory) {
		this.bc = bc;		
	}
	
	/**
	 * Any other evaluation time returns false, which makes fill defer rendering and evaluate skip
	 * storing values.
	 */
	protected boolean isEvaluateNow() {
		if (bc.getEvaluationTime() == EvaluationTimeEnum.NOW)
			return true;
		return false;
	}

	@Override
	public void evaluate(byte evaluation) throws JRException {
		if (isEvaluateNow())
			evaluateBc(evaluation);

	}

	@Override
	public JRPrintElement fill() {
		JRComponentElement element = fillContext.getComponentElement();
		// The template carries the element's origin and style; position and size are copied from
		// the design element, except Y, which is the current print position.
		JRTemplateImage templateImage = new JRTemplateImage(fillContext.getElementOrigin(),
				fillContext.getDefaultStyleProvider());
		templateImage.setStyle(fillContext.getElementStyle());
		JRTemplatePrintImage image = new JRTemplatePrintImage(templateImage, elementId);
		image.setX(element.getX());
		image.setY(fillContext.getElementPrintY());
		image.setWidth(element.getWidth());
		image.setHeight(element.getHeight());
		// With NOW the fields were already set by evaluate, so the image is drawn now; otherwise
		// the engine later passes this same image to evaluateDelayedElement at the chosen time or
		// group.
		if (isEvaluateNow()) {
			copy(image);
		} else {
			fillContext.registerDelayedEvaluation(image, bc.getEvaluationTime(), bc.getEvaluationGroup());
		}
		return image;
	}

	
	@Override
	public FillPrepareResult prepare(int availableHeight) {
		// Returns PRINT_NO_STRETCH whatever height is available, so the barcode keeps its designed
		// height.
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
		// Each result is turned into a string and kept in a field for paint; paint replaces a null
		// country, service class or zip with an empty string.
		code = JRStringUtil.getString(fillContext.evaluate(bc.getCodeExpression(), evaluation));
		country = JRStringUtil.getString(fillContext.evaluate(bc.getCountryExpression(), evaluation));
		serviceClass = JRStringUtil.getString(fillContext.evaluate(bc.getServiceExpression(), evaluation));
		zipCode = JRStringUtil.getString(fillContext.evaluate(bc.getZipExpression(), evaluation));
	}

	/**
	 * Rethrows any JRException from drawing or from building the renderable as an unchecked
	 * JRRuntimeException, because fill, which calls this, declares no checked exceptions.
	 */
	protected void copy(JRPrintImage image) {
		try {
			BufferedImage img = getBCImage(bc, image);
			// OnErrorTypeEnum.ERROR makes a failure to build the PNG renderable surface as an
			// exception.
			Renderable renderable = RenderableUtil.getInstance(fillContext.getFiller().getJasperReportsContext())
					.getRenderable(img, ImageTypeEnum.PNG, OnErrorTypeEnum.ERROR);
			image.setRenderable(renderable);
		} catch (JRException e) {
			throw new JRRuntimeException(e);
		}
	}
	
	protected BufferedImage getBCImage(MaxicodeComponent bc, JRPrintImage image) throws JRException {
		// One pixel per unit of the print element's width and height, RGB with no alpha; the
		// background is filled before paint draws on top.
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = bufferedImage.createGraphics();
		graphics.setColor(bc.getBackColor());
		graphics.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
		paint(bc, graphics, bufferedImage.getWidth(), bufferedImage.getHeight());
		graphics.dispose();
		return bufferedImage;
	}

	@Override
	public void evaluateDesign() {
		// Uses each expression's text without evaluating it, so a design-time preview shows the
		// literal text.
		code = JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());
		country = JRExpressionUtil.getSimpleExpressionText(bc.getCountryExpression());
		serviceClass = JRExpressionUtil.getSimpleExpressionText(bc.getServiceExpression());
		zipCode = JRExpressionUtil.getSimpleExpressionText(bc.getZipExpression());

	}

	@Override
	public void paint(IBaseComponent baseComponent, Graphics2D canvas, int width, int height) throws JRException {
		// This local bc shadows the field: colors and settings come from the passed component,
		// while the data comes from the fields set by evaluate or evaluateDesign.
		MaxicodeComponent bc = (MaxicodeComponent) baseComponent;

		RMaxiCode bcode = new RMaxiCode();
		Graphics2D graphics = canvas;

		BufferedImage bufferedImage = null;

		// in full size mode the code is painted offscreen and then scaled onto the canvas
		if (bc.isFullSize()) {
			// Full-size mode draws on an offscreen buffer of at least 500 by 500; for example a
			// 120 by 80 element gets a 500 by 500 buffer and a 600 by 80 element gets 600 by 500.
			int fullWidth = width;
			if (fullWidth < 500)
				fullWidth = 500;
			int fullHeight = height;
			if (fullHeight < 500)
				fullHeight = 500;

			bufferedImage = new BufferedImage(fullWidth, fullHeight, BufferedImage.TYPE_INT_RGB);
			graphics = (Graphics2D) bufferedImage.getGraphics();
		}

		graphics.setColor(bc.getBackColor());
		graphics.fillRect(0, 0, bufferedImage == null ? width : bufferedImage.getWidth(),
				bufferedImage == null ? height : bufferedImage.getHeight());
		// The barcode is sized to the target width and height even when it draws on the larger
		// offscreen buffer.
		bcode.setSize(width, height);
		bcode.setMode(bc.getMode());
		bcode.setResolution(bc.getResolution());
		bcode.setData(code);
		bcode.backColor = bc.getBackColor();
		bcode.color = bc.getForeColor();
		bcode.setRotation(bc.getRotation());
		bcode.setNumberOfCodes(bc.getStructuredAppendCounter());
		bcode.setPositionOfCode(bc.getStructuredAppendIndex());
				
		// The fields themselves are overwritten, so a null stays replaced by an empty string for
		// later paints until the next evaluation.
		if (serviceClass == null)
			serviceClass = "";
		bcode.setServiceClass(serviceClass);
		
		if (country == null)
			country = "";
		bcode.setCountry(country);
		if (zipCode == null)
			zipCode = "";
		bcode.setZipCode(zipCode);
				
		bcode.paint(graphics);

		if (bc.isFullSize()) {
			// The rectangle from the origin to getCurrentX and getCurrentY of the offscreen
			// drawing is scaled to fill the whole width by height of the canvas.
			int sourceWidth = bcode.getCurrentX();
			int sourceHeight = bcode.getCurrentY();
			canvas.drawImage(bufferedImage, 0, 0, width, height, 0, 0, sourceWidth, sourceHeight, null);
			// Disposes only the offscreen graphics, since graphics was reassigned; the caller's
			// canvas stays open.
			graphics.dispose();
		}

	}
}
