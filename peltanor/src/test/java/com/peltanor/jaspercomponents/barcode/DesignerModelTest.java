/*
 * Exercises the designer property models without any widgets. The node helper asks a palette model
 * for a new element, sizes it, wraps it with BarcodeComponentFactory and requests its property
 * descriptors; component then fetches the component behind a node for direct checks. The tests
 * cover four things: property names map to the component's integer codes with fallbacks for
 * unknown names, values survive a JRXML write and reload, rotation is kept in degrees, and the 1D
 * text font converts between an AWT Font and a report font.
 */
package com.peltanor.jaspercomponents.barcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jaspersoft.studio.model.MGraphicElement;
import com.jaspersoft.studio.model.text.MFont;
import com.peltanor.jaspercomponents.barcode.model.MBarcode;
import com.peltanor.jaspercomponents.barcode.model.bc.MAztecCodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MBarcodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MDatamatrixJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MMaxicodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MPDF417J4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MQRCodeJ4L;
import com.peltanor.jr.BaseBarcodeComponent;
import com.peltanor.jr.azteccode.AztecCodeComponent;
import com.peltanor.jr.barcode1d.Barcode1DComponent;
import com.peltanor.jr.datamatrix.DatamatrixComponent;
import com.peltanor.jr.qrcode.QRCodeComponent;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.base.JRBaseFont;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.engine.xml.JRXmlWriter;

import org.junit.jupiter.api.Test;

class DesignerModelTest {

	/**
	 * Shared with DesignerViewTest, which imports it together with node and component.
	 */
	static final BarcodeComponentFactory FACTORY = new BarcodeComponentFactory();

	/** The node the factory gives for a new element of the palette model's kind. */
	static MBarcode node(MGraphicElement palette, JasperDesign design) {
		// design may be null; the QR model's createJRElement, for one, never reads it.
		JRDesignComponentElement el = (JRDesignComponentElement) palette.createJRElement(design);
		// 200 by 200 fits the 200-high title band of the round-trip test, and the preview test
		// draws an image of the element's size.
		el.setWidth(200);
		el.setHeight(200);
		return node(el);
	}

	static MBarcode node(JRElement el) {
		// Created with no parent node and index -1.
		MBarcode node = (MBarcode) FACTORY.createNode(null, el, -1);
		// The result is dropped; the call is made for the property setup it triggers, before the
		// tests set values or read getDefaultsMap.
		node.getPropertyDescriptors();
		return node;
	}

	@SuppressWarnings("unchecked")
	static <T> T component(MBarcode node) {
		return (T) ((JRDesignComponentElement) node.getValue()).getComponent();
	}

	/**
	 * Each case sets one property by name on a fresh node, reads it straight back, and adds the
	 * element to the title band. After the design is written to JRXML and loaded again, each
	 * element is wrapped in a new node and must give the same name. This checks the XML writer,
	 * the digester and the model mapping together.
	 */
	@Test
	void propertiesSetThroughTheModelsAreWrittenToJrxmlAndReadBack() throws Exception {
		Object[][] cases = { { new MBarcodeJ4L(), "symbology", "CODE128" }, { new MPDF417J4L(), "ecLevel", "5" },
				{ new MDatamatrixJ4L(), "preferredVersion", "C16X16" }, { new MMaxicodeJ4L(), "mxmode", "5" },
				{ new MQRCodeJ4L(), "errorCorrectionLevel", "Q" }, { new MAztecCodeJ4L(), "configurationType", "COMPACT" } };
		JasperDesign design = new JasperDesign();
		design.setName("designer");
		JRDesignBand band = new JRDesignBand();
		band.setHeight(200);
		design.setTitle(band);
		for (Object[] c : cases) {
			MBarcode node = node((MGraphicElement) c[0], design);
			node.setPropertyValue(c[1], c[2]);
			assertEquals(c[2], node.getPropertyValue(c[1]));
			band.addElement((JRDesignComponentElement) node.getValue());
		}
		String xml = JRXmlWriter.writeReport(design, "UTF-8");
		JasperDesign back = JRXmlLoader.load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		// Element i of the reloaded band is case i because the elements were added in case order.
		for (int i = 0; i < cases.length; i++)
			assertEquals(cases[i][2], node(back.getTitle().getElements()[i]).getPropertyValue(cases[i][1]));
	}

