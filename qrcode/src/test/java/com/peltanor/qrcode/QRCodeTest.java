/*
 * Round-trip tests of QRCode: each test builds a code, paints it into a BufferedImage and decodes
 * it with ZXing to check the text, version, error correction level and metadata. The paint helper
 * fixes 2-pixel modules, an 8-pixel margin and a 400-pixel canvas. version() depends on that
 * layout, so it is called only after paint. The cases cover every version and level, each encoding
 * mode and the automatic choice, version growth and failures, ECI, FNC1, structured append, tilde
 * escapes and the redraw flag.
 */
package com.peltanor.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.common.DecoderResult;

class QRCodeTest {

	/**
	 * QRCodeImagesTest uses this too; TRY_HARDER lets small or offset symbols be found, and an
	 * unreadable image throws, which fails the test.
	 */
	static Result read(BufferedImage image) throws Exception {
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		return new MultiFormatReader().decode(
			new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints);
	}

	/** Paints the code with 2-pixel modules and returns the image. */
	static BufferedImage paint(QRCode code) {
		// Overwrites module size, margin and size on every call, so earlier settings of these
		// never reach the image.
		code.setModuleSize(2);
		code.setMargin(8);
		code.setSize(400, 400);
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		code.paint(image.createGraphics());
		return image;
	}

	static QRCode code(String data, int encoding) {
		QRCode code = new QRCode();
		code.setCode(data);
		code.setEncoding(encoding);
		return code;
	}

	/** Symbol version from the painted width: 2-pixel modules after an 8-pixel margin. */
	static int version(QRCode code) {
		// Example for version 2: 25 modules of 2 pixels after the margin give x=58, then
		// (58-8)/2=25, 25-17=8 and 8/4=2.
		return ((code.getCurrentX() - 8) / 2 - 17) / 4;
	}

	@Test
	void everyVersionAndLevelReadsBackInStandardOrientation() throws Exception {
		for (int version = 1; version <= 40; version++) {
			for (int level = QRCode.CORRECTION_LEVEL_L; level <= QRCode.CORRECTION_LEVEL_H; level++) {
				QRCode code = code("V" + version + "L" + level, QRCode.AUTO);
				code.setPreferredVersion(version);
				code.setAutoConfigurate(false);
				code.setErrorCorrectionLevel(level);
				code.setModuleSize(1);
				code.setMargin(0);
				// With 1-pixel modules and no margin, each pixel is one module, so the image maps
				// straight onto a BitMatrix.
				int size = 17 + 4 * version;
				code.setSize(size, size);
				BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
				code.paint(image.createGraphics());
				BitMatrix modules = new BitMatrix(size);
				for (int x = 0; x < size; x++) {
					for (int y = 0; y < size; y++) {
						if ((image.getRGB(x, y) & 0xff) < 128) modules.set(x, y);
					}
				}
				// Decoder reads the matrix without locating the symbol; a result decoded only
				// after mirroring would carry metadata in getOther.
				DecoderResult result = new Decoder().decode(modules);
				assertEquals("V" + version + "L" + level, result.getText());
				// charAt(level) relies on levels L to H being 0 to 3 in that order.
				assertEquals("LMQH".charAt(level) + "", result.getECLevel());
				assertEquals(null, result.getOther(), "read without mirroring");
			}
		}
	}

	@Test
	void encodingsAndAutoChoice() throws Exception {
		// Version 1-L holds at most 41 digits, 25 alphanumeric characters, 10 Kanji or 17 bytes.
		// The first three strings are exactly at those limits, and the byte string, at 18, is one
		// over.
		String digits = "01234567890123456789012345678901234567890";
		String alpha = "HELLO WORLD $%*+-./:ABCDE";
		String kanji = "\u65e5\u672c\u8a9e\u6f22\u5b57\u8868\u793a\u6587\u5b57\u5217";
		String bytes = "hello world, bytes";
		assertEquals(digits, read(paint(code(digits, QRCode.NUMERIC))).getText());
		assertEquals(alpha, read(paint(code(alpha, QRCode.ALPHA))).getText());
		assertEquals(kanji, read(paint(code(kanji, QRCode.KANJI))).getText());
		assertEquals(bytes, read(paint(code(bytes, QRCode.BYTE))).getText());
		// Each of these fills version 1-L only in its densest encoding, which AUTO picks.
		for (String data : new String[] {digits, alpha, kanji}) {
			QRCode auto = code(data, QRCode.AUTO);
			assertEquals(data, read(paint(auto)).getText());
			assertEquals(1, version(auto));
		}
		QRCode auto = code(bytes, QRCode.AUTO);
		assertEquals(bytes, read(paint(auto)).getText());
		assertEquals(2, version(auto));
	}

