package com.peltanor.birt.barcode;

import java.awt.Graphics2D;

public interface J4LFiller {

	/**
	 * Draws bc on g in a w by h area. Failures may surface as unchecked exceptions.
	 */
	public void paint( IBaseComponent bc,  Graphics2D g , int w , int h ) throws RuntimeException;
}
