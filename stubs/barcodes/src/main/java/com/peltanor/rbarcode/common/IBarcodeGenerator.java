// Replacement of the maker's barcode library interface that QRCodeFacade implements: a generator
// configured from properties that paints its symbol.
package com.peltanor.rbarcode.common;

import java.awt.Graphics;
import java.util.Properties;

public interface IBarcodeGenerator {

	public void createBarcode(Properties properties);

	public void paintBarcode(Graphics g);
}
