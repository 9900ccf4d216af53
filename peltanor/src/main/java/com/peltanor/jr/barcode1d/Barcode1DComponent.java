/*
 * Holds the design settings of a one-dimensional barcode: bar geometry, rotation, symbology
 * number, UPC/EAN and Code 128 options, text font and colour, and the code-text and supplement
 * expressions. It is the state shared by the XML factory, the compiler and the fill and design
 * fillers. Instances are built empty and filled through setters, copied through the factory
 * constructor for compilation, or copied through clone. Property-change support is created lazily
 * and is never shared between copies.
 */
package com.peltanor.jr.barcode1d;

import com.peltanor.jr.BaseBarcodeComponent;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;
import net.sf.jasperreports.engine.util.JRCloneUtils;

public class Barcode1DComponent extends BaseBarcodeComponent implements IBaseComponent,Serializable, JRCloneable, JRChangeEventsSupport
{
	private final static long serialVersionUID = 1L;
		
	/**
	 * The field is transient and rebuilt on demand, so listeners are never serialized or copied
	 * into clones.
	 */
	private transient JRPropertyChangeSupport eventSupport; 
	
	private int barHeight=6;
	private int barWidth=1;
	
	
	private JRExpression codeTextExpression;
	private JRExpression supplementExpression;
	private int rotation=0;
	public int N=2;
	public double I=1.0;
	public double H=0.45 ;
	public boolean UPCEANSupplement2=false;
	public boolean UPCEANSupplement5=false;
	public char Code128Set='B';
	public char UPCESytem='1';
	public String supplement="";
	public int barType=0;
	boolean checksum=true;
	boolean textOnTop=false;
	
	String textFont="";
	
	Color fontColor;
	

	public Barcode1DComponent()
	{
	}

	/**
	 * Expressions are converted through the base factory. The character options are read back
	 * through their String getters, and only the first character of each is kept.
	 */
	protected Barcode1DComponent(Barcode1DComponent bc, JRBaseObjectFactory baseFactory)
	{
		super(bc,baseFactory);
		
		barHeight=bc.getBarHeight();
		
		barWidth=bc.getBarWidth();
		
		rotation=bc.getRotation();
		this.codeTextExpression = baseFactory.getExpression(bc.getCodeTextExpression());
		this.supplementExpression = baseFactory.getExpression(bc.getSupplementExpression());
		
		barType=bc.getBarType();
		
		Code128Set=bc.getCode128Set().charAt(0);
		UPCESytem=bc.getUPCESytem().charAt(0);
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
	 * @return the rotation
	 */
	@Override
	public int getRotation() {
		return rotation;
	}


	/**
	 * @param rotation the rotation to set
	 */
	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}


	public int getBarHeight()
	{
		return barHeight;
	}
	
	public void setBarHeight(int height)
	{
		barHeight = height;
	}

	public int getBarWidth()
	{
		return barWidth;
	}
	
	public void setBarWidth(int width)
	{
		barWidth = width;
	}


	public JRExpression getCodeTextExpression()
	{
		return codeTextExpression;
	}
	
	public void setCodeTextExpression(JRExpression expression)
	{
		this.codeTextExpression = expression;
	}


	public JRExpression getSupplementExpression()
	{
		return supplementExpression;
	}
	
	public void setSupplementExpression(JRExpression supplement)
	{
		this.supplementExpression = supplement;
	}
	
	public int getN() {
		return N;
	}


	public void setN(int n) {
		N = n;
	}


	public double getI() {
		return I;
	}


	public void setI(double i) {
		I = i;
	}


	public double getH() {
		return H;
	}

	public void setH(double h) {
		H = h;
	}

	public boolean isUPCEANSupplement2() {
		return UPCEANSupplement2;
	}

	public void setUPCEANSupplement2(boolean supplement2) {
		UPCEANSupplement2 = supplement2;
	}

	public boolean isUPCEANSupplement5() {
		return UPCEANSupplement5;
	}

	public void setUPCEANSupplement5(boolean supplement5) {
		UPCEANSupplement5 = supplement5;
	}

	/**
	 * Stored as a single char, so the getter always returns a one-character string.
	 */
	public String getCode128Set() {
		return ""+Code128Set;
	}

	/**
	 * Only the first character is kept, and an empty string makes charAt(0) throw.
	 */
	public void setCode128Set(String code128Set) {
		Code128Set = code128Set.charAt(0);
	}

	public String getUPCESytem() {
		return ""+UPCESytem;
	}
	/**
	 * Like setCode128Set, this keeps only the first character and throws on an empty string.
	 */
	public void setUPCESytem(String system) {
		UPCESytem = system.charAt(0);
	}
	public String getSupplement() {
		return supplement;
	}
	public void setSupplement(String supplement) {
		this.supplement=supplement;
	}

	/**
	 * @return the barType
	 */
	public int getBarType() {
		return barType;
	}

	/**
	 * @param barType the barType to set
	 */
	public void setBarType(int barType) {
		this.barType = barType;
	}
	
	
	public boolean isChecksum() {
		return checksum;
	}

	public void setChecksum(boolean checksum) {
		this.checksum = checksum;
	}
	public boolean isTextOnTop() {
		return textOnTop;
	}

	public void setTextOnTop(boolean textOnTop) {
		this.textOnTop = textOnTop;
	}
	
	public String getTextFont() {
		return textFont;
	}
	
	/**
	 * textFont is stored as a String, and these two methods convert to and from a Font through
	 * FillBarcode1D.
	 */
	public Font getTextFont2() {
		return FillBarcode1D.convertFont(textFont);
	}
	
	public void setTextFont2(Font f) {
		textFont=FillBarcode1D.convertFontToStr(f);
	}
	
	public void setTextFont(String font) {
		this.textFont=font;
	}

	public Color getFontColor(){
		return fontColor;
	}
	
	public void setFontColor(Color color){
		this.fontColor=color;
	}


	@Override
	public JRPropertyChangeSupport getEventSupport()
	{
		// Synchronizing on this keeps two threads from each creating their own support object on
		// first use.
		synchronized (this)
		{
			// created lazily on first use
			if (this.eventSupport == null)
			{
				this.eventSupport = new JRPropertyChangeSupport(this);
			}
		}
		return this.eventSupport;
	}
		
	@Override
	public Object clone()
	{
		Barcode1DComponent clone = null;
		try 
		{
			clone = (Barcode1DComponent)super.clone();
		} 
		catch (CloneNotSupportedException e) 
		{
			throw new JRRuntimeException(e);
		}
		
		// The base class's cloneBc is applied to the copy before the expressions declared here are
		// cloned.
		super.cloneBc(clone);
		 
		// The expressions are cloned so the copy can be edited without changing this instance, and
		// nullSafeClone keeps a null expression null.
		clone.codeTextExpression = JRCloneUtils.nullSafeClone(codeTextExpression);
		clone.supplementExpression = JRCloneUtils.nullSafeClone(supplementExpression);
		// Resetting the support object makes the clone create its own on first use instead of
		// sharing this one's listeners.
		clone.eventSupport = null;

		return clone;
	}

	/**
	 * The design filler is built without a fill object factory.
	 */
	@Override
	public J4LDesignFiller getDesignFiller() {
		return new FillBarcode1D(this, null);
	}

}
