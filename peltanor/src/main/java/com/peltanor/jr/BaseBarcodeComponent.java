package com.peltanor.jr;

import java.awt.Color;
import java.io.Serializable;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

/**
 * Holds the settings shared by every barcode component: the code expression, when it is
 * evaluated, colours, margin, tilde processing, full size and rotation.
 */
public class BaseBarcodeComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param bc -> BaseBarcodeComponent to copy at compile time
	 * @param baseFactory -> gives the compiled form of the code expression
	 */
	public BaseBarcodeComponent(BaseBarcodeComponent bc, JRBaseObjectFactory baseFactory){
		super();
		this.evaluationTime		= bc.getEvaluationTime();
		this.evaluationGroup	= bc.getEvaluationGroup();
		this.backColor			= bc.getBackColor();
		this.foreColor			= bc.getForeColor();
		this.margin				= bc.getMargin();
		this.processTilde		= bc.isProcessTilde();
		this.fullSize			= bc.isFullSize();
		this.rotation			= bc.getRotation();
		this.codeExpression		= baseFactory.getExpression(bc.getCodeExpression());
	}
//	constructors
	public BaseBarcodeComponent(){
		super();
	}
//	methods
	/**
	 * Field-by-field copy from orig onto this existing object. Subclasses call this first and
	 * then copy their own fields.
	 */
	public void cloneBc(BaseBarcodeComponent orig){
		this.evaluationTime	= orig.evaluationTime;
		this.evaluationGroup	= orig.evaluationGroup;
		this.backColor 		= orig.backColor;
		this.foreColor 		= orig.foreColor;
		this.codeExpression	= orig.codeExpression;
		this.processTilde	= orig.processTilde;
		this.fullSize		= orig.fullSize;
		this.margin			= orig.margin;
		this.rotation		= orig.rotation;
	}


	public EvaluationTimeEnum getEvaluationTime() {
		return evaluationTime;
	}
	public void setEvaluationTime(EvaluationTimeEnum evaluationTime) {
		this.evaluationTime = evaluationTime;
	}
	public String getEvaluationGroup() {
		return evaluationGroup;
	}
	public void setEvaluationGroup(String evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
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
	public JRExpression getCodeExpression() {
		return codeExpression;
	}
	public void setCodeExpression(JRExpression exp){
		codeExpression = exp;
	}
	public boolean isProcessTilde() {
		return processTilde;
	}
	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}
	public boolean isFullSize() {
		return fullSize;
	}
	public void setFullSize(boolean fullSize) {
		this.fullSize = fullSize;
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
	public EvaluationTimeEnum evaluationTime = EvaluationTimeEnum.NOW;
	public String	evaluationGroup = null;
	public Color 	backColor		= Color.white;
	public Color	foreColor		= Color.black;
	public JRExpression codeExpression = null;
	public boolean 	processTilde 	= false;
	public boolean	fullSize		= false;
	public int		margin			= 0;
	public int		rotation		= 0;

}