	@Test
	void namesMapToIndexesAndUnknownNamesFallBack() {
		MBarcode bc = node(new MBarcodeJ4L(), null);
		Barcode1DComponent c1 = component(bc);
		bc.setPropertyValue("symbology", "EAN128");
		assertEquals(16, c1.getBarType());
		bc.setPropertyValue("symbology", "NO-SUCH");
		// An unknown symbology stores 0, which reads back as the first name, "BAR39".
		assertEquals(0, c1.getBarType());
		assertEquals("BAR39", bc.getPropertyValue("symbology"));

		MBarcode dm = node(new MDatamatrixJ4L(), null);
		DatamatrixComponent c2 = component(dm);
		dm.setPropertyValue("preferredVersion", "C12X12");
		assertEquals(1, c2.getPreferredVersion());
		dm.setPropertyValue("preferredVersion", "C99X99");
		// Unlike the QR and Aztec models, the Datamatrix preferred version falls back to -1 for an
		// unknown name. Index 29 still reads back as a named format, while 30 reads back as
		// "NONE".
		assertEquals(-1, c2.getPreferredVersion());
		c2.setPreferredVersion(29);
		assertEquals("C16X48", dm.getPropertyValue("preferredVersion"));
		c2.setPreferredVersion(30);
		assertEquals("NONE", dm.getPropertyValue("preferredVersion"));
		dm.setPropertyValue("encoding", "TEXT");
		assertEquals(2, c2.getEncoding());
		dm.setPropertyValue("encoding", "NO-SUCH");
		assertEquals(0, c2.getEncoding());

		MBarcode qr = node(new MQRCodeJ4L(), null);
		QRCodeComponent c3 = component(qr);
		// The new QR component's encoding reads as "AUTO" because MQRCodeJ4L installs its own
		// encoding names.
		assertEquals("AUTO", qr.getPropertyValue("encoding"));
		qr.setPropertyValue("errorCorrectionLevel", "H");
		qr.setPropertyValue("Fnc1Mode", "SECOND");
		assertEquals(3, c3.getErrorCorrectionLevel());
		assertEquals(2, c3.getFnc1Mode());
		qr.setPropertyValue("errorCorrectionLevel", "NO-SUCH");
		assertEquals(0, c3.getErrorCorrectionLevel());
		// a property reset hands the default to the setter
		qr.setPropertyValue("encoding", "BYTE");
		// A reset passes the model's default name to the setter: "AUTO" becomes 4 for QR, and the
		// Datamatrix default becomes 0.
		qr.setPropertyValue("encoding", qr.getDefaultsMap().get("encoding"));
		assertEquals(4, c3.getEncoding());
		dm.setPropertyValue("encoding", dm.getDefaultsMap().get("encoding"));
		assertEquals(0, c2.getEncoding());

		MBarcode az = node(new MAztecCodeJ4L(), null);
		AztecCodeComponent c4 = component(az);
		az.setPropertyValue("configurationType", "ANY");
		assertEquals(2, c4.getConfigurationType());
		az.setPropertyValue("configurationType", "NO-SUCH");
		assertEquals(0, c4.getConfigurationType());
		az.setPropertyValue("fileId", "\"F1\"");
		assertEquals("\"F1\"", c4.getFileId().getText());
		// An empty string clears the file id to null rather than storing an empty expression.
		az.setPropertyValue("fileId", "");
		assertEquals(null, c4.getFileId());
	}

	/**
	 * Rotation is set and read as a string of degrees and stored on the component as an int; text
	 * that is not a number makes the setter throw NumberFormatException.
	 */
	@Test
	void rotationIsStoredInDegreesAndShownAsItsItem() {
		MBarcode qr = node(new MQRCodeJ4L(), null);
		BaseBarcodeComponent c = component(qr);
		qr.setPropertyValue("rotation", "270");
		assertEquals(270, c.getRotation());
		assertEquals("270", qr.getPropertyValue("rotation"));
		qr.setPropertyValue("rotation", "90");
		assertEquals("90", qr.getPropertyValue("rotation"));
		assertThrows(NumberFormatException.class, () -> qr.setPropertyValue("rotation", "right"));
	}

	/**
	 * The 1D model shows the component's AWT text font as an MFont and accepts one back. The
	 * separate fontSize, fontName and isBold properties each change one attribute and keep the
	 * others, e.g. size 14 keeps the bold style.
	 */
	@Test
	void textFontIsConvertedBetweenAwtAndReportFonts() {
		MBarcode bc = node(new MBarcodeJ4L(), null);
		Barcode1DComponent c = component(bc);
		c.setTextFont2(new Font("Serif", Font.BOLD, 9));
		MFont initial = (MFont) bc.getPropertyValue("textFont");
		assertEquals(c.getTextFont2().getFontName(), initial.getValue().getFontName());
		// The AWT point size carries over as a float size in the report font.
		assertEquals(9f, initial.getValue().getFontsize());
		assertEquals(true, initial.getValue().isBold());

		JRBaseFont f = new JRBaseFont();
		f.setFontName("Serif");
		f.setFontSize(12f);
		f.setBold(true);
		bc.setPropertyValue("textFont", new MFont(f));
		assertEquals(Font.BOLD, c.getTextFont2().getStyle());
		assertEquals(12, c.getTextFont2().getSize());

		bc.setPropertyValue("fontSize", "14");
		assertEquals(Font.BOLD, c.getTextFont2().getStyle());
		assertEquals(14, c.getTextFont2().getSize());
		bc.setPropertyValue("fontName", "Monospaced");
		assertEquals(14, c.getTextFont2().getSize());
		bc.setPropertyValue("isBold", false);
		assertEquals(Font.PLAIN, c.getTextFont2().getStyle());
		MFont back = (MFont) bc.getPropertyValue("textFont");
		assertEquals(false, back.getValue().isBold());
		assertEquals(14f, back.getValue().getFontsize());
	}
}
