package com.peltanor.birt.barcode;

import java.awt.Graphics2D;

public interface J4LFiller {

	/**
	 * Draws bc on g at position x, y. Failures may surface as unchecked exceptions.
	 */
	public void paint( IBaseComponent bc,  Graphics2D g , int x , int y ) throws RuntimeException;
}
