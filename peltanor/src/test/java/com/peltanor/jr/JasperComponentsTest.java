/*
 * Exercises the six barcode components end to end inside JasperReports. element and report
 * assemble JRXML text, load parses it, and fill compiles it and fills it with one map row per
 * code. images renders the first page and cuts out each image element, and decode reads it back
 * with ZXing. The tests pick images by index, assuming the page lists image elements in the order
 * they were written. That order follows KINDS or the order of the element calls. Other tests cover
 * the written JRXML round trip, verifier messages, delayed evaluation, design-time painting,
 * sizing, rotation, null sub-expressions and expression types.
 */
package com.peltanor.jr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417ResultMetadata;

import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRExpressionCollector;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRValidationException;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.engine.xml.JRXmlWriter;

/**
 * The six components as JasperReports loads them through jasperreports_extension.properties:
 * parsed from JRXML, verified, compiled, filled, exported, written back, and drawn at design
 * time. The drawn symbols are read back with ZXing.
 */
public class JasperComponentsTest {

	/** Namespace name, element name and the attributes each XML factory needs. */
	static final Map<String, String[]> KINDS = new LinkedHashMap<>();
	static {
		// Insertion order matters: the LinkedHashMap order sets each element's x position in the
		// loops below and so the index of its image. Tests that read images.get(i) in KINDS order
		// depend on it.
		KINDS.put("Barcode1D", new String[] { "barcode1d", "symbology='13' barHeight='40' barWidth='1' bcMargin='10'"
				+ " paramN='2' paramH='0.45' upceSystem='1' code128Charset='B' textFont=''" });
		KINDS.put("PDF417", new String[] { "pdf417", "barHeight='6' barWidth='2' bcMargin='10' pdfColumns='4' pdfRows='3'"
				+ " pdfMaxRows='30' ecLevel='2' encoding='0' ECI='-1' macroFileSize='0' macroSegment='-1' macroSegmentCount='0'" });
		KINDS.put("Datamatrix", new String[] { "datamatrix", "preferredFormat='-1' moduleSize='3' encoding='5' bcMargin='15'" });
		KINDS.put("Maxicode", new String[] { "maxicode", "resolution='100' mxmode='4' StructuredAppendCounter='-1'"
				+ " StructuredAppendIndex='-1'" });
		KINDS.put("QRCode", new String[] { "qrcode", "moduleSize='3' bcMargin='8' preferredVersion='1' ECI='-1' encoding='4'"
				+ " Fnc1Mode='0' errorCorrectionLevel='1' StructuredAppendCounter='-1' StructuredAppendIndex='-1'"
				+ " autoConfigurate='true'" });
		KINDS.put("AztecCode", new String[] { "azteccode", "preferredConfiguration='0' configurationType='0' moduleSize='3'"
				+ " encoding='0' errorCorrectionLevel='23' StructuredAppendCounter='-1' StructuredAppendIndex='-1'"
				+ " bcMargin='15' rune='-1'" });
	}

	/** Rotation is read by most factories; QRCode and AztecCode take none. */
	/** Linear and PDF417 symbols get a wide element, the others a square one. */
	static String element(String kind, int x, String attrs, String expression, String children) {
		// The callers' x steps of 310 and 150 are these widths plus 10, so neighbouring elements
		// never overlap.
		int width = kind.equals("Barcode1D") || kind.equals("PDF417") ? 300 : 140;
		String[] k = KINDS.get(kind);
		// rotation is added only when attrs does not already set it. Two rotation attributes on
		// one tag would make the XML malformed, as with rotation='90' in the full size test.
		String rotation = kind.equals("QRCode") || kind.equals("AztecCode") || attrs.contains("rotation") ? "" : " rotation='0'";
		// A null expression writes no codeExpression at all. children is placed inside the
		// component tag after it, so sub-expressions share the b: prefix.
		return "<componentElement><reportElement x='" + x + "' y='0' width='" + width + "' height='140'/>"
				+ "<b:" + kind + " xmlns:b='http://barcode.com/jasperreports/" + k[0] + "' backColor='#FFFFFF' foreColor='#000000' "
				+ k[1] + rotation + " " + attrs + ">"
				+ (expression == null ? "" : "<b:codeExpression><![CDATA[" + expression + "]]></b:codeExpression>")
				+ children + "</b:" + kind + "></componentElement>";
	}

