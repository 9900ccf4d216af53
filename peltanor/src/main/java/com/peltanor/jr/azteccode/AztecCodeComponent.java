package com.peltanor.jr.azteccode;

import com.peltanor.jr.BaseBarcodeAppendComponent;
import com.peltanor.jr.IBaseComponent;
import com.peltanor.jr.J4LDesignFiller;

import java.io.Serializable;

import net.sf.jasperreports.engine.JRCloneable;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.base.JRBaseObjectFactory;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.design.events.JRPropertyChangeSupport;
import net.sf.jasperreports.engine.util.JRCloneUtils;

/**
 * Aztec Code bar code component.
 * 
 */
public class AztecCodeComponent extends BaseBarcodeAppendComponent implements IBaseComponent, Serializable, JRCloneable, JRChangeEventsSupport{
	private static final long serialVersionUID = 1L;

	/**
	 * The fields inherited from BaseBarcodeAppendComponent are public, so they can be changed
	 * without going through setters or change events.
	 */
	public boolean autoConfigurate = false;
	private int preferredVersion = 1;
	
	private int errorCorrectionLevel = 23;
	private boolean readerInit = false;

	private int rune = -1;
	private transient JRPropertyChangeSupport eventSupport;
	private JRExpression fileId = null;
	private int configurationType=0;
	
	/**
	 * Encoding is already 0 in BaseBarcodeComponent2D, so this line only restates that default.
	 */
	public AztecCodeComponent() {

		this.encoding = 0;

	}

	/**
	 * fileId is copied through baseFactory.getExpression so that the compiled component holds the
	 * factory's form of the expression, not the design-time object.
	 */
	protected AztecCodeComponent(AztecCodeComponent bc, JRBaseObjectFactory baseFactory) {

		super(bc, baseFactory);
		
		this.autoConfigurate = bc.isAutoConfigurate();

		this.preferredVersion = bc.getPreferredVersion();
		this.errorCorrectionLevel = bc.getErrorCorrectionLevel();
		this.rune = bc.getRune();
		this.configurationType=bc.getConfigurationType();
		this.readerInit = bc.isReaderInit();
		// The version is read from the "preferredConfiguration" XML attribute, not from
		// "preferredVersion".
		this.fileId = baseFactory.getExpression(bc.getFileId());

	}
	
	
	/**
	 * Returns the configurationType value.
	 * 
	 * @return the configurationType value.
	 */
	public int getConfigurationType() {
		return configurationType;
	}

	/**
	 * Set the value of configurationType property.
	 * 
	 * @param configurationType
	 *            The value as an int.
	 */
	public void setConfigurationType(int configurationType) {
		this.configurationType = configurationType;
	}  
	/**
	 * Returns the readerInit value.
	 * 
	 * @return the readerInit value.
	 */
	public boolean isReaderInit() {
		return readerInit;
	}

	/**
	 * Set the value of readerInit property.
	 * 
	 * @param readerInit
	 *            The value as a boolean.
	 */
	public void setReaderInit(boolean readerInit) {
		this.readerInit = readerInit;
	}

	/**
	 * Returns the rune value.
	 * 
	 * @return the rune value.
	 */
	public int getRune() {
		return rune;
	}

	/**
	 * Set the value of rune property.
	 * 
	 * @param rune
	 *            The value as an int.
	 */
	public void setRune(int rune) {
		this.rune = rune;
	}

	/**
	 * Returns the fileId value.
	 * 
	 * @return the fileId value.
	 */
	public JRExpression getFileId() {
		return fileId;
	}

	/**
	 * Set the value of fileId property.
	 * 
	 * @param fileId
	 *            The value as a JRExpression.
	 */
	public void setFileId(JRExpression fileId) {
		this.fileId = fileId;
	}

	/**
	 * Returns the autoConfigurate value.
	 * 
	 * @return the autoConfigurate value.
	 */
	public boolean isAutoConfigurate() {
		return autoConfigurate;
	}

	/**
	 * Set the value of autoConfigurate property.
	 * 
	 * @param autoConfigurate
	 *            The value as a boolean.
	 */
	public void setAutoConfigurate(boolean autoConfigurate) {
		this.autoConfigurate = autoConfigurate;
	}

	/**
	 * Returns the version value.
	 * 
	 * @return the version value.
	 */
	public int getPreferredVersion() {
		return this.preferredVersion;
	}

	/**
	 * Set the value of version property.
	 * 
	 * @param version
	 *            The value as a int.
	 */
	public void setPreferredVersion(int version) {
		this.preferredVersion = version;
	}

	/**
	 * Returns the errorCorrectionLevel value.
	 * 
	 * @return the errorCorrectionLevel value.
	 */
	public int getErrorCorrectionLevel() {
		return errorCorrectionLevel;
	}

	/**
	 * Set the value of errorCorrectionLevel property.
	 * 
	 * @param errorCorrectionLevel
	 *            The value as a int.
	 */
	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	/**
	 * eventSupport is created lazily under the object's lock. It is transient, so it is rebuilt
	 * after deserialization or cloning.
	 */
	@Override
	public JRPropertyChangeSupport getEventSupport() {
		synchronized (this) {
			if (eventSupport == null) {
				eventSupport = new JRPropertyChangeSupport(this);
			}
		}
		return eventSupport;
	}

	@Override
	public Object clone() {
		AztecCodeComponent clone = null;

		try {
			// super.clone() makes a shallow copy, so the expression fields are still shared with
			// the original until the lines below replace them.
			clone = (AztecCodeComponent) super.clone();
		} catch (CloneNotSupportedException e) {
			// never
			throw new JRRuntimeException(e);
		}

		// This copies the base fields from this into the clone, writing over values that
		// super.clone() already copied.
		super.cloneBc(clone);

		// fileId gets its own deep copy, so edits to the clone's expression do not reach the
		// original.
		clone.fileId = JRCloneUtils.nullSafeClone(fileId);
		// The clone must not share listeners with the original. The next getEventSupport call
		// creates fresh support.
		clone.eventSupport = null;

		return clone;
	}

	@Override
	public J4LDesignFiller getDesignFiller() {
		// No fill factory is passed, so this filler is meant for design-time painting and
		// evaluation only.
		return new FillAztecCode(this, null);
	}

	
}
