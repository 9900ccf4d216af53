/*
 * Paints a one-dimensional barcode and converts fonts to and from the "name;style;size" strings
 * that Barcode1DComponent stores. paint clears the area with the background colour, copies the
 * component's settings onto a fresh BarCode renderer and lets it draw. convertFont splits the
 * string with convertList and builds a Font from it, and convertFontToStr writes the reverse form.
 */
package com.peltanor.birt.barcode.barcode1d;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.rbarcode.BarCode;

import java.awt.Font;
import java.awt.Graphics2D;

public class FillBarcode1D implements J4LFiller
{
	private final Barcode1DComponent bc;
	
	public FillBarcode1D(Barcode1DComponent bc)
	{
		this.bc=bc;
	}
	
	@Override
	public void paint(IBaseComponent component, Graphics2D g2d, int w, int h)
			throws RuntimeException
	{		
		Barcode1DComponent bc=(Barcode1DComponent)component;
	
		// The whole w by h area is filled first, so the background colour covers it before the
		// renderer draws.
		g2d.setColor(bc.getBackColor());
		
		g2d.fillRect(0, 0, w, h);
		
		BarCode bcode=new BarCode();
		bcode.setSize(w, h);
		bcode.resolution=1;
		bcode.code=bc.getCodeExpression();
		bcode.backColor=bc.getBackColor();
		bcode.barColor=bc.getForeColor();
		bcode.barHeightCM=bc.getBarHeight();
		bcode.X=bc.getBarWidth();
		bcode.N=bc.getN();
		bcode.H=bc.getH();
		bcode.processTilde = bc.isProcessTilde();
		bcode.rotate = bc.getRotation();
		// One margin value serves as both the left and the top margin.
		bcode.leftMarginCM= bc.getMargin();
		bcode.topMarginCM=bc.getMargin();
		bcode.barType=bc.getBarType();
		bcode.Code128Set=bc.getCode128Set().charAt(0);
		bcode.checkCharacter=bc.isChecksum();
		bcode.UPCEANSupplement2=bc.isUPCEANSupplement2();
		bcode.UPCEANSupplement5=bc.isUPCEANSupplement5();
		bcode.textOnTop=bc.isTextOnTop();
		
		// Only a non-empty font string replaces the renderer's font. convertFont can still return
		// null for a malformed string, and that null is then assigned.
		if(bc.getTextFont().length()>0)
			bcode.textFont = convertFont(bc.getTextFont());
		bcode.fontColor=bc.getFontColor();
		bcode.codeText=bc.getCodeTextExpression();
		
		// A null text or supplement is turned into "", so the renderer always receives a string.
		if(bcode.codeText==null) bcode.codeText="";
		
		bcode.supplement=bc.getSupplementExpression();
		if(bcode.supplement==null) bcode.supplement="";
		
		bcode.UPCESytem=bc.getUPCESytem().charAt(0);
		
		bcode.paint(g2d);
	}
	
	/**
	 * Splits the string on ";", keeping empty segments between separators but dropping a trailing
	 * empty one. For example, "Arial;BOLD;12" gives three items, ";" gives one empty item, and ""
	 * gives null. The buffer holds at most 500 segments.
	 */
	private static String[] convertList(String items) 
	{
		String[] itemList=new String[500];
		int itemCount=0;

		int p = items.indexOf(";");
		while (p >= 0)
		{
			itemList[itemCount++] = items.substring(0, p);
			items = items.substring(p + 1, items.length());
			p = items.indexOf(";");
		}
		if (items.compareTo("") != 0)
			itemList[itemCount++] = items;

		if(itemCount==0) return null;

		String[] result=new String[itemCount];
		for(int i=0;i<itemCount;i++) result[i]=itemList[i];
	
		
		return result;	
	}
		
static public Font convertFont(String f)
	{
		String []items=convertList(f);
		if(items==null) return null;
		// Name, style and size are all required; any segments after the third are ignored.
		if(items.length<3) return null;

		int s = Font.PLAIN;
		// BOLD and ITALIC must match in exact case, while BOLD_ITALIC is matched ignoring case;
		// any other style stays plain.
		if (items[1].compareTo("BOLD")==0) 
			s = Font.BOLD;
		if (items[1].compareTo("ITALIC")==0) 
			s = Font.ITALIC;
		if (items[1].equalsIgnoreCase( "BOLD_ITALIC"))
			s = Font.BOLD | Font.ITALIC;

		// A size that is not an integer throws NumberFormatException, which is caught here so the
		// method returns null.
		try { return new Font(items[0], s,new Integer(items[2]).intValue()); }
		catch(Exception e) { return null; }
		
	}

	static public String convertFontToStr(Font f)
	{
		// Each check can replace the one before it, so a font that is both bold and italic ends as
		// BOLD_ITALIC. The output has the form "Arial;BOLD;12".
		String s="PLAIN";
		if (f.isBold()) s="BOLD";
		if (f.isItalic()) s="ITALIC";
		if (f.isBold() && f.isItalic()) s="BOLD_ITALIC";
		
		return f.getFontName()+";"+s+";"+f.getSize();
		
	}
	
}
