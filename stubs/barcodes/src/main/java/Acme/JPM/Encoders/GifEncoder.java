// Replacement of the GIF encoder that ImageEncoder and QRCodeServlet load by name: writes the
// image as GIF through javax.imageio.
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GifEncoder {

	private final Image image;
	private final OutputStream output;

	public GifEncoder(Image image, OutputStream output) {
		this.image = image;
		this.output = output;
	}

	public void encode() throws IOException {
		// An Image that is not a BufferedImage throws ClassCastException here, unlike ACME's
		// encoder, which reads any Image.
		if (!ImageIO.write((BufferedImage) image, "gif", output)) throw new IOException("No GIF writer");
	}
}