	@Test
	void versionChoice() throws Exception {
		QRCode preferred = code("12345", QRCode.AUTO);
		// A preferred version larger than needed is kept, here 5 for five digits.
		preferred.setPreferredVersion(5);
		assertEquals("12345", read(paint(preferred)).getText());
		assertEquals(5, version(preferred));

		QRCode grown = code("a".repeat(100), QRCode.BYTE);
		grown.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_H);
		assertEquals("a".repeat(100), read(paint(grown)).getText());
		// 100 bytes at level H do not fit smaller versions, so the version grows to 10.
		assertEquals(10, version(grown));

		QRCode fixed = code("a".repeat(100), QRCode.BYTE);
		fixed.setErrorCorrectionLevel(QRCode.CORRECTION_LEVEL_H);
		fixed.setPreferredVersion(7);
		// With automatic configuration off, a fixed version 7 too small for the data throws
		// instead of growing.
		fixed.setAutoConfigurate(false);
		assertThrows(QRCodeException.class, () -> paint(fixed));
		QRCode tooLong = code("a".repeat(3000), QRCode.BYTE);
		assertThrows(QRCodeException.class, () -> paint(tooLong));
		// Data outside the forced encoding throws, including a character of more than one byte
		// under BYTE.
		assertThrows(QRCodeException.class, () -> paint(code("abc", QRCode.NUMERIC)));
		assertThrows(QRCodeException.class, () -> paint(code("abc", QRCode.ALPHA)));
		assertThrows(QRCodeException.class, () -> paint(code("abc", QRCode.KANJI)));
		assertThrows(QRCodeException.class, () -> paint(code("\u65e5", QRCode.BYTE)));
	}

	@Test
	void eciFnc1AndStructuredAppend() throws Exception {
		// Byte 0xE9 is e-acute in the default ISO-8859-1 and shcha under ECI 7 (ISO-8859-5).
		QRCode latin = new QRCode();
		// An int array sets raw byte values; without ECI the reader takes ISO-8859-1.
		latin.setCode(new int[] {0xE9});
		assertEquals("\u00e9", read(paint(latin)).getText());
		QRCode cyrillic = new QRCode();
		cyrillic.setCode(new int[] {0xE9});
		cyrillic.setECI(7);
		assertEquals("\u0449", read(paint(cyrillic)).getText());

		QRCode first = code("0104912345123459", QRCode.AUTO);
		first.setFnc1Mode(1);
		Result result = read(paint(first));
		assertEquals("0104912345123459", result.getText());
		// "]Q3" is the identifier of FNC1 in first position, as in GS1 data.
		assertEquals("]Q3", result.getResultMetadata().get(ResultMetadataType.SYMBOLOGY_IDENTIFIER));

		QRCode part = code("AB", QRCode.AUTO);
		part.setStructuredAppend(true);
		part.setStructuredAppendIndex(2);
		part.setStructuredAppendCounter(3);
		Map<ResultMetadataType, Object> metadata = read(paint(part)).getResultMetadata();
		// Index 2 of counter 3 is written as position 1 in the high nibble and 3-1=2 in the low
		// nibble. The parity is the XOR of the data bytes.
		assertEquals((1 << 4) | 2, metadata.get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE));
		assertEquals('A' ^ 'B', metadata.get(ResultMetadataType.STRUCTURED_APPEND_PARITY));
	}

	@Test
	void tildeProcessing() throws Exception {
		// ~d065 gives 'A', ~~ gives '~', and ~x is no escape so it stays.
		QRCode tilde = code("~d065~~B~x", QRCode.AUTO);
		tilde.setProcessTilde(true);
		assertEquals("A~B~x", read(paint(tilde)).getText());
		assertEquals("~d065~~B~x", read(paint(code("~d065~~B~x", QRCode.AUTO))).getText());
	}

	@Test
	void redrawFlagKeepsTheEncodedSymbolUntilSet() throws Exception {
		QRCode code = code("FIRST", QRCode.AUTO);
		// The first paint encodes; setCode alone does not re-encode until setRedraw(true), which
		// paint clears again.
		paint(code);
		code.setCode("SECOND");
		assertEquals("FIRST", read(paint(code)).getText());
		code.setRedraw(true);
		assertEquals("SECOND", read(paint(code)).getText());
		assertFalse(code.redraw);
		assertNotEquals(0, code.getCurrentY());
		assertTrue(code.getCurrentY() < 400);
	}
}
