/*
 * Adds module size, ECI and encoding to the shared barcode settings. They are filled from a
 * BarcodeItem or from another instance, always after the base fields.
 */
package com.peltanor.birt.barcode;

import com.peltanor.birt.barcode.reportitem.BarcodeItem;

/**
 * 2D barcode component
 *
 */
public class BaseBarcodeComponent2D extends BaseBarcodeComponent {
	
//	constructors
	public BaseBarcodeComponent2D(){
		super();
	}
	public BaseBarcodeComponent2D(BaseBarcodeComponent2D bc){
		super(bc);
		this.encoding 		= bc.getEncoding();
		this.ECI			= bc.getECI();
		this.moduleSize		= bc.getModuleSize();
	}
//	methods
	public void cloneBc(BaseBarcodeComponent2D orig){
		super.cloneBc(orig);
		this.encoding 		= orig.encoding;
		this.moduleSize 	= orig.moduleSize;
		this.ECI			= orig.ECI;
	}
	/**
	 * Only moduleSize and ECI come from the item. encoding keeps its current value, which is 0
	 * unless setEncoding ran.
	 */
	public void evaluateData(BarcodeItem bi) {
		super.evaluateData(bi);
		moduleSize		= bi.getModuleSize();
		ECI				= bi.getECI();
	}
	
	public int getECI() {
		return ECI;
	}
	public void setECI(int eCI) {
		ECI = eCI;
	}
	
	public int getEncoding() {
		return encoding;
	}
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}
	public int getModuleSize() {
		return moduleSize;
	}
	public void setModuleSize(int moduleSize) {
		this.moduleSize = moduleSize;
	}
//	fields
	public int 		encoding	= 0;
	public int 		moduleSize	= 2;
	public int		ECI			= -1;
	
	
}
