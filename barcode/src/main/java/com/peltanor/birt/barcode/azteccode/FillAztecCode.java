/*
 * Draws an Aztec symbol. paint casts the given component to AztecCodeComponent and copies its
 * content, colours, rune, structured-append, error-correction and layout settings onto a fresh
 * AztecCode renderer sized to w by h. That renderer then paints onto the graphics context.
 */
package com.peltanor.birt.barcode.azteccode;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.raztec.AztecCode;

import java.awt.Graphics2D;

public class FillAztecCode implements J4LFiller
{
	private final AztecCodeComponent bc;
	public FillAztecCode(AztecCodeComponent bc)
	{
		this.bc=bc;
	}

	@Override
	public void paint(IBaseComponent component, Graphics2D g2d, int w, int h)
	throws RuntimeException
	{		
		// Settings come from the component argument cast here; a component of any other type makes
		// this cast throw ClassCastException.
		AztecCodeComponent bc=(AztecCodeComponent)component;

		// A new renderer is built on every call, so no state carries from one paint to the next.
		// All setters must run before the final paint(g2d).
		AztecCode bcode=new AztecCode();
		bcode.setCode(bc.getCodeExpression());
		bcode.setSize(w, h);
		bcode.setbackColor(bc.getBackColor());
		bcode.setbarColor(bc.getForeColor());
		bcode.setEncoding(bc.getEncoding());
		bcode.setConfigurationType(bc.getConfigurationType());
		bcode.setRune(bc.getRune());		
		bcode.setReaderInitilization(bc.isReaderInit());
		bcode.setPreferredConfiguration(bc.getPreferredVersion());
		bcode.setProcessTilde(bc.isProcessTilde());
		bcode.setStructuredAppend(bc.isStructuredAppend());
		bcode.setStructuredAppendCounter(bc.getStructuredAppendCounter());
		bcode.setStructuredAppendIndex(bc.getStructuredAppendIndex());
		
		bcode.setErrorCorrectionLevel(bc.getErrorCorrectionLevel());
		bcode.setMargin(bc.getMargin());
		bcode.setModuleSize(bc.getModuleSize());
		bcode.setAutoConfigurate(bc.isAutoConfigurate());
		bcode.setFileId(bc.getFileId());
		
		bcode.paint(g2d);
	}
}
