/*
 * Extends the 2D barcode settings with three structured-append values that let one payload span
 * several symbols: an on/off flag, a sequence id and a part number. They arrive from a BarcodeItem
 * through evaluateData, which first lets the parent classes read their own settings. They can also
 * be copied from another instance by the copy constructor or cloneBc, which likewise handle the
 * parent fields before these three.
 */
package com.peltanor.birt.barcode;

import com.peltanor.birt.barcode.reportitem.BarcodeItem;

/**
 * 2D barcode with structure append capabilities
 */
public class BaseBarcodeAppendComponent extends BaseBarcodeComponent2D{
	
//	constructors
	public BaseBarcodeAppendComponent(){
		super();
	}
	public BaseBarcodeAppendComponent(BaseBarcodeAppendComponent bc){
		super(bc);
		this.structuredAppend = bc.isStructuredAppend();
		this.structuredAppendCounter = bc.getStructuredAppendCounter();
		this.structuredAppendIndex = bc.getStructuredAppendIndex();
	}
//	methods
	public void evaluateData(BarcodeItem bi) {
		super.evaluateData(bi);
		structuredAppend = bi.isStructuredAppend();
		structuredAppendCounter = bi.getStructuredAppendCounter();
		structuredAppendIndex = bi.getStructuredAppendIndex();
	}
	/**
	 * Overloads rather than overrides the parent cloneBc, because the parameter type differs. A
	 * call made through a reference typed as a parent class runs the parent version and leaves the
	 * three append fields unchanged.
	 */
	public void cloneBc(BaseBarcodeAppendComponent orig){
		super.cloneBc(orig);
		this.structuredAppend = orig.structuredAppend;
		this.structuredAppendCounter = orig.structuredAppendCounter;
		this.structuredAppendIndex = orig.structuredAppendIndex;
	}
	
	public int getStructuredAppendCounter() {
		return structuredAppendCounter;
	}
	public void setStructuredAppendCounter(int structuredAppendCounter) {
		this.structuredAppendCounter = structuredAppendCounter;
	}
	public int getStructuredAppendIndex() {
		return structuredAppendIndex;
	}
	public void setStructuredAppendIndex(int structuredAppendIndex) {
		this.structuredAppendIndex = structuredAppendIndex;
	}
	public boolean isStructuredAppend() {
		return structuredAppend;
	}
	public void setStructuredAppend(boolean structuredAppend) {
		this.structuredAppend = structuredAppend;
	}
//	fields	
	public int 		structuredAppendCounter		= -1;	//An id that is the same for all parts of this sequence
	public int 		structuredAppendIndex 		= -1;	//A sequential number for this part in the sequence
	public boolean 	structuredAppend			= false;
	
}
