// Replacement of the PNG encoder that ImageEncoder and QRCodeServlet load by name: writes the
// image as PNG through javax.imageio.
package com.bigfoot.bugar.image;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoder {

	private final Image image;
	private final OutputStream output;

	public PNGEncoder(Image image, OutputStream output) {
		this.image = image;
		this.output = output;
	}

	public void encodeImage() throws IOException {
		if (!ImageIO.write((BufferedImage) image, "png", output)) throw new IOException("No PNG writer");
	}
}