	static String report(String title, String detail) {
		// The 1400 wide page with 20 margins leaves a 1360 column. It holds the widest filled row,
		// which ends at 1070 + 140 = 1210. Every row gets group "G" from fill, so the whole detail
		// is one instance of group g.
		return "<jasperReport xmlns='http://jasperreports.sourceforge.net/jasperreports' name='t' pageWidth='1400'"
				+ " pageHeight='1000' columnWidth='1360' leftMargin='20' rightMargin='20' topMargin='20' bottomMargin='20'>"
				+ "<field name='code' class='java.lang.String'/><field name='group' class='java.lang.String'/>"
				+ "<group name='g'><groupExpression><![CDATA[$F{group}]]></groupExpression></group>"
				+ "<title><band height='150'>" + title + "</band></title>"
				+ "<detail><band height='150'>" + detail + "</band></detail></jasperReport>";
	}

	static JasperDesign load(String jrxml) throws JRException {
		// The JRXML is turned into UTF-8 bytes because the loader reads a stream.
		return JRXmlLoader.load(new ByteArrayInputStream(jrxml.getBytes(StandardCharsets.UTF_8)));
	}

	static JasperPrint fill(JasperDesign design, String... codes) throws JRException {
		// Each code becomes one row, so fill(design, "a", "b", "c") prints three detail bands. No
		// report parameters are passed.
		JasperReport report = JasperCompileManager.compileReport(design);
		List<Map<String, ?>> rows = new ArrayList<>();
		for (String code : codes) {
			Map<String, Object> row = new HashMap<>();
			row.put("code", code);
			row.put("group", "G");
			rows.add(row);
		}
		return JasperFillManager.fillReport(report, new HashMap<>(), new JRMapCollectionDataSource(rows));
	}

	/** The image elements of the first page, each cut out of the page as the PNG export draws it. */
	static List<BufferedImage> images(JasperPrint print) throws JRException {
		// A zoom of 1 makes page pixels equal report units, so print element coordinates can be
		// used directly as subimage bounds.
		BufferedImage page = (BufferedImage) JasperPrintManager.printPageToImage(print, 0, 1f);
		List<BufferedImage> images = new ArrayList<>();
		for (JRPrintElement e : print.getPages().get(0).getElements()) {
			// Only JRPrintImage elements are kept, in the page's element order. Text or other
			// elements would not shift the indexes.
			if (e instanceof JRPrintImage)
				images.add(page.getSubimage(e.getX(), e.getY(), e.getWidth(), e.getHeight()));
		}
		return images;
	}

	/**
	 * ZXing looks for 2D symbols from the middle of the image and wants a quiet zone around them,
	 * so the drawn symbol is cut out and put on a white ground first.
	 */
	static String read(BufferedImage image, boolean pure) throws Exception {
		return decode(image, pure).getText();
	}

