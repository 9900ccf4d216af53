/*
 * Fills a QR code component during report filling and paints it at design time. The code field
 * holds the text to encode. evaluateBc sets it during fill and evaluateDesign sets it for
 * design-time painting, while paint reads it, so one of the two must run before painting. fill()
 * creates an image element sized like the design element and either renders it at once for NOW
 * timing or registers it for delayed evaluation; evaluateDelayedElement later evaluates the code
 * and renders it. Rendering draws into an RGB BufferedImage and wraps it as a PNG renderable.
 */
package com.peltanor.jr.qrcode;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.qrcode.QRCode;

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

public class FillQRCode  extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable {

	private final QRCodeComponent bc;
	/**
	 * Text to encode, as last set by evaluateBc or evaluateDesign; paint reads this field, not any
	 * value on the component it is passed.
	 */
	private String code;


	public FillQRCode( QRCodeComponent bc, JRFillObjectFactory factory) {
		this.bc = bc;
	}

	
	protected boolean isEvaluateNow()
	{
		if (bc.getEvaluationTime() == EvaluationTimeEnum.NOW)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void evaluate(byte evaluation) throws JRException
	{
		// For any timing other than NOW nothing is evaluated here; the code is evaluated later in
		// evaluateDelayedElement.
		if (isEvaluateNow())
		{
			evaluateBc(evaluation);
		}
	}

	
	@Override
	public JRPrintElement fill()
	{
		JRComponentElement element = fillContext.getComponentElement();
		
		JRTemplateImage templateImage = new JRTemplateImage(fillContext.getElementOrigin(), fillContext.getDefaultStyleProvider());
		templateImage.setStyle(fillContext.getElementStyle());

		// The print image takes its x and size from the design element and its y from the fill
		// context's current print position.
		JRTemplatePrintImage image = new JRTemplatePrintImage(templateImage, elementId);
		image.setX(element.getX());
		image.setY(fillContext.getElementPrintY());
		image.setWidth(element.getWidth());
		image.setHeight(element.getHeight());

		if (isEvaluateNow()){
			copy(image);
		}
		else{
			// The image is returned unrendered; it is rendered once the filler calls
			// evaluateDelayedElement for the registered evaluation time.
			fillContext.registerDelayedEvaluation(image, 
					bc.getEvaluationTime(), bc.getEvaluationGroup());
		}
		
		return image;
	}


	@Override
	public FillPrepareResult prepare(int availableHeight)
	{
		// The QR image is drawn at the design size, so the element never stretches.
		return FillPrepareResult.PRINT_NO_STRETCH; 
	}


	@Override
	public JRFillCloneable createClone(JRFillCloneFactory factory)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void evaluateDelayedElement(JRPrintElement element, byte evaluation) throws JRException
	{
		evaluateBc(evaluation);
		copy((JRPrintImage) element);
	}
	
	
	protected void evaluateBc(byte evaluation) throws JRException
	{
		code = JRStringUtil.getString(
				fillContext.evaluate(bc.getCodeExpression(), evaluation));
	}
	
	
	/**
	 * fill() cannot throw JRException, so rendering failures are rethrown as the unchecked
	 * JRRuntimeException.
	 */
	protected void copy(JRPrintImage image)
	{
		try
		{
			BufferedImage img = getBCImage(bc, image);
			
			Renderable renderable = 
					RenderableUtil.getInstance(
							fillContext.getFiller().getJasperReportsContext()
							).getRenderable(img, ImageTypeEnum.PNG, OnErrorTypeEnum.ERROR);

			image.setRenderable(renderable);
		}
		catch (JRException e)
		{
			throw new JRRuntimeException(e);
		}
	}

	
	
	
	protected BufferedImage getBCImage(QRCodeComponent bc, JRPrintImage image) throws JRException
	{
		// The buffer has the same width and height as the print element, and its graphics context
		// is disposed as soon as painting ends.
		BufferedImage bufferedImage =
				new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);

		 Graphics2D graphics = bufferedImage.createGraphics();

		 paint(bc, graphics, bufferedImage.getWidth(), bufferedImage.getHeight());
		 graphics.dispose();
		
		return bufferedImage;
	}


	@Override
	public void evaluateDesign() {
		// At design time the code is taken from the expression's text without running the report
		// evaluator.
		code = JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());
	}


	@Override
	public void paint(IBaseComponent component, Graphics2D g, int w, int h) throws JRException {
		QRCodeComponent bc = (QRCodeComponent) component;
		Graphics2D graphics = g;
		BufferedImage bufferedImage = null;

		// in full size mode the symbol is drawn on a buffer of at least 500x500 and scaled into the target area
		if (bc.isFullSize())
		{
			// Example: a 200x80 target gives a 500x500 buffer; the symbol is sized 200x80 inside
			// it and then scaled back into the target.
			int fullWidth = w;
			
			if (fullWidth < 500) fullWidth = 500;
			
			int fullHeight = h;
			
			if (fullHeight<500) fullHeight = 500;

			bufferedImage =
					new BufferedImage(fullWidth, fullHeight, BufferedImage.TYPE_INT_RGB);
			 graphics = (Graphics2D) bufferedImage.getGraphics();
			
		}
		
		graphics.setColor(bc.getBackColor());
		// The whole full-size buffer is cleared, as the symbol scaled into w x h may pass it.
		graphics.fillRect(0,0,bufferedImage == null ? w : bufferedImage.getWidth(),
				bufferedImage == null ? h : bufferedImage.getHeight());

		QRCode bcode = new QRCode();
		bcode.setCode(code);
		// The symbol is sized to the target w x h even in full-size mode, where graphics draws on
		// the larger buffer.
		bcode.setSize(w, h);
		bcode.setBackColor(bc.getBackColor());

		bcode.setBarColor(bc.getForeColor());
		
		bcode.setEncoding(bc.getEncoding());
		bcode.setECI(bc.getECI());
	
		bcode.setPreferredVersion(bc.getPreferredVersion());
		bcode.setProcessTilde(bc.isProcessTilde());
		bcode.setStructuredAppend(bc.isStructuredAppend());
		bcode.setStructuredAppendCounter(bc.getStructuredAppendCounter());
		bcode.setStructuredAppendIndex(bc.getStructuredAppendIndex());
		
		bcode.setErrorCorrectionLevel(bc.getErrorCorrectionLevel());
		bcode.setFnc1Mode(bc.getFnc1Mode());
		bcode.setMargin(bc.getMargin());
		bcode.setModuleSize(bc.getModuleSize());
		bcode.setAutoConfigurate(bc.isAutoConfigurate());
		

		bcode.paint(graphics);

		 if(bc.isFullSize())
		 {
			 // Copies the buffer region from the origin to the QRCode's current x and y into the w
			 // x h target, scaling as needed; without full size the symbol has already been
			 // painted straight into g.
			 g.drawImage(bufferedImage, 0, 0, w, h,  0, 0, bcode.getCurrentX(), bcode.getCurrentY(), null);
			 graphics.dispose();
		}
	}

}
