/*
 * Tests BarcodeItem on items created in a fresh design. It covers choosing and keeping the
 * component when the symbology changes, converting the item's size to pixels with clamping, colour
 * fallback, and evaluating expressions through a stub report context. The drawn PNGs are decoded
 * with ZXing.
 */
package com.peltanor.birt.barcode.reportitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.peltanor.birt.barcode.BaseBarcodeComponent;
import com.peltanor.birt.barcode.azteccode.AztecCodeComponent;
import com.peltanor.birt.barcode.barcode1d.Barcode1DComponent;
import com.peltanor.birt.barcode.datamatrix.DatamatrixComponent;
import com.peltanor.birt.barcode.maxicode.MaxicodeComponent;
import com.peltanor.birt.barcode.pdf417.PDF417Component;
import com.peltanor.birt.barcode.qrcode.QRCodeComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.birt.report.engine.api.script.IReportContext;
import org.eclipse.birt.report.engine.extension.IBaseResultSet;
import org.junit.jupiter.api.Test;

class BarcodeItemTest {

	@Test
	void symbologyNameChoosesTheComponentAndKeepsItWhileUnchanged() throws Exception {
		BarcodeItem item = Birt.item("AZTECCODE", "1in", "1in");
		item.setBarcodeData();
		assertInstanceOf(AztecCodeComponent.class, item.getBarcodeComponent());

		// The first argument is the new name and the second the previous one. A different name
		// swaps in that symbology's component.
		item.setComponent("QRCODE", "AZTECCODE");
		BaseBarcodeComponent qr = item.getBarcodeComponent();
		assertInstanceOf(QRCodeComponent.class, qr);
		// Names that differ only in case keep the same component instance.
		item.setComponent("qrcode", "QRCODE");
		assertSame(qr, item.getBarcodeComponent());
		// An empty previous name gives a new instance even for the same symbology.
		item.setComponent("QRCODE", "");
		assertInstanceOf(QRCodeComponent.class, item.getBarcodeComponent());
		assertNotSame(qr, item.getBarcodeComponent());

		item.setComponent("MAXICODE", "QRCODE");
		assertInstanceOf(MaxicodeComponent.class, item.getBarcodeComponent());
		item.setComponent("PDF417", "MAXICODE");
		assertInstanceOf(PDF417Component.class, item.getBarcodeComponent());

		item.setComponent("CODE128", "PDF417");
		BaseBarcodeComponent linear = item.getBarcodeComponent();
		assertInstanceOf(Barcode1DComponent.class, linear);
		// Switching between two linear names keeps the linear component, and null names leave it
		// in place.
		item.setComponent("EAN13", "CODE128");
		item.setComponent(null, null);
		assertSame(linear, item.getBarcodeComponent());

		item.setSymbologyName("DATAMATRIX");
		assertInstanceOf(DatamatrixComponent.class, item.getBarcodeComponent());
		assertEquals("DATAMATRIX", item.getSymbologyName());
	}

	@Test
	void sizeIsConvertedAt96DpiFromItsOwnUnitAndClamped() throws Exception {
		BarcodeItem item = Birt.item("QRCODE", "1in", "2.54cm");
		// 1in is 96 pixels, and 2.54cm is also one inch, so 96.
		assertEquals(96, item.getPixelsWidth());
		assertEquals(96, item.getPixelsHeight());

		item = Birt.item("QRCODE", "10mm", "150px");
		// 10mm is 10 / 25.4 × 96 = 37.79 pixels, kept as 37.
		assertEquals(37, item.getPixelsWidth());
		assertEquals(150, item.getPixelsHeight());

		item = Birt.item("QRCODE", "30in", "0in");
		// 30in would be 2880 pixels, clamped to 2000. A zero height becomes 100.
		assertEquals(2000, item.getPixelsWidth());
		assertEquals(100, item.getPixelsHeight());

		item = Birt.item("QRCODE", "3000px", "0px");
		assertEquals(2000, item.getPixelsWidth());
		assertEquals(100, item.getPixelsHeight());
	}

