/*
 * Holds the data matrix settings of a report barcode and hands itself to FillDatamatrix, which
 * copies them onto an RDataMatrix and paints it. Settings come from setters, from a BarcodeItem
 * through evaluateData, or from another instance through the copy constructor or clone.
 */
package com.peltanor.birt.barcode.datamatrix;

import com.peltanor.birt.barcode.BaseBarcodeComponent2D;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.io.Serializable;

/**
 * Encapsulates a data matrix bar code
 */
public class DatamatrixComponent extends BaseBarcodeComponent2D implements IBaseComponent, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed unchanged to RDataMatrix as preferredFormat; stays -1 until evaluateData or the
	 * setter replaces it.
	 */
	private int preferredVersion = -1;

	private int rotation = 0;

	/**
	 * Starts with encoding 5, which evaluateData later replaces with the item's data matrix
	 * encoding.
	 */
	public DatamatrixComponent() {
		super();
		// default data matrix encoding
		encoding = 5;
	}

	protected DatamatrixComponent(DatamatrixComponent bc) {
		super(bc);
		encoding = bc.getEncoding();
		moduleSize = bc.getModuleSize();
		preferredVersion = bc.getPreferredVersion();
		rotation = bc.getRotation();
	}

	/**
	 * The base class reads the item first, then encoding and preferred version are taken from it;
	 * rotation is not read here, so it keeps its current value.
	 */
	@Override
	public void evaluateData(BarcodeItem bi) {
		super.evaluateData(bi);
		encoding = bi.getDatamatrixEncoding();
		preferredVersion = bi.getDatamatrixPreferredVersion();
	}

	/**
	 * The size of one square module for data matrix
	 * 
	 * @return
	 */
	@Override
	public int getModuleSize() {
		return moduleSize;
	}

	@Override
	public void setModuleSize(int moduleSize) {
		this.moduleSize = moduleSize;
	}

	@Override
	public int getEncoding() {
		return encoding;
	}

	@Override
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public int getPreferredVersion() {
		return preferredVersion;
	}

	public void setPreferredVersion(int preferredVersion) {
		this.preferredVersion = preferredVersion;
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

	/**
	 * A CloneNotSupportedException is rethrown unchecked, and the copy is passed to the base
	 * class's cloneBc before it is returned.
	 */
	@Override
	public Object clone() {
		DatamatrixComponent clone = null;
		try {
			clone = (DatamatrixComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
		super.cloneBc(clone);
		return clone;
	}

	public J4LFiller getFiller() {
		return new FillDatamatrix(this);
	}
}
