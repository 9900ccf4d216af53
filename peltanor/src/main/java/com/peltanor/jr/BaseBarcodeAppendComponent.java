package com.peltanor.jr;

import net.sf.jasperreports.engine.base.JRBaseObjectFactory;

/**
 * Adds the structured-append settings to the 2D barcode properties. A value of -1 in the counter
 * or index means no value has been set.
 */
public class BaseBarcodeAppendComponent extends BaseBarcodeComponent2D {

	public int structuredAppendCounter = -1;
	public int structuredAppendIndex = -1;
	public boolean structuredAppend = false;

	public BaseBarcodeAppendComponent() {
	}
	
	/**
	 * Compile-time copy. It must run the superclass copy first so that the inherited 2D fields are
	 * filled before the append fields are copied.
	 */
	public BaseBarcodeAppendComponent(BaseBarcodeAppendComponent bc, JRBaseObjectFactory baseFactory) {

		super(bc, baseFactory);
		this.structuredAppend = bc.isStructuredAppend();
		this.structuredAppendCounter = bc.getStructuredAppendCounter();
		this.structuredAppendIndex = bc.getStructuredAppendIndex();

	}
	
	/**
	 * Copies this object's fields into orig, so the data flows from this to the argument. That is
	 * the direction AztecCodeComponent.clone relies on.
	 */
	public void cloneBc(BaseBarcodeAppendComponent orig) {
		super.cloneBc(orig);
		this.structuredAppend = orig.structuredAppend;
		this.structuredAppendCounter = orig.structuredAppendCounter;
		this.structuredAppendIndex = orig.structuredAppendIndex;
	}
	
	/**
	 * Returns the structuredAppendCounter value.
	 * @return the structuredAppendCounter value.
	 */
	public int getStructuredAppendCounter() {
		return structuredAppendCounter;
	}

	/**
	 * Set the value of structuredAppendCounter property.
	 * @param structuredAppendCounter The value as an int.
	 */
	public void setStructuredAppendCounter(int structuredAppendCounter) {
		this.structuredAppendCounter = structuredAppendCounter;
	}

	/**
	 * Returns the structuredAppendIndex value.
	 * @return the structuredAppendIndex value.
	 */
	public int getStructuredAppendIndex() {
		return structuredAppendIndex;
	}

	/**
	 * Set the value of structuredAppendIndex property.
	 * @param structuredAppendIndex The value as an int.
	 */
	public void setStructuredAppendIndex(int structuredAppendIndex) {
		this.structuredAppendIndex = structuredAppendIndex;
	}
	/**
	 * Returns the structuredAppend value.
	 * @return the structuredAppend value.
	 */
	public boolean isStructuredAppend() {
		return structuredAppend;
	}

	/**
	 * Set the value of structuredAppend property.
	 * @param structuredAppend The value as a boolean.
	 */
	public void setStructuredAppend(boolean structuredAppend) {
		this.structuredAppend = structuredAppend;
	}

}
