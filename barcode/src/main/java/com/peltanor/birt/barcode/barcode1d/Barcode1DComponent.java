/*
 * Holds the settings for a one-dimensional barcode report element: bar size, rotation, bar type,
 * Code 128 character set, UPC/EAN supplements, checksum, and the human-readable text with its
 * font. evaluateData fills these from a BarcodeItem after the base class has taken its shared
 * values. The copy constructor and clone duplicate them, and getFiller returns a FillBarcode1D,
 * which copies the values onto a BarCode renderer when painting. The text font is kept as a
 * "name;style;size" string that FillBarcode1D converts to and from a java.awt.Font.
 */
package com.peltanor.birt.barcode.barcode1d;

import com.peltanor.birt.barcode.BaseBarcodeComponent;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**************************
* 
* This class stores the data of the barcode1d control.
* 
* Class definitions for the report item control.
**************************/
 public class Barcode1DComponent extends BaseBarcodeComponent  implements IBaseComponent, Serializable
{
	private static final long serialVersionUID = 1L;
	private int barHeight=6;
	private int barWidth=1;
	private String codeTextExpression="";
	private String supplementExpression="";
	private int rotation=0;
	
	/**
	 * FillBarcode1D hands N and H to the BarCode renderer under the same names. H is a fraction,
	 * which evaluateData derives from a percentage.
	 */
	public int N=2; 
	public double I=1.0;
	public double H=0.45; 
	public boolean UPCEANSupplement2=false;
	public boolean UPCEANSupplement5=false;
	/**
	 * Holds a single character; getCode128Set and setCode128Set convert it to and from a
	 * one-character String.
	 */
	public char Code128Set='B';
	public char UPCESytem='1';
	public String supplement="";
	public int barType=0;
	
	boolean checksum=true;
	boolean textOnTop=false;
	/**
	 * Stores the font in the form "name;style;size", for example "Arial;BOLD;12". When it is
	 * empty, FillBarcode1D leaves the renderer's own font in place.
	 */
	String textFont=""; 
	Color fontColor;
	
	 public Barcode1DComponent()
	 {
	 }
 
	 protected Barcode1DComponent(Barcode1DComponent bc)
	 {
		 super(bc);
			barHeight=bc.getBarHeight();
			barWidth=bc.getBarWidth();
			rotation=bc.getRotation();
			codeTextExpression=bc.getCodeTextExpression();
			supplementExpression=bc.getSupplementExpression();
			
		barType=bc.getBarType();
		// getCode128Set always returns a one-character string, so charAt(0) recovers the stored
		// character.
		Code128Set=bc.getCode128Set().charAt(0);
		UPCEANSupplement2=bc.isUPCEANSupplement2();
		UPCEANSupplement5=bc.isUPCEANSupplement5();
		checksum=bc.isChecksum();
		
		H=bc.getH();
		N=bc.getN();
		I=bc.getI();
		
		setTextOnTop(bc.isTextOnTop());
		setTextFont(bc.getTextFont());
		setFontColor(bc.getFontColor());
	 }
	 
	 /**
	  * super.evaluateData runs first so the base values are set before the 1D-specific ones are
	  * read.
	  */
	 @Override
		public void evaluateData(BarcodeItem bi) 
		{
		 	super.evaluateData(bi);
			barHeight=bi.getBarHeight();
			barWidth=bi.getBarWidth();
			rotation=bi.getRotation();
			codeTextExpression=bi.getEvalTextCode();
			supplementExpression=bi.getEvalSupplement();
			barType=bi.getSymbology();
			// charAt(0) needs a non-empty charset string; an empty one throws
			// StringIndexOutOfBoundsException.
			Code128Set=bi.getCode128Charset().charAt(0);
			UPCEANSupplement2=bi.isSupplement2();
			UPCEANSupplement5=bi.isSupplement5();
			checksum=bi.isChecksum();
			
			// The item gives H as a whole percentage. Dividing by 100.0 rather than 100 keeps the
			// fraction, so 45 becomes 0.45, the same as the field's default.
			H=bi.getParamH()/100.0;
			N=bi.getParamN();
			
			setTextOnTop(bi.isTextOnTop());
			
			// Joins name, style and size with ";" in the order FillBarcode1D.convertFont expects,
			// for example "Arial;BOLD;12".
			setTextFont(bi.getFontNameBc()+";"+bi.getFontStyleBc()+";"+bi.getFontSizeBc());
		}

	
	 /**
	  * Style names are matched ignoring case; BOLD_ITALIC is checked last and combines both flags,
	  * and any other name gives plain. If building the Font throws, Arial plain 12 is returned.
	  */
	 private Font createFont(BarcodeItem bi) 
	 {
			int s = 0;
			if (bi.getFontStyleBc().equalsIgnoreCase("BOLD"))
				s = Font.BOLD;
			if (bi.getFontStyleBc().equalsIgnoreCase("ITALIC"))
				s = Font.ITALIC;
			if (bi.getFontStyleBc().equalsIgnoreCase("BOLD_ITALIC"))
				s = Font.BOLD | Font.ITALIC;

			try 
			{
				return new Font(bi.getFontNameBc(), s, bi.getFontSizeBc());
			}
			catch (Exception e) 
			{
				return new Font("Arial", Font.PLAIN, 12);
			}
		}
	 
