/*
 * Holds the Maxicode settings of a report barcode, including mode, resolution, rotation and the
 * zip, country and service values. It hands itself to FillMaxicode, which passes these to
 * RMaxiCode along with the structured append counter and index. evaluateData refreshes every one
 * of these from a BarcodeItem after the base class has read it. The copy constructor and clone
 * duplicate an existing instance.
 */
package com.peltanor.birt.barcode.maxicode;

import com.peltanor.birt.barcode.BaseBarcodeAppendComponent;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.io.Serializable;

/**
 * Encapsulates a maxicode bar code
 */
public class MaxicodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent, Serializable {

	private static final long serialVersionUID = 1L;

	// Properties defining this object
	private String codeExpression = "";
	/**
	 * Empty by default, but evaluateData may store null here. FillMaxicode turns a null back into
	 * an empty string before calling setZipCode, as it does for the country and service values.
	 */
	private String zipExpression = "";
	private String countryExpression = "";
	private String serviceExpression = "";
	/**
	 * Mode 2 and resolution 200 are the defaults that go to RMaxiCode setMode and setResolution
	 * unless evaluateData or a setter replaces them.
	 */
	private int mode = 2;
	private int rotation = 0;
	private int resolution = 200;

	/**
	 * Constructor for bar code object
	 */
	public MaxicodeComponent() {
		super();
	}

	protected MaxicodeComponent(MaxicodeComponent bc) {
		super(bc);
		mode = bc.getMode();
		resolution = bc.getResolution();
		rotation = bc.getRotation();
		countryExpression = bc.getCountryExpression();
		zipExpression = bc.getZipExpression();
		serviceExpression = bc.getServiceExpression();
	}
	/**
	 * Runs the base evaluation first, then overwrites all six Maxicode settings from the item, so
	 * values set earlier through setters do not survive.
	 */
	@Override
	public void evaluateData(BarcodeItem bi) {
		super.evaluateData(bi);
		mode = bi.getMxMode();
		resolution = bi.getResolution();
		rotation = bi.getRotation();
		countryExpression = bi.getEvalCountry();
		zipExpression = bi.getEvalZip();
		serviceExpression = bi.getEvalService();
	}

	public String getServiceExpression() {
		return serviceExpression;
	}

	public void setServiceExpression(String serviceExpression) {
		this.serviceExpression = serviceExpression;
	}

	public String getZipExpression() {
		return zipExpression;
	}

	public void setZipExpression(String zipExpression) {
		this.zipExpression = zipExpression;
	}

	public String getCountryExpression() {
		return countryExpression;
	}

	public void setCountryExpression(String countryExpression) {
		this.countryExpression = countryExpression;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @return the rotation
	 */
	@Override
	public int getRotation() {
		return rotation;
	}

	/**
	 * @param rotation
	 *            the rotation to set
	 */
	@Override
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getResolution() {
		return resolution;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	/**
	 * The three string values are assigned to the copy explicitly after cloneBc runs. Because
	 * strings are immutable, a later setter on either object changes only that object.
	 */
	@Override
	public Object clone() {
		MaxicodeComponent clone = null;
		try {
			clone = (MaxicodeComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		super.cloneBc(clone);
		clone.serviceExpression = serviceExpression;
		clone.countryExpression = countryExpression;
		clone.zipExpression = zipExpression;

		return clone;
	}

	/**
	 * Creates the filler that paints this barcode
	 */
	public J4LFiller getFiller() {
		return new FillMaxicode(this);
	}

}