	static Result decode(BufferedImage image, boolean pure) throws Exception {
		// ink returns null when no pixel has green below 128, so the image must contain a drawn
		// symbol. The framed copy adds 20 white pixels on every side, 40 to each dimension.
		Rectangle r = ink(image);
		BufferedImage framed = new BufferedImage(r.width + 40, r.height + 40, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = framed.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, framed.getWidth(), framed.getHeight());
		g.drawImage(image.getSubimage(r.x, r.y, r.width, r.height), 20, 20, null);
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		// Callers pass true only for Maxicode, which ZXing's reader decodes only as a pure symbol.
		if (pure)
			hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
		return new MultiFormatReader().decode(
				new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(framed))), hints);
	}

	/** The box around the dark pixels. */
	static Rectangle ink(BufferedImage image) {
		// A pixel counts as dark when its green channel is below 128. Black (0,0,0) counts, white
		// (255,255,255) does not. Every dark pixel is unioned into the box, one full scan of the
		// image.
		Rectangle r = null;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (new Color(image.getRGB(x, y)).getGreen() < 128)
					r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
		return r;
	}

	@Test
	void sixComponentsFillExportAndReadBack() throws Exception {
		// The expression appends the kind to the code, so each decoded text shows which component
		// drew it, such as "PELT42-QRCode".
		StringBuilder detail = new StringBuilder();
		int x = 0;
		for (String kind : KINDS.keySet()) {
			detail.append(element(kind, x, "", "$F{code} + \"-" + kind + "\"", ""));
			x += kind.equals("Barcode1D") || kind.equals("PDF417") ? 310 : 150;
		}
		JasperPrint print = fill(load(report("", detail.toString())), "PELT42");

		List<BufferedImage> images = images(print);
		assertEquals(6, images.size());
		int i = 0;
		for (String kind : KINDS.keySet()) {
			assertEquals("PELT42-" + kind, read(images.get(i++), kind.equals("Maxicode")), kind);
		}
		// ISO-8859-1 maps each PDF byte to one char, so the byte marker can be searched as text.
		// Splitting on it gives one more piece than there are matches, hence the minus 1.
		String pdf = new String(JasperExportManager.exportReportToPdf(print), StandardCharsets.ISO_8859_1);
		assertEquals(6, pdf.split("/Subtype/Image").length - 1);
	}

	@Test
	void writtenDesignParsesAndCompilesWithTheSameSettings() throws Exception {
		StringBuilder detail = new StringBuilder();
		int x = 0;
		for (String kind : KINDS.keySet()) {
			// Every element gets group evaluation plus processTilde and fullSize, so the written
			// XML must carry these shared settings for all six kinds.
			detail.append(element(kind, x, "evaluationTime='Group' evaluationGroup='g' processTilde='true' fullSize='true'",
					"$F{code}", ""));
			x += 310;
		}
		String written = JRXmlWriter.writeReport(load(report("", detail.toString())), "UTF-8");
		for (String kind : KINDS.keySet())
			assertTrue(written.contains(kind + " xmlns"), kind);
		JasperDesign again = load(written);
		// Writing the reparsed design must give the same text, so nothing is lost or reordered in
		// one round trip.
		assertEquals(written, JRXmlWriter.writeReport(again, "UTF-8"));
		JasperCompileManager.compileReport(again);
		// Element index 2 is the Datamatrix element, the third KINDS entry, checked after
		// compiling the reparsed design.
		BaseBarcodeComponent bc = (BaseBarcodeComponent) ((JRComponentElement) again.getDetailSection().getBands()[0]
				.getElements()[2]).getComponent();
		assertEquals("g", bc.getEvaluationGroup());
		assertTrue(bc.isFullSize() && bc.isProcessTilde());
	}

	@ParameterizedTest
	@ValueSource(strings = { "Barcode1D", "PDF417", "Datamatrix", "Maxicode", "QRCode", "AztecCode" })
	void verifierRejectsAutoAndMissingOrUnknownGroups(String kind) throws Exception {
		// Three elements per kind: Auto time, Group time with no group, and an unknown group. The
		// one exception must carry all three messages, so the verifier has to collect its errors
		// rather than stop at the first.
		String detail = element(kind, 0, "evaluationTime='Auto'", "$F{code}", "")
				+ element(kind, 110, "evaluationTime='Group'", "$F{code}", "")
				+ element(kind, 220, "evaluationTime='Group' evaluationGroup='nogroup'", "$F{code}", "");
		JRValidationException e = assertThrows(JRValidationException.class,
				() -> JasperCompileManager.compileReport(load(report("", detail))));
		assertTrue(e.getMessage().contains("Barcode evaluation time cannot be Auto"), e.getMessage());
		assertTrue(e.getMessage().contains("Evaluation group not set"), e.getMessage());
		assertTrue(e.getMessage().contains("Barcode evaluation group nogroup not found in report"), e.getMessage());
	}

	@Test
	void delayedElementsGetTheirImageWhenEvaluated() throws Exception {
		// The title QRCode waits for the report end, so REPORT_COUNT is 3 after the three rows
		// "a", "b", "c". Its image is index 0, the detail rows 1 to 3.
		String title = element("QRCode", 0, "evaluationTime='Report'", "\"rows=\" + $V{REPORT_COUNT}", "");
		String detail = element("Datamatrix", 0, "evaluationTime='Group' evaluationGroup='g'",
				"\"count=\" + $V{g_COUNT}", "");
		List<BufferedImage> images = images(fill(load(report(title, detail)), "a", "b", "c"));
		assertEquals("rows=3", read(images.get(0), false));
		// every row's element is evaluated when the group ends, so each shows the group's count
		assertEquals("count=3", read(images.get(1), false));
		assertEquals("count=3", read(images.get(3), false));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Barcode1D", "PDF417", "Datamatrix", "Maxicode", "QRCode", "AztecCode" })
	void designFillerPaintsTheExpressionText(String kind) throws Exception {
		// The literal "DESIGN7" can be shown at design time without any data source.
		// evaluateDesign runs before paint, and the image is filled white first so the reader gets
		// a light ground.
		JasperDesign design = load(report("", element(kind, 0, "", "\"DESIGN7\"", "")));
		JRComponentElement element = (JRComponentElement) design.getDetailSection().getBands()[0].getElements()[0];
		IBaseComponent bc = (IBaseComponent) element.getComponent();
		J4LDesignFiller filler = bc.getDesignFiller();
		filler.evaluateDesign();
		BufferedImage image = new BufferedImage(element.getWidth(), element.getHeight(), BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		filler.paint(bc, g, image.getWidth(), image.getHeight());
		assertEquals("DESIGN7", read(image, kind.equals("Maxicode")));
	}

	@Test
	void fullSizeFillsTheElementAndRotationTurnsTheSymbol() throws Exception {
		// Image indexes follow the element order here: 0 plain Datamatrix, 1 to 3 full size
		// symbols, 4 rotated Barcode1D, 5 QRCode. The trailing replace binds to the last element
		// call only, giving QRCode modules of 9.
		String detail = element("Datamatrix", 0, "", "$F{code}", "")
				+ element("Datamatrix", 150, "fullSize='true'", "$F{code}", "")
				+ element("PDF417", 300, "fullSize='true'", "$F{code}", "")
				+ element("AztecCode", 610, "fullSize='true'", "$F{code}", "")
				+ element("Barcode1D", 760, "rotation='90'", "$F{code}", "")
				+ element("QRCode", 1070, "fullSize='true'", "$F{code}", "").replace("moduleSize='3'", "moduleSize='9'");
		List<BufferedImage> images = images(fill(load(report("", detail)), "FULL1"));
		Rectangle plain = ink(images.get(0));
		Rectangle full = ink(images.get(1));
		// A full size symbol must be more than twice as wide as the plain one drawn in the same
		// 140 wide element.
		assertTrue(full.width > 2 * plain.width, plain + " " + full);
		// the margin left of and above a full size symbol keeps the back colour
		for (int i = 1; i <= 3; i++) {
			assertEquals(Color.WHITE.getRGB(), images.get(i).getRGB(2, 2));
			assertEquals("FULL1", read(images.get(i), false));
		}
		Rectangle turned = ink(images.get(4));
		// A linear symbol turned by 90 degrees is taller than wide, since its bars now run across.
		assertTrue(turned.height > turned.width, turned.toString());
		assertEquals("FULL1", read(images.get(4), false));
		// a symbol larger than the element is scaled in with its light modules kept light
		assertEquals("FULL1", read(images.get(5), false));
	}

	@Test
	void nullTextsAndNullCodesStillFill() throws Exception {
		// Each sub-expression evaluates to null while the main code stays "NULL9", so filling must
		// not fail and the symbols still read back.
		String detail = element("Barcode1D", 0, "", "$F{code}",
				"<b:codeTextExpression><![CDATA[null]]></b:codeTextExpression>")
				+ element("PDF417", 310, "", "$F{code}",
						"<b:macroSender><![CDATA[null]]></b:macroSender><b:macroTimestamp><![CDATA[null]]></b:macroTimestamp>")
				+ element("Maxicode", 620, "", "$F{code}", "<b:zipExpression><![CDATA[null]]></b:zipExpression>")
				+ element("AztecCode", 770, "", "$F{code}", "<b:fileId><![CDATA[null]]></b:fileId>");
		List<BufferedImage> images = images(fill(load(report("", detail)), "NULL9"));
		assertEquals("NULL9", read(images.get(0), false));
		assertEquals("NULL9", read(images.get(1), false));
		assertEquals("NULL9", read(images.get(3), false));
	}

	@Test
	void expressionsAreReadAsTextAndThePdf417MacroFileIdIsEncoded() throws Exception {
		String code = "<![CDATA[$F{code}]]>";
		// The replace applies only to the PDF417 element string. It sets segment 0 of 2, so the
		// symbol carries a macro control block with the file id.
		String detail = element("Barcode1D", 0, "", "$F{code}", "<b:codeTextExpression>" + code
				+ "</b:codeTextExpression><b:supplementExpression>" + code + "</b:supplementExpression>")
				+ element("PDF417", 310, "", "$F{code}", "<b:macroTimestamp>" + code + "</b:macroTimestamp><b:macroAddresse>"
						+ code + "</b:macroAddresse><b:macroSender>" + code + "</b:macroSender><b:macroFileId>"
						+ "<![CDATA[\"123456\"]]></b:macroFileId><b:macroFilename>" + code + "</b:macroFilename>")
						.replace("macroSegment='-1' macroSegmentCount='0'", "macroSegment='0' macroSegmentCount='2'")
				+ element("Datamatrix", 620, "", "$F{code}", "") + element("QRCode", 770, "", "$F{code}", "")
				+ element("Maxicode", 920, "", "$F{code}", "<b:zipExpression>" + code + "</b:zipExpression><b:countryExpression>"
						+ code + "</b:countryExpression><b:serviceExpression>" + code + "</b:serviceExpression>")
				+ element("AztecCode", 1070, "", "$F{code}", "<b:fileId>" + code + "</b:fileId>");
		JasperDesign design = load(report("", detail));
		int texts = 0;
		for (JRExpression e : JRExpressionCollector.collector(DefaultJasperReportsContext.getInstance(), design).getExpressions()) {
			if (e.getText().equals("$F{code}") || e.getText().equals("\"123456\"")) {
				assertEquals(String.class.getName(), e.getValueClassName(), e.getText());
				texts++;
			}
		}
		// 17 expressions are counted. Barcode1D has 3, PDF417 5 plus the file id, Datamatrix 1,
		// QRCode 1, Maxicode 4 and AztecCode 2. The group expression $F{group} has other text and
		// is not counted.
		assertEquals(17, texts);
		Result pdf417 = decode(images(fill(design, "MACRO")).get(1), false);
		assertEquals("MACRO", pdf417.getText());
		assertEquals("123456", ((PDF417ResultMetadata) pdf417.getResultMetadata().get(ResultMetadataType.PDF417_EXTRA_METADATA))
				.getFileId());
	}

	@Test
	void missingNumericAttributeIsAParseError() {
		// Without moduleSize the Datamatrix factory cannot read it, and load must fail naming the
		// attribute. String.valueOf keeps a null message from throwing before the assertion.
		String detail = element("Datamatrix", 0, "", "$F{code}", "").replace("moduleSize='3'", "");
		JRException e = assertThrows(JRException.class, () -> load(report("", detail)));
		assertTrue(String.valueOf(e.getMessage()).contains("moduleSize"), e.getMessage());
	}
}
