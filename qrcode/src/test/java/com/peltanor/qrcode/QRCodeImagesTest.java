/*
 * Checks the image outputs of the QR code by reading each one back with QRCodeTest.read. The
 * servlet test starts an embedded Jetty server that hosts QRCodeServlet on localhost. The request
 * helper fetches each answer by GET or POST, checks its content type and decodes the body with
 * ImageIO. The facade test builds images from arguments and from a Properties map. The encoder
 * test writes PNG, GIF and JPEG both to a temporary file and to a byte stream.
 */
package com.peltanor.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QRCodeImagesTest {

	/**
	 * For GET the query goes after "?" in the URL; for POST it is the US-ASCII body, which needs
	 * setDoOutput before getOutputStream. getContentType sends the request, so the type is checked
	 * before the body is read.
	 */
	static BufferedImage request(String base, String query, boolean post, String type) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + (post ? "" : "?" + query)).openConnection();
		if (post) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(query.getBytes(StandardCharsets.US_ASCII));
			}
		}
		assertEquals(type, connection.getContentType());
		try (InputStream in = connection.getInputStream()) {
			return ImageIO.read(in);
		}
	}

	@Test
	void servletAnswersGetAndPostWithTheQRCodeImage() throws Exception {
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(QRCodeServlet.class, "/qrcode");
		server.setHandler(context);
		server.start();
		try {
			// The connector has no port set, so the port is read back with getLocalPort only after
			// start.
			String base = "http://localhost:" + connector.getLocalPort() + "/qrcode";
			for (String format : new String[] {"png", "gif"}) {
				BufferedImage image = request(base, "DATA=Hello%20World&FORMAT=" + format, false, "image/" + format);
				assertEquals("Hello World", QRCodeTest.read(image).getText());
			}
			// Without FORMAT the answer is JPEG, and these parameters give a 400 by 200 image.
			BufferedImage jpeg = request(base, "DATA=Hello%20World", false, "image/jpeg");
			assertEquals(400, jpeg.getWidth());
			assertEquals(200, jpeg.getHeight());
			assertEquals("Hello World", QRCodeTest.read(jpeg).getText());

			// With PROCESSTILDE, ~d065 becomes 'A', so the data is "ABC". Version 1 is 21 modules,
			// so at 3 pixels after a 30-pixel margin the top finder runs from x=30 to x=92.
			BufferedImage posted = request(base, "DATA=~d065BC&PROCESSTILDE=Y&ENCODING=ALPHA&ERROR_CORRECTION=H"
				+ "&MODULE_SIZE=3&MARGIN=30&BAR_COLOR=BLUE&BACK_COLOR=%23FFFF00&WIDTH=300&HEIGHT=250&FORMAT=png", true, "image/png");
			assertEquals(300, posted.getWidth());
			assertEquals(250, posted.getHeight());
			// The mask drops the alpha byte so only RGB is compared.
			assertEquals(0xFFFF00, posted.getRGB(0, 0) & 0xffffff);
			assertEquals(0x0000FF, posted.getRGB(30, 30) & 0xffffff, "finder starts at the margin");
			assertEquals(0x0000FF, posted.getRGB(30 + 21 * 3 - 1, 30) & 0xffffff, "version 1, 3-pixel modules");
			assertEquals("ABC", QRCodeTest.read(posted).getText());
			assertEquals("H", QRCodeTest.read(posted).getResultMetadata().get(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL));

			// CONFIGURATION=3 with AUTOCONFIGURATE=N fixes version 3, which is 17+4*3=29 modules.
			// At 2 pixels and no margin the dark finder ends at x=57, and x=58 is background.
			BufferedImage fixed = request(base, "DATA=12345&CONFIGURATION=3&AUTOCONFIGURATE=N&MARGIN=0&MODULE_SIZE=2&FORMAT=png", false, "image/png");
			assertEquals(0, fixed.getRGB(2 * 29 - 1, 0) & 0xffffff, "version 3 is 29 modules wide");
			assertEquals(0xffffff, fixed.getRGB(2 * 29, 0) & 0xffffff);

			HttpURLConnection tooLarge = (HttpURLConnection) new URL(base + "?DATA=Hello&WIDTH=5000&HEIGHT=5000").openConnection();
			// getResponseCode reads only the status, so the refused request needs no image
			// decoding.
			assertEquals(400, tooLarge.getResponseCode(), "an image larger than the servlet draws is refused");
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop();
		}
	}

	@Test
	void facadeCreatesAnImageOfTheSymbolAndPaintsFromProperties() throws Exception {
		BufferedImage image = (BufferedImage) new QRCodeFacade().createBarcodeImage("12345", null, 4, false, 10, "M", "AUTO", 1, null);
		// Version 1 (21 modules) at 4 pixels plus 10 pixels on each side gives 104.
		assertEquals(21 * 4 + 20, image.getWidth());
		assertEquals(21 * 4 + 20, image.getHeight());
		assertEquals("12345", QRCodeTest.read(image).getText());

		Properties properties = new Properties();
		// The byte 0xE9 reads back as e-acute. Level H is expected although the map sets no level.
		properties.put("CODEBINARY", new byte[] {'b', 'i', 'n', (byte) 0xe9});
		properties.put("MARGIN", "10");
		QRCodeFacade facade = new QRCodeFacade();
		facade.createBarcode(properties);
		facade.getBarcode().setSize(200, 200);
		BufferedImage painted = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		facade.paintBarcode(painted.createGraphics());
		assertEquals("bin\u00e9", QRCodeTest.read(painted).getText());
		assertEquals("H", QRCodeTest.read(painted).getResultMetadata().get(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	@Test
	void imageEncoderWritesEachFormatToFileAndStream(@TempDir Path dir) throws Exception {
		QRCode code = new QRCode();
		code.setCode("Encoded");
		code.setSize(150, 150);
		for (String format : new String[] {"PNG", "GIF", "JPEG"}) {
			File file = dir.resolve("code." + format).toFile();
			assertTrue(new ImageEncoder(code, format, file.getPath()).result);
			assertEquals("Encoded", QRCodeTest.read(ImageIO.read(file)).getText());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			assertTrue(new ImageEncoder(code, format, stream).result);
			assertEquals("Encoded", QRCodeTest.read(ImageIO.read(new ByteArrayInputStream(stream.toByteArray()))).getText());
		}
		// A format without an encoder leaves result false instead of throwing.
		assertEquals(false, new ImageEncoder(code, "BMP", new ByteArrayOutputStream()).result);
	}
}
