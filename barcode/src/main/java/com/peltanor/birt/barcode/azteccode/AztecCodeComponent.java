/*
 * Holds the settings of an Aztec code report element and hands them to a painter. evaluateData
 * first lets the base class take its shared values, then pulls the Aztec-specific values from a
 * BarcodeItem. The copy constructor and clone duplicate these settings. getFiller returns a
 * FillAztecCode, whose paint reads the getters and passes the values on to an AztecCode renderer.
 */
package com.peltanor.birt.barcode.azteccode;

import com.peltanor.birt.barcode.BaseBarcodeAppendComponent;
import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.birt.barcode.reportitem.BarcodeItem;

import java.io.Serializable;

public class AztecCodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent,  Serializable
{
	private static final long serialVersionUID = 1L;
	public boolean autoConfigurate=false;
	private int preferredVersion=1;
	private int errorCorrectionLevel=23;
	private boolean readerInit=false;
	private int rune=-1;
	private String fileId="";
	private int configurationType=0;
	
	public AztecCodeComponent()
	{
		// encoding is an inherited field. It is reset to 0 after the base constructor runs, and
		// evaluateData later replaces it with the item's Aztec encoding.
		super();
		encoding=0;
	}

	protected AztecCodeComponent(AztecCodeComponent bc)
	{
		// The base state is copied by super(bc) first; each Aztec-specific field is then read
		// through bc's getters.
		super(bc);
		autoConfigurate=bc.isAutoConfigurate();
		preferredVersion=bc.getPreferredVersion();
		errorCorrectionLevel=bc.getErrorCorrectionLevel();
		rune=bc.getRune();
		configurationType=bc.getConfigurationType();
		readerInit=bc.isReaderInit();
		fileId=bc.getFileId();
	}

	@Override
	public void evaluateData(BarcodeItem bi)
	{	super.evaluateData(bi);
	// These assignments run after super.evaluateData, so the Aztec encoding read here replaces any
	// encoding value the base class set.
	autoConfigurate=bi.isAutoConfigurate();
	encoding=bi.getAztecEncoding();
	preferredVersion=bi.getAztecPreferredVersion();
	errorCorrectionLevel=bi.getAztecErrorCorrectionLevel();
	rune=bi.getRune();
	configurationType=bi.getConfigurationType();
	readerInit=bi.isReaderInit();
	fileId=bi.getEvalFileId();
	}

	public int getConfigurationType()
	{
		return configurationType;
	}

	public void setConfigurationType(int configurationType)
	{
		this.configurationType=configurationType;
	}

	public boolean isReaderInit()
	{
		return readerInit;
	}

	public void setReaderInit(boolean readerInit)
	{
		this.readerInit=readerInit;
	}

	
	public int getRune()
	{
		return rune;
	}

	public void setRune(int rune)
	{
		this.rune=rune;
	}


	public String getFileId()
	{
		return fileId;
	}

	public void setFileId(String fileId)
	{
		this.fileId=fileId;
	}

	public boolean isAutoConfigurate() 
	{
		return autoConfigurate;
	}

	public void setAutoConfigurate(boolean autoConfigurate)
	{
		this.autoConfigurate=autoConfigurate;
	}

	public int getPreferredVersion() {
		return preferredVersion;
	}

	public void setPreferredVersion(int preferredVersion) {
		this.preferredVersion = preferredVersion;
	}

	public int getErrorCorrectionLevel() {
		return errorCorrectionLevel;
	}

	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	/**
	 * super.clone makes a field-by-field copy, so the primitive settings carry over. cloneBc then
	 * handles the base state, and fileId is assigned again explicitly. A
	 * CloneNotSupportedException is rethrown unchecked, so callers never deal with a checked
	 * exception.
	 */
	@Override
	public Object clone()
	{
		AztecCodeComponent clone = null;
		try {

			clone = (AztecCodeComponent) super.clone();

		} catch (CloneNotSupportedException e)
		{

			throw new RuntimeException(e); 
		}

		super.cloneBc(clone);

		clone.fileId=this.fileId;

		return clone; 
	}

	/**
	 * Each call builds a new FillAztecCode bound to this component.
	 */
	@Override
	public J4LFiller getFiller() {
		return new FillAztecCode(this);
	}



	
}