			@Override
			public int getRotation() 
			{
				return rotation;
			}
		
			@Override
			public void setRotation(int rotation) 
			{
				this.rotation = rotation;
			}
			public int getBarHeight() 
			{
				return barHeight;
			}

			public void setBarHeight(int barHeight)
			{
				this.barHeight = barHeight;
			}

			public int getBarWidth()
			{
				return barWidth;
			}

			public void setBarWidth(int barWidth)
			{
				this.barWidth = barWidth;
			}
			public String getCodeTextExpression() 
			{
				return codeTextExpression;
			}

			public void setCodeTextExpression(String codeTextExpression)
			{
				this.codeTextExpression = codeTextExpression;
			}

			public String getSupplementExpression()
			{
				return supplementExpression;
			}

			public void setSupplementExpression(String supplementExpression) 
			{
				this.supplementExpression = supplementExpression;
			}

			public int getN() 
			{
				return N;
			}

			public void setN(int n) 
			{
				this.N = n;
			}

			public double getI()
			{
				return I;
			}

			public void setI(double i) 
			{
				I = i;
			}

			public double getH() 
			{
				return H;
			}

			public void setH(double h) 
			{
				H = h;
			}

			public boolean isUPCEANSupplement2() 
			{
				return UPCEANSupplement2;
			}

			public void setUPCEANSupplement2(boolean supplement2) 
			{
				UPCEANSupplement2 = supplement2;
			}

			public boolean isUPCEANSupplement5() 
			{
				return UPCEANSupplement5;
			}

			public void setUPCEANSupplement5(boolean supplement5)
			{
				UPCEANSupplement5 = supplement5;
			}

			public String getCode128Set()
			{
				return ""+Code128Set;
			}

			/**
			 * Only the first character is kept; an empty string throws
			 * StringIndexOutOfBoundsException.
			 */
			public void setCode128Set(String code128Set)
			{
				Code128Set = code128Set.charAt(0);
			}

			public String getUPCESytem()
			{
				return ""+UPCESytem;
			}

			public void setUPCESytem(String system)
			{
				UPCESytem = system.charAt(0);
			}

			public String getSupplement()
			{
				return supplement;
			}

			public void setSupplement(String supplement)
			{
				this.supplement = supplement;
			}

			public int getBarType()
			{
				return barType;
			}

			public void setBarType(int barType)
			{
				this.barType = barType;
			}

			public boolean isChecksum() 
			{
				return checksum;
			}

			public void setChecksum(boolean checksum)
			{
				this.checksum = checksum;
			}

			public boolean isTextOnTop() 
			{
				return textOnTop;
			}

			public void setTextOnTop(boolean textOnTop)
			{
				this.textOnTop = textOnTop;
			}

			public String getTextFont()
			{
				return textFont;
			}
			/**
			 * Parses textFont through FillBarcode1D.convertFont. The result is null when the
			 * string is empty, has fewer than three parts, or has a size that is not an integer.
			 */
			public Font getTextFont2()
			{
				return FillBarcode1D.convertFont(textFont);
			}

			/**
			 * Stores f as "name;STYLE;size"; f must not be null.
			 */
			public void setTextFont2(Font f) {
				textFont=FillBarcode1D.convertFontToStr(f);
			}

			public void setTextFont(String textFont)
			{
				this.textFont = textFont;
			}

			public Color getFontColor()
			{
				return fontColor;
			}

			public void setFontColor(Color fontColor)
			{
				this.fontColor = fontColor;
			}


			 /**
			  * super.clone copies every field, cloneBc handles the base state, and the two
			  * expression strings are then assigned again explicitly. A CloneNotSupportedException
			  * is rethrown unchecked.
			  */
			 public Object clone() 
			 {
			        Barcode1DComponent clone = null;
			        try 
			        {
			            clone = (Barcode1DComponent)super.clone();

			        } catch (CloneNotSupportedException e) 
			        {
			            throw new RuntimeException(e); 
			        }
			        
			        super.cloneBc(clone);
			        
			        clone.codeTextExpression=this.codeTextExpression;
			        clone.supplementExpression=this.supplementExpression;
			        
			        return clone; 
			    }


			 public J4LFiller getFiller()
			 {
					return new FillBarcode1D(this);
			 } 
			 
}
