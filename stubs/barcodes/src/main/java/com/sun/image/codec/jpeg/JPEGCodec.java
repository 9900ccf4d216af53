// Replacement of the JDK's removed com.sun.image.codec.jpeg factory: its encoder writes JPEG
// through javax.imageio.
package com.sun.image.codec.jpeg;

import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec {

	/**
	 * The JDK class also made decoders and encode params; this one makes only the encoder.
	 */
	public static JPEGImageEncoder createJPEGEncoder(final OutputStream output) {
		return bi -> {
			if (!ImageIO.write(bi, "jpeg", output)) throw new IOException("No JPEG writer");
		};
	}
}