	@Test
	void unreadableColoursFallBackToWhiteAndBlack() throws Exception {
		BarcodeItem item = Birt.item("DATAMATRIX", "1in", "1in");
		// "pale" is not a colour and falls back to white. Later "#12345G" has a non-hex digit and
		// falls back to black.
		item.setBackColor("pale");
		item.setForeColor("#FF0000");
		item.setBarcodeData();
		assertEquals(Color.WHITE, item.getBarcodeComponent().getBackColor());
		assertEquals(Color.RED, item.getBarcodeComponent().getForeColor());

		item.setBackColor("#00FF00");
		item.setForeColor("#12345G");
		item.setBarcodeData();
		assertEquals(Color.GREEN, item.getBarcodeComponent().getBackColor());
		assertEquals(Color.BLACK, item.getBarcodeComponent().getForeColor());
	}

	@Test
	void withoutADataSetTheReportContextEvaluatesEachExpression() throws Exception {
		BarcodeItem item = Birt.item("MAXICODE", "2.4in", "2.4in");
		item.setCodeExpression("code");
		item.setServiceExpression("service");
		item.setCountryExpression("country");
		item.setZipExpression("zip");
		Map<String, String> values = Map.of("code", "NO DATA SET", "service", "001", "country", "840", "zip",
				"152382802");
		// The stub answers evaluate() from the map and returns null for every other method.
		IReportContext context = (IReportContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IReportContext.class },
				(proxy, method, args) -> method.getName().equals("evaluate") ? values.get(args[0]) : null);

		// Both a null and an empty result set array must take the report context path.
		for (IBaseResultSet[] results : new IBaseResultSet[][] { null, {} }) {
			BarcodePresentationImpl presentation = new BarcodePresentationImpl();
			presentation.setModelObject(item.getModelHandle());
			presentation.setScriptContext(context);
			try (InputStream png = (InputStream) presentation.onRowSets(results)) {
				assertEquals("152382802\u001d840\u001d001\u001dNO DATA SET", Birt.read(ImageIO.read(png)));
			}
			assertEquals("152382802", item.getEvalZip());
			assertEquals("001", item.getEvalService());
			assertEquals("", item.getEvalSupplement(), "an expression with no value gives no text");
		}
	}

	@Test
	void aLinearItemIsDrawnTurnedByItsRotation() throws Exception {
		BarcodeItem item = Birt.item("BAR39", "1.2in", "2.5in");
		// Bar type 0 is BAR39, the first entry of the 1D list.
		item.setSymbology(0);
		item.setCodeExpression("\"RED\" + 39");
		item.setBarHeight(60);
		item.setBarWidth(2);
		item.setBcMargin(10);
		item.setRotation(90);
		IReportContext context = (IReportContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IReportContext.class },
				(proxy, method, args) -> method.getName().equals("evaluate") ? "RED39" : null);
		BarcodePresentationImpl presentation = new BarcodePresentationImpl();
		presentation.setModelObject(item.getModelHandle());
		presentation.setScriptContext(context);
		BufferedImage image;
		try (InputStream png = (InputStream) presentation.onRowSets((IBaseResultSet[]) null)) {
			image = ImageIO.read(png);
		}
		// turned back by a quarter, the bars run across the wide image and read as the data and
		// its mod 43 check character
		BufferedImage back = new BufferedImage(image.getHeight(), image.getWidth(), BufferedImage.TYPE_INT_RGB);
		// Turning by minus a quarter maps a point (x, y) to (y, -x). Drawing at x = -width
		// therefore puts pixel (u, v) at (v, width - u), inside the height-by-width image.
		Graphics2D g = back.createGraphics();
		g.rotate(-Math.PI / 2);
		g.drawImage(image, -image.getWidth(), 0, null);
		g.dispose();
		assertEquals("RED39N", Birt.read(back));
	}
}
