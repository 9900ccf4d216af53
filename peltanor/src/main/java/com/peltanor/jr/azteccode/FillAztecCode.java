/*
 * Fills an Aztec code element by drawing the symbol into an RGB image and attaching that image to
 * a print image. The code and fileId fields are shared state: evaluateBc sets them from report
 * expressions during filling, evaluateDesign sets them from plain expression text, and paint reads
 * them. For NOW evaluation, evaluate must run before fill so that fill can paint at once. For any
 * other time, fill registers a delayed evaluation, and the engine later calls
 * evaluateDelayedElement, which evaluates and then paints into the same print image.
 */
package com.peltanor.jr.azteccode;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.raztec.AztecCode;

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

public class FillAztecCode extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable
{
	private final AztecCodeComponent bc;
	private String code;
	private String fileId;
		

	public FillAztecCode(AztecCodeComponent bc, JRFillObjectFactory factory)
	{
		this.bc = bc;
	}
	
	
	/**
	 * Any evaluation time other than NOW, such as REPORT or GROUP, counts as delayed.
	 */
	protected boolean isEvaluateNow()
	{
		if (bc.getEvaluationTime() == EvaluationTimeEnum.NOW)
			return true;
		return false;
	}	
	

	/**
	 * For delayed times nothing is evaluated here, and the values are filled in later by
	 * evaluateDelayedElement.
	 */
	public void evaluate(byte evaluation) throws JRException
	{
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
		
		// The print image takes the element's x position, width and height, and the filler's
		// current print y.
		JRTemplatePrintImage printImage = new JRTemplatePrintImage(templateImage, elementId);
		printImage.setX(element.getX());
		printImage.setY(fillContext.getElementPrintY());
		printImage.setWidth(element.getWidth());
		printImage.setHeight(element.getHeight());
		
		
		if (isEvaluateNow())
		{
			copy(printImage);
		}
		else
		{
			// The image is returned empty, and the engine fills it once the given time or group is
			// reached.
			fillContext.registerDelayedEvaluation(printImage,bc.getEvaluationTime(),bc.getEvaluationGroup());
		}

		return printImage;
	}


	/**
	 * The element never stretches, and the barcode is scaled into the fixed design height.
	 */
	@Override
	public FillPrepareResult prepare(int availableHeight)
	{
		return FillPrepareResult.PRINT_NO_STRETCH;
	}


	/**
	 * Cloning is not supported, and any call throws.
	 */
	@Override
	public JRFillCloneable createClone(JRFillCloneFactory factory)
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * The element passed in is the print image that fill registered for delayed evaluation, which
	 * is why the cast to JRPrintImage holds.
	 */
	@Override
	public void evaluateDelayedElement(JRPrintElement element,
			byte evaluation) throws JRException
	{
		evaluateBc( evaluation);
		copy((JRPrintImage)element);
	}
	
	
	protected void evaluateBc( byte evaluation) throws JRException
	{
		code = JRStringUtil.getString(fillContext.evaluate(bc.getCodeExpression(), evaluation));
		fileId = JRStringUtil.getString(fillContext.evaluate(bc.getFileId(), evaluation));
	}
	
	/**
	 * fill cannot throw checked exceptions, so a JRException from painting or rendering is
	 * rethrown unchecked.
	 */
	protected void copy(JRPrintImage printImage)
	{
		try
		{			
			BufferedImage bcImage = getBCImage(bc, printImage);

			Renderable renderer = RenderableUtil.getInstance(fillContext.getFiller().getJasperReportsContext()).getRenderable(bcImage, ImageTypeEnum.PNG,OnErrorTypeEnum.ERROR);

			printImage.setRenderable(renderer);
		}
		catch (JRException e)
		{
			throw new JRRuntimeException(e);
		}		
	}

	
	/**
	 * The whole image is painted with the back colour first, so any area the symbol does not cover
	 * shows that colour.
	 */
	protected BufferedImage getBCImage(AztecCodeComponent bc, JRPrintImage image) throws JRException
	{
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(),image.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		
		graphics2D.setColor(bc.getBackColor());
		graphics2D.fillRect(0,0,bufferedImage.getWidth(),bufferedImage.getHeight());
		paint(bc,graphics2D, bufferedImage.getWidth(),bufferedImage.getHeight());
		graphics2D.dispose();
		
		return bufferedImage;
	}

	@Override
	public void evaluateDesign() 
	{
		code = JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());	
		fileId = JRExpressionUtil.getSimpleExpressionText(bc.getFileId());	
	}
	

	/**
	 * In full-size mode the symbol is painted on an offscreen image at least 500 by 500, which is
	 * then scaled down into w by h. For example, w=120 and h=80 give a 500 by 500 buffer. Only the
	 * region from the origin to the renderer's current x and y after painting is copied and
	 * stretched to 120 by 80.
	 */
	@Override
	public void paint(IBaseComponent component, Graphics2D g, int w, int h) throws JRException 
	{
			AztecCodeComponent bc = (AztecCodeComponent)component;
			
			Graphics2D gr = g;
			BufferedImage bufferedImage = null;
			
			if(bc.isFullSize())
			{
				int fullWidth=w;
				if(fullWidth<500)  fullWidth=500;
				
				int fullHeight=h;
				if(fullHeight<500) fullHeight=500;
				
				bufferedImage = new BufferedImage(fullWidth,fullHeight, BufferedImage.TYPE_INT_RGB);
				gr=(Graphics2D)bufferedImage.getGraphics();
			}
			AztecCode bcode = new AztecCode();
			
			bcode.setCode(code);
			bcode.setSize(w, h);
			
			bcode.setbackColor(bc.getBackColor());
			bcode.setbarColor(bc.getForeColor());
			
			bcode.setEncoding(bc.getEncoding());
			bcode.setConfigurationType(bc.getConfigurationType());
			
			bcode.setRune(bc.getRune());
			bcode.setReaderInitilization(bc.isReaderInit());  
			
			bcode.setPreferredConfiguration(bc.getPreferredVersion());
			bcode.setProcessTilde(bc.isProcessTilde());
			bcode.setStructuredAppend(bc.isStructuredAppend());
			bcode.setStructuredAppendCounter(bc.getStructuredAppendCounter());
			bcode.setStructuredAppendIndex(bc.getStructuredAppendIndex());
			bcode.setErrorCorrectionLevel(bc.getErrorCorrectionLevel());
			
			bcode.setMargin(bc.getMargin());
			
			bcode.setModuleSize(bc.getModuleSize());
			
			bcode.setAutoConfigurate(bc.isAutoConfigurate());
			
			// A null file id is replaced by an empty string before it is passed to the renderer,
			// and the field keeps that empty value afterwards.
			if(fileId==null)fileId="";
			bcode.setFileId(fileId);
			
			bcode.paint(gr);
			
			if(bc.isFullSize())
			{							
				g.drawImage(bufferedImage,0, 0,w, h, 0, 0, bcode.getCurrentX(), bcode.getCurrentY(),null);
				gr.dispose();
			}
	}


}
