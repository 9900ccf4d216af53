// Replacement of the JDK's removed com.sun.image.codec.jpeg encoder: writes JPEG through javax.imageio.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageEncoder {

	/**
	 * The JDK interface also took encode params and Rasters.
	 */
	public void encode(BufferedImage bi) throws IOException;
}
