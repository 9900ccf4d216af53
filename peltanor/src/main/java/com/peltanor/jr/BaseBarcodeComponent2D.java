package com.peltanor.jr;

import net.sf.jasperreports.engine.base.JRBaseObjectFactory;

/**
 * Adds the fields shared by 2D symbologies. An ECI of -1 means no ECI value has been given.
 */
public class BaseBarcodeComponent2D extends BaseBarcodeComponent{


	public int encoding = 0;
	public int moduleSize = 2;
	public int ECI = -1;
	public BaseBarcodeComponent2D() {

	}

	/**
	 * The getters are read here, so a subclass override of any of them decides what gets copied.
	 */
	public BaseBarcodeComponent2D(BaseBarcodeComponent2D bc, JRBaseObjectFactory baseFactory) {

		super(bc, baseFactory);
		this.encoding = bc.getEncoding();
		this.ECI = bc.getECI();
		this.moduleSize = bc.getModuleSize();

	}
	
	/**
	 * This copies from this into orig. It is not the other way round.
	 */
	public void cloneBc(BaseBarcodeComponent2D orig) {
		super.cloneBc(orig);
		this.encoding  = orig.encoding;
		this.moduleSize = orig.moduleSize;
		this.ECI = orig.ECI;
	}
	
	/**
	 * Returns the ECI value.
	 * @return the ECI value.
	 */
	public int getECI() {
		return ECI;
	}

	/**
	 * Set the value of ECI property.
	 * @param eCI The value as an int.
	 */
	public void setECI(int eCI) {
		this.ECI = eCI;
	}
	/**
	 * Returns the encoding value.
	 * @return the encoding value.
	 */
	public int getEncoding() {
		return encoding;
	}

	/**
	 * Set the value of encoding property.
	 * @param encoding The value as an int.
	 */
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}
	/**
	 * Returns the moduleSize value.
	 * @return the moduleSize value.
	 */
	public int getModuleSize() {
		return moduleSize;
	}

	/**
	 * Set the value of moduleSize property.
	 * @param m The value as an int.
	 */
	public void setModuleSize(int m) {
		this.moduleSize = m;
	}

}
