/*
 * Holds the settings that every barcode here shares: colors, margin, rotation, tilde processing
 * and the code expression to encode. evaluateData fills them from a BarcodeItem, while the copy
 * constructor and cloneBc copy them from another instance. Subclasses call these first and then
 * handle their own fields.
 */
package com.peltanor.birt.barcode;

import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.awt.Color;

public class BaseBarcodeComponent {
	
	/**
	 * Constructor 
	 * @param bc -> BaseBarcodeComponent to clone
	 */
	
	
	public BaseBarcodeComponent(BaseBarcodeComponent bc){
		super();
		this.backColor			= bc.getBackColor();
		this.foreColor			= bc.getForeColor();
		this.margin				= bc.getMargin();
		this.processTilde		= bc.isProcessTilde();
		this.codeExpression		= bc.getCodeExpression();
		this.rotation			= bc.getRotation();
	}
//	constructors
	public BaseBarcodeComponent(){
		super();
	}
//	methods
	@SuppressWarnings("deprecation")
	public void evaluateData(BarcodeItem bi) {
		
		this.setCodeExpression(bi.getEvalCode());
		this.setMargin(bi.getBcMargin());
		this.setRotation(bi.getRotation());
		this.setProcessTilde(bi.isProcessTilde());
		
		
		// Color.decode parses numeric strings such as "#FF0000" or "0xFF0000". Any exception, for
		// example on a name like "red", leaves the background white rather than failing the whole
		// evaluation.
		try{
			this.setBackColor(java.awt.Color.decode(bi.getBackColor()));
		}catch(Exception e){
			this.setBackColor(Color.WHITE);
		}
		// Uses the same fallback as the background, but an unparsable foreground becomes black.
		try{
			this.setForeColor(java.awt.Color.decode(bi.getForeColor()));
		}catch(Exception e){
			this.setForeColor(Color.BLACK);
		}	
		
	}
	/**
	 * Reads fields directly, while the copy constructor goes through the getters. Neither copies
	 * evaluationGroup, so a copy keeps the empty default.
	 */
	public void cloneBc(BaseBarcodeComponent orig){
		this.backColor 		= orig.backColor;
		this.foreColor 		= orig.foreColor;
		this.codeExpression	= orig.codeExpression;
		this.processTilde	= orig.processTilde;
		this.margin			= orig.margin;
		this.rotation		= orig.rotation;
	}
	
	
	public Color getBackColor() {
		return backColor;
	}
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}
	public Color getForeColor() {
		return foreColor;
	}
	public void setForeColor(Color barColor) {
		this.foreColor = barColor;
	}
	public String getCodeExpression() {
		return codeExpression;
	}
	public void setCodeExpression(String exp){
		codeExpression = exp;
	}
	public boolean isProcessTilde() {
		return processTilde;
	}
	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}
	public int getMargin() {
		return margin;
	}
	public void setMargin(int margin) {
		this.margin = margin;
	}
	public int getRotation() {
		return rotation;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
//	fields	
	public Color 	backColor		= Color.white;
	public Color	foreColor		= Color.black;
	public String	evaluationGroup = "";
	/**
	 * This is the value encoded until evaluateData or setCodeExpression replaces it.
	 */
	public String	codeExpression	= "12345";
	public boolean 	processTilde 	= false;
	public int		margin			= 0;
	public int		rotation		= 0;

	
	
	
	
}
