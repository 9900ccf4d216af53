package com.peltanor.jr.barcode1d;

import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;
import com.peltanor.rbarcode.BarCode;

import java.awt.Font;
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

/**
 * Fill-time barcode that prints as a fixed-size PNG image. It is rendered at once or later,
 * depending on the evaluation time.
 */
public class FillBarcode1D extends BaseFillComponent implements J4LDesignFiller, JRFillCloneable
{
	private final Barcode1DComponent bc;
	
	
	
	
	/**
	 * Values from the latest evaluation, read by paint. After any evaluation, supplement and codeText are
	 * non-null, but code may be null.
	 */
	private String code;
	private String supplement;
	private String codeText;
	
	
	
	public String getCode() {
		return code;
	}



	public void setCode(String code) {
		this.code = code;
	}



	public String getSup() {
		return supplement;
	}



	public void setSup(String sup) {
		this.supplement = sup;
	}



	public String getCodeText() {
		return codeText;
	}



	public void setCodeText(String codeText) {
		this.codeText = codeText;
	}



	public FillBarcode1D(Barcode1DComponent bc, JRFillObjectFactory factory) 
	{
		this.bc = bc;
	}

	/**
	 * Any other evaluation time defers rendering to evaluateDelayedElement.
	 */
	protected boolean isEvaluateNow()
	{
		if(bc.getEvaluationTime() == EvaluationTimeEnum.NOW)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public void evaluate(byte evaluation) throws JRException
	{
		if(isEvaluateNow())
		{
			evaluateBc(evaluation);
		}
	}

	
	/**
	 * The image takes the element's position and size. Its renderable is set here only for NOW,
	 * and otherwise at the delayed evaluation.
	 */
	public JRPrintElement fill()
	{
		JRComponentElement element = fillContext.getComponentElement();

		JRTemplateImage templateImage = 
			new JRTemplateImage(
				fillContext.getElementOrigin(),
				fillContext.getDefaultStyleProvider()
				);
		templateImage.setStyle(fillContext.getElementStyle());
		
		JRTemplatePrintImage image = 
			new JRTemplatePrintImage(templateImage, elementId);
		
		image.setX(element.getX());
		image.setY(fillContext.getElementPrintY());
		image.setWidth(element.getWidth());
		image.setHeight(element.getHeight());
		
		if(isEvaluateNow())
		{
			copy(image);
		}
		else
		{
			// The filler later calls evaluateDelayedElement with this same image.
			fillContext.registerDelayedEvaluation(
				image,
				bc.getEvaluationTime(),
				bc.getEvaluationGroup()
				);
		}
		
		return image;
	}

	
	public FillPrepareResult prepare(int availableHeight)
	{
		// The barcode keeps its design height and never stretches.
		return FillPrepareResult.PRINT_NO_STRETCH;
	}


	public JRFillCloneable createClone(JRFillCloneFactory factory)
	{
		// This component cannot be cloned, so any fill path that needs clones fails here.
		throw new UnsupportedOperationException();
	}
	
	
	public void evaluateDelayedElement(JRPrintElement element, byte evaluation) throws JRException
	{
		// Evaluating first makes the delayed image use values from the delayed evaluation time.
		evaluateBc(evaluation);
		
		copy((JRPrintImage)element);
	}
	
	protected void evaluateBc(byte evaluation) throws JRException  
	{
		code = 
			JRStringUtil.getString(
				fillContext.evaluate(bc.getCodeExpression(), evaluation)
				);
		
		// codeText should never be null, an empty string instead
		codeText = 
				JRStringUtil.getString(
					fillContext.evaluate(bc.getCodeTextExpression(), evaluation)
					);
		if (codeText == null)	codeText = "";
			
		
		// supplement should never be null, an empty string instead
		supplement = 
				JRStringUtil.getString(
					fillContext.evaluate(bc.getSupplementExpression(), evaluation)
					);
		if (supplement == null)	supplement = ""; 
		
	}
	
	/**
	 * Used for filing the design.
	 * Note that text expressions are not evaluated, but instead their text value is used 
	 * (a constant value in the bc).
	 */
	@Override
	public void evaluateDesign()
	{
		// Unlike evaluateBc, nothing is evaluated here. The expression text is used as the literal
		// value.
		code = 
			JRExpressionUtil.getSimpleExpressionText(bc.getCodeExpression());
		
		// codeText should never be null, an empty string instead
		codeText = 
			JRExpressionUtil.getSimpleExpressionText(bc.getCodeTextExpression());
		if (codeText == null)	codeText = "";
		
		
		// supplement should never be null, an empty string instead
		supplement = 
			JRExpressionUtil.getSimpleExpressionText(bc.getSupplementExpression());
		if (supplement == null)	supplement = ""; 
		
	}

	protected void copy(JRPrintImage image)
	{
		try
		{
			// The image has the element's size, so a zero width or height makes BufferedImage
			// throw IllegalArgumentException.
			BufferedImage img  = getBCImage(bc, image);
			// Set the barcode painted on the image
			Renderable renderable = 
				RenderableUtil.getInstance(fillContext.getFiller().getJasperReportsContext()).getRenderable(
					img,
					ImageTypeEnum.PNG, 
					OnErrorTypeEnum.ERROR
					);
			image.setRenderable(renderable);			
		}
		catch (JRException e)
		{
			// fill() cannot throw JRException, so the error is wrapped unchecked.
			throw new JRRuntimeException(e);
		}
	}
	
	protected BufferedImage getBCImage(Barcode1DComponent bc, JRPrintImage image) throws JRException
	{
		BufferedImage bufferedImage = 
			new BufferedImage(
					image.getWidth(),
					image.getHeight(),
					BufferedImage.TYPE_INT_RGB
					);

		
		
		Graphics2D graphics = bufferedImage.createGraphics();
		  
		
		// The barcode is painted using the graphics context of the bufferedImage
		paint(bc, graphics, bufferedImage.getWidth(), bufferedImage.getHeight());
		graphics.dispose();
		
		return bufferedImage;
	}
	
	/**
	 * Returns a system font which specification is encoded in string f, with syntax: name;type;size
	 * Where:
	 * name is the name of the font, for instance "Verdana"
	 * type is the text to identify the style of font: BOLD, ITALIC and PLAIN
	 * size the size of the font, for instance 12
	 * Each parameter is separated by ";"
	 * Example: Verdana;BOLD;12
	 * 
	 * The following method is provided to convert a font to the string representation:
	 * 
	 * String s= convertFontToStr(f);
	 * 
	 * @param f
	 * @return
	 */
	public static Font convertFont(String f) {
		// "Verdana;BOLD;12" gives ["Verdana","BOLD","12"]. Fewer than three items, or a
		// non-integer size, gives null.
		String items[] = convertList(f);
		if (items == null)
			return null;
		if (items.length < 3)
			return null;
		// The style match is case-sensitive, and only one style is possible. Any other text gives
		// PLAIN.
		int s = Font.PLAIN;
		if ( items[1].compareTo("BOLD")==0)
			s = Font.BOLD;
		if ( items[1].compareTo("ITALIC")==0)
			s = Font.ITALIC;
		
		try {
			return new Font(items[0],s, (new Integer(items[2])).intValue());
		}
		catch (Exception e) {
			return null;
		}

	}
	
	/**
	 * Converts a custom font (Font) to a string representation as follows:
	 * Parameters are separated by ";"
	 * Example: Verdana;BOLD;12
	 * @param f
	 * @return
	 */
	public static String convertFontToStr(Font f) {
		// ITALIC is checked last, so a bold italic font is written as ITALIC and reads back as
		// italic only.
		String s="PLAIN"; 
		if (f.isBold())
			s="BOLD";
		if (f.isItalic())
			s="ITALIC";
				
		
		return (f.getFontName() + ";" + s + ";" + f.getSize()) ;
	}	
	
	private static String[] convertList(String items) {
		// Holds at most 500 items, and more throws ArrayIndexOutOfBoundsException. A null input
		// throws NullPointerException.
		String itemList[] = new String[500];
		int p = 0;
		int itemCount = 0;
		p = items.indexOf(";");
		while (p >= 0) {
			itemList[itemCount++] = items.substring(0, p);
			items = items.substring(p + 1, items.length());
			p = items.indexOf(";");
		}
		// A trailing empty item is dropped while inner ones are kept: "a;;b;" gives ["a","","b"].
		// An empty input gives null.
		if (items.compareTo("") != 0)
			itemList[itemCount++] = items;

		if (itemCount == 0)
			return null;
		String result[] = new String[itemCount];

		for (int i = 0; i < itemCount; i++)
			result[i] = itemList[i];
		
		return result;
	}	
	
	
	
	
	
	/**
	 * Paints the barcode on the given canvas
	 * 
	 * It is assumed that the size of canvas is (width,height).
	 * @param component
	 * @param canvas
	 * @param width
	 * @param height
	 */
	@Override
	public void paint(IBaseComponent component, Graphics2D canvas, int width, int height) throws JRException
	{
		Barcode1DComponent bc = (Barcode1DComponent) component;
		Graphics2D graphics = canvas;
		
		// If this is a full size barcode, use a new graphics with a bufferedImage
		BufferedImage bufferedImage = null;
		// Full size paints on an offscreen image of at least 500x500 and then scales the result
		// into the canvas. For example, a 200x80 canvas gets a 500x500 buffer.
		if (bc.isFullSize()) {
			int fullWidth = width; if (fullWidth < 500) 	fullWidth=500;
			int fullHeight = height; if (fullHeight < 500)	fullHeight=500;
			bufferedImage = 
				new BufferedImage(
						fullWidth,
						fullHeight,
						BufferedImage.TYPE_INT_RGB
						);			
			
			graphics = (Graphics2D)bufferedImage.getGraphics();
		}

		// Clear background
		graphics.setColor(bc.getBackColor());
		// The whole offscreen image is cleared, as the painted area scaled into the canvas may
		// pass width x height.
		graphics.fillRect(0, 0, bufferedImage == null ? width : bufferedImage.getWidth(),
				bufferedImage == null ? height : bufferedImage.getHeight());
		
		
		
		BarCode bcode = new BarCode();
		bcode.setSize(width, height);
		
		bcode.resolution = 1;
		
		bcode.code = code; // Code to draw the barcode from
		
		bcode.backColor = bc.getBackColor();   // Back color of barcode area
		bcode.barColor  = bc.getForeColor();   // Color of the bars
		
		bcode.barHeightCM  = bc.getBarHeight();
		bcode.X  = bc.getBarWidth();
		bcode.N = bc.getN(); 
		bcode.H = bc.getH(); 
		bcode.processTilde = bc.isProcessTilde(); 
		
		bcode.rotate = bc.getRotation();  // Rotation in degrees of the barcode
		
		// One margin value is used for both the left and top offsets.
		bcode.leftMarginCM = bc.getMargin(); 
		bcode.topMarginCM = bc.getMargin(); 
		
		bcode.barType  = bc.getBarType();
		
		// Only the first character is used, and an empty charset string throws
		// StringIndexOutOfBoundsException.
		bcode.Code128Set = bc.getCode128Set().charAt(0);
		
		bcode.checkCharacter  = bc.isChecksum();
		
		bcode.UPCEANSupplement2 = bc.isUPCEANSupplement2();
		bcode.UPCEANSupplement5 = bc.isUPCEANSupplement5();
		
		bcode.textOnTop = bc.isTextOnTop();   // Text shown on top of the barcode
		// An empty font string keeps the BarCode default font. An unparseable one sets a null
		// font.
		if (bc.getTextFont().length() > 0)
			bcode.textFont = convertFont(bc.getTextFont());     // Font Of the Text
		bcode.fontColor = bc.getFontColor();
		
		bcode.codeText = codeText;  // Text to be shown with the barcode
		bcode.supplement = supplement;  // Supplement code to be shown
		
		// Only the first character is used, and an empty value throws
		// StringIndexOutOfBoundsException.
		bcode.UPCESytem = bc.getUPCESytem().charAt(0);
		

		// draw the barcode at the chosen position
		bcode.paint(graphics);
		
		// Scale the image. The barcode painted on graphics2D could be bigger 
		// than the image size. Fit it into the image size
		
		if (bc.isFullSize()) {
			// The painted size is truncated to int and used as the source rectangle that is scaled
			// onto width x height.
			int paintedWidth = (int)bcode.getPaintedArea().getWidth();
			int paintedHeight = (int)bcode.getPaintedArea().getHeight();
			
			// Copy the painted area from graphics to the original canvas, rescaled to its size
			canvas.drawImage(bufferedImage, 0, 0, width, height, 0, 0, paintedWidth, paintedHeight, null);
			graphics.dispose();
			
		}

	}


	
}
