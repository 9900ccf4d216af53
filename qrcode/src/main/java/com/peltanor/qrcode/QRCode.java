/*
 * Turns text or byte data into a QR Code matrix and paints it. encode resolves the encoding and
 * grows the version from preferredVersion until headerBits plus dataBits fit in dataCodewords. It
 * then writes the optional structured append, ECI and FNC1 headers, the mode, count and data, a
 * terminator and pad codewords, and interleave adds the Reed-Solomon blocks for QrMatrix. paint
 * reuses the cached matrix until redraw is set, and the setters only store values. headerBits must
 * count exactly the bits encode writes before the data, or the version check and the buffer
 * disagree.
 */
package com.peltanor.qrcode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.nio.charset.Charset;

/**
 * QR Code symbol (ISO/IEC 18004). The data is encoded in one segment of the chosen encoding,
 * protected by Reed-Solomon codewords, placed and masked by QrMatrix, and painted at the margin
 * with one square of moduleSize pixels per module.
 */
public class QRCode {

	/**
	 * The levels index the rows of both EC tables, in the order L, M, Q, H.
	 */
	public static final int CORRECTION_LEVEL_L = 0;
	public static final int CORRECTION_LEVEL_M = 1;
	public static final int CORRECTION_LEVEL_Q = 2;
	public static final int CORRECTION_LEVEL_H = 3;

	/** Encodings as setEncoding takes them. AUTO picks the densest one that holds all the data. */
	public static final int ALPHA = 0;
	/**
	 * The values 0 to 3 index MODE_INDICATORS and COUNT_BITS. AUTO has no entry there, so encode
	 * replaces it with chooseEncoding's result first.
	 */
	public static final int BYTE = 1;
	public static final int NUMERIC = 2;
	public static final int KANJI = 3;
	public static final int AUTO = 4;

	/**
	 * A character's position here is its alphanumeric value: 'A' is 10 and ' ' is 36.
	 */
	private static final String ALPHA_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";
	private static final Charset SHIFT_JIS = Charset.forName("Shift_JIS");

	/** Mode indicators and character count bits (versions 1-9, 10-26, 27-40), indexed by encoding. */
	private static final int[] MODE_INDICATORS = {2, 4, 1, 8};
	/**
	 * Example: ALPHA at version 1 writes the count in COUNT_BITS[0][0] = 9 bits.
	 */
	private static final int[][] COUNT_BITS = {{9, 11, 13}, {8, 16, 16}, {10, 12, 14}, {8, 10, 12}};

	/** Error correction codewords per block and number of blocks, [level L M Q H][version]. */
	private static final int[][] EC_CODEWORDS_PER_BLOCK = {
		{0, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
		{0, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28},
		{0, 13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30},
		{0, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}};
	/**
	 * Column 0 is unused so the version indexes directly. For example [Q][5] holds 4 blocks of 18
	 * EC codewords each.
	 */
	private static final int[][] EC_BLOCKS = {
		{0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25},
		{0, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49},
		{0, 1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68},
		{0, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81}};

	private String code = "";
	/**
	 * When non-null this takes precedence over code; setCode(String) resets it to null.
	 */
	private int[] codeBytes = null;
	private int encoding = AUTO;
	private int errorCorrectionLevel = CORRECTION_LEVEL_L;
	private int preferredVersion = 1;
	private boolean autoConfigurate = true;
	private int moduleSize = 4;
	private int margin = 10;
	private boolean processTilde = false;
	private int ECI = -1;
	private int fnc1Mode = 0;
	private byte applicationIndicator = 0;
	private boolean structuredAppend = false;
	private int structuredAppendCounter = 1;
	private int structuredAppendIndex = 1;
	private Color barColor = Color.black;
	private Color backColor = Color.white;
	private int width = 0;
	private int height = 0;
	private int currentX = 0;
	private int currentY = 0;
	private QrMatrix matrix = null;

	/** When set, the next paint encodes the data again. */
	public boolean redraw = true;

	public QRCode() {
	}

	public void setCode(String code) {
		// A null code becomes the empty string, which chooseEncoding treats as NUMERIC with a
		// count of 0.
		this.code = code == null ? "" : code;
		this.codeBytes = null;
	}

	/** Binary data, one value 0 to 255 per byte; it is always encoded as BYTE. */
	public void setCode(int[] code) {
		// The array is kept as given. Tilde processing is skipped, and any value above 255 makes
		// encode throw.
		this.codeBytes = code;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	public void setPreferredVersion(int preferredVersion) {
		this.preferredVersion = preferredVersion;
	}

	/** On, the smallest version from the preferred one up that holds the data is used. */
	public void setAutoConfigurate(boolean autoConfigurate) {
		this.autoConfigurate = autoConfigurate;
	}

	public void setModuleSize(int moduleSize) {
		this.moduleSize = moduleSize;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public int getMargin() {
		return margin;
	}

	/** On, "~dNNN" stands for the character with code NNN and "~~" for a tilde. */
	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}

	/** ECI designator written before the data; a negative value writes none. */
	public void setECI(int ECI) {
		this.ECI = ECI;
	}

	/** 1 is FNC1 in first position, 2 in second position with the application indicator. */
	public void setFnc1Mode(int fnc1Mode) {
		this.fnc1Mode = fnc1Mode;
	}

	public void setApplicationIndicator(byte applicationIndicator) {
		this.applicationIndicator = applicationIndicator;
	}

	public void setStructuredAppend(boolean structuredAppend) {
		this.structuredAppend = structuredAppend;
	}

	/** Number of symbols in the structured append sequence, 1 to 16. */
	public void setStructuredAppendCounter(int structuredAppendCounter) {
		this.structuredAppendCounter = structuredAppendCounter;
	}

	/** Position of this symbol in the structured append sequence, from 1. */
	public void setStructuredAppendIndex(int structuredAppendIndex) {
		this.structuredAppendIndex = structuredAppendIndex;
	}

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}

	/**
	 * Only the background fill uses this size; modules are drawn at moduleSize regardless, and
	 * currentX and currentY report their extent.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public Dimension getSize() {
		return new Dimension(width, height);
	}

	public void setRedraw(boolean redraw) {
		this.redraw = redraw;
	}

	/** Right edge of the symbol painted last, the left margin included. */
	public int getCurrentX() {
		return currentX;
	}

	/** Bottom edge of the symbol painted last, the top margin included. */
	public int getCurrentY() {
		return currentY;
	}

	public void paint(Graphics g) {
		// The matrix is rebuilt only on the first paint or when redraw is set. Setters do not set
		// redraw, so a caller must after changing data or settings.
		if (redraw || matrix == null) {
			matrix = encode();
			redraw = false;
		}
		if (backColor != null) {
			g.setColor(backColor);
			g.fillRect(0, 0, width, height);
		}
		if (barColor != null) g.setColor(barColor);
		// The matrix is square, so its column count serves both loops.
		int modules = matrix.getColumns();
		for (int x = 0; x < modules; x++) {
			for (int y = 0; y < modules; y++) {
				if (QrMatrix.isDark(matrix.getModule(x, y))) {
					// Module (x, y) covers pixels from margin + x * moduleSize. With margin 10 and
					// moduleSize 4, module 2 starts at pixel 18.
					g.fillRect(margin + x * moduleSize, margin + y * moduleSize, moduleSize, moduleSize);
				}
			}
		}
		// Version 1 has 21 modules, so margin 8 and moduleSize 3 give 8 + 63 = 71.
		currentX = margin + modules * moduleSize;
		currentY = margin + modules * moduleSize;
	}

	private QrMatrix encode() {
		// Byte data bypasses tilde handling and is always BYTE; text uses the configured encoding.
		int[] data = codeBytes != null ? codeBytes : toChars(processTilde ? applyTilde(code) : code);
		int mode = codeBytes != null ? BYTE : encoding;
		if (mode == AUTO) mode = chooseEncoding(data);
		int[] values = encodeValues(data, mode);

		int version = Math.max(1, preferredVersion);
		// Example: "PELT42" is all alphanumeric, so it needs 4 + 9 header bits and 3 * 11 data
		// bits, 46 in all. Version 1 at level L holds 19 * 8 = 152, so no growth happens. Without
		// autoConfigurate, or past version 40, an overflow throws.
		while (headerBits(version, mode) + dataBits(values, mode) > 8 * dataCodewords(version)) {
			if (!autoConfigurate || version == 40) {
				throw new QRCodeException("Data too long for QR Code version " + version);
			}
			version++;
		}

		BitBuffer bits = new BitBuffer();
		if (structuredAppend) {
			// Structured append writes mode 3, index and counter less one, each in 4 bits, then an
			// 8-bit XOR parity over the character values. These are the 20 bits headerBits adds.
			int parity = 0;
			for (int value : data) parity ^= value;
			bits.appendBits(3, 4);
			bits.appendBits(structuredAppendIndex - 1, 4);
			bits.appendBits(structuredAppendCounter - 1, 4);
			bits.appendBits(parity & 0xff, 8);
		}
		if (ECI >= 0) {
			bits.appendBits(7, 4);
			// The designator takes 8, 16 or 24 bits depending on its size. Prefixes 0x8000 and
			// 0xC00000 mark the longer forms, as headerBits counts.
			if (ECI < 128) bits.appendBits(ECI, 8);
			else if (ECI < 16384) bits.appendBits(0x8000 | ECI, 16);
			else bits.appendBits(0xC00000 | ECI, 24);
		}
		if (fnc1Mode == 1) bits.appendBits(5, 4);
		if (fnc1Mode == 2) {
			bits.appendBits(9, 4);
			bits.appendBits(applicationIndicator & 0xff, 8);
		}
		bits.appendBits(MODE_INDICATORS[mode], 4);
		// The count is the number of characters, not of bits or bytes; each Kanji character counts
		// once.
		bits.appendBits(data.length, COUNT_BITS[mode][countIndex(version)]);
		appendData(bits, values, mode);

		int capacity = 8 * dataCodewords(version);
		// Up to four zero terminator bits, fewer when the data already nearly fills the capacity.
		bits.appendBits(0, Math.min(4, capacity - bits.length()));
		// Zero bits up to the next byte boundary, so the stream splits into whole codewords.
		bits.appendBits(0, (8 - bits.length() % 8) % 8);
		// Pad codewords alternate 0xEC and 0x11 until the capacity is reached, since XOR with both
		// swaps one for the other.
		for (int pad = 0xEC; bits.length() < capacity; pad ^= 0xEC ^ 0x11) bits.appendBits(pad, 8);

		int[] dataCodewords = new int[capacity / 8];
		for (int i = 0; i < dataCodewords.length; i++) dataCodewords[i] = bits.readByte(8);

		// Version 1 gives 21 modules per side and version 40 gives 177.
		int size = 17 + 4 * version;
		QrMatrix qr = new QrMatrix(size, size, version);
		// Codewords must be interleaved with their EC codewords before placement, and the mask is
		// chosen on the placed matrix.
		qr.placeDataBits(interleave(dataCodewords, version));
		qr.chooseMask(errorCorrectionLevel);
		return qr;
	}

	private static int[] toChars(String s) {
		int[] chars = new int[s.length()];
		// Each UTF-16 unit becomes one value, so a character outside the BMP yields two surrogate
		// values that no mode accepts.
		for (int i = 0; i < chars.length; i++) chars[i] = s.charAt(i);
		return chars;
	}

	private static String applyTilde(String s) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// "~~" skips the first tilde and appends the second. "~d065" becomes 'A', and a tilde
			// followed by anything else is kept. Example: "A~d066~~" becomes "AB~".
			if (c == '~' && i + 1 < s.length() && s.charAt(i + 1) == '~') {
				i++;
			} else if (c == '~' && i + 4 < s.length() && s.charAt(i + 1) == 'd' && s.substring(i + 2, i + 5).matches("[0-9]{3}")) {
				// Three digits allow up to 999; a result above 255 is accepted later only as a
				// Kanji character.
				c = (char) Integer.parseInt(s.substring(i + 2, i + 5));
				i += 4;
			}
			out.append(c);
		}
		return out.toString();
	}

	private static int chooseEncoding(int[] data) {
		boolean numeric = true;
		boolean alpha = true;
		for (int c : data) {
			// Both flags start true, so empty data counts as numeric.
			numeric &= c >= '0' && c <= '9';
			alpha &= c < 128 && ALPHA_CHARS.indexOf(c) >= 0;
		}
		if (numeric) return NUMERIC;
		if (alpha) return ALPHA;
		try {
			if (data.length > 0) {
				// Kanji is tried by encoding every character; the first one without a two-byte
				// Shift_JIS code throws and leaves BYTE as the choice.
				encodeValues(data, KANJI);
				return KANJI;
			}
		} catch (QRCodeException e) {
			// not all Kanji: bytes hold the rest
		}
		return BYTE;
	}

	/** The values of the data in the encoding: digits, alphanumeric indexes, bytes or 13-bit Kanji. */
	private static int[] encodeValues(int[] data, int mode) {
		int[] values = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			int c = data[i];
			// A character outside the mode's set gets -1 and the check below throws. With AUTO, a
			// character above 255 that is not Kanji fails this way in BYTE.
			if (mode == NUMERIC) values[i] = c >= '0' && c <= '9' ? c - '0' : -1;
			if (mode == ALPHA) values[i] = c < 128 ? ALPHA_CHARS.indexOf(c) : -1;
			if (mode == BYTE) values[i] = c <= 255 ? c : -1;
			if (mode == KANJI) {
				byte[] sjis = String.valueOf((char) c).getBytes(SHIFT_JIS);
				// Two-byte Shift_JIS codes are moved into a 13-bit range: 0x935F minus 0x8140 is
				// 0x121F, and 0x12 * 0xC0 + 0x1F is 0xD9F.
				int v = sjis.length == 2 ? ((sjis[0] & 0xff) << 8) | (sjis[1] & 0xff) : -1;
				if (v >= 0x8140 && v <= 0x9FFC) v -= 0x8140;
				else if (v >= 0xE040 && v <= 0xEBBF) v -= 0xC140;
				else v = -1;
				values[i] = v < 0 ? -1 : (v >> 8) * 0xC0 + (v & 0xff);
			}
			if (values[i] < 0) {
				throw new QRCodeException("Character " + c + " cannot be encoded in encoding " + mode);
			}
		}
		return values;
	}

	private int headerBits(int version, int mode) {
		// Each term here must match a header written in encode: 20 for structured append, 12, 20
		// or 28 for ECI, 4 or 12 for FNC1.
		int bits = 4 + COUNT_BITS[mode][countIndex(version)];
		if (structuredAppend) bits += 20;
		if (ECI >= 0) bits += 4 + (ECI < 128 ? 8 : ECI < 16384 ? 16 : 24);
		if (fnc1Mode == 1) bits += 4;
		if (fnc1Mode == 2) bits += 12;
		return bits;
	}

	private static int dataBits(int[] values, int mode) {
		int n = values.length;
		// Digits go in threes of 10 bits, with a rest of 4 or 7 bits: 7 digits need 10 * 2 + 4 =
		// 24.
		if (mode == NUMERIC) return 10 * (n / 3) + (n % 3 == 0 ? 0 : n % 3 == 1 ? 4 : 7);
		// Pairs take 11 bits and a single last character 6: 5 characters need 11 * 2 + 6 = 28.
		if (mode == ALPHA) return 11 * (n / 2) + 6 * (n % 2);
		if (mode == KANJI) return 13 * n;
		return 8 * n;
	}

	private static void appendData(BitBuffer bits, int[] values, int mode) {
		int n = values.length;
		if (mode == NUMERIC) {
			for (int i = 0; i < n; i += 3) {
				int group = Math.min(3, n - i);
				int value = 0;
				for (int j = 0; j < group; j++) value = value * 10 + values[i + j];
				// 3 digits take 10 bits, 2 take 7 and 1 takes 4. "12345" writes 123 in 10 bits and
				// then 45 in 7.
				bits.appendBits(value, group * 3 + 1);
			}
		} else if (mode == ALPHA) {
			for (int i = 0; i < n; i += 2) {
				// A pair is first * 45 + second: "AB" is 10 * 45 + 11 = 461.
				if (i + 1 < n) bits.appendBits(values[i] * 45 + values[i + 1], 11);
				else bits.appendBits(values[i], 6);
			}
		} else {
			for (int value : values) bits.appendBits(value, mode == KANJI ? 13 : 8);
		}
	}

	private static int countIndex(int version) {
		// The three version ranges 1-9, 10-26 and 27-40 select the COUNT_BITS column.
		return version < 10 ? 0 : version < 27 ? 1 : 2;
	}

	private static int rawCodewords(int version) {
		// Modules left after the fixed patterns, divided into codewords. Version 1 gives 208 / 8 =
		// 26. Version 7 gives 1744 - 140 - 36 = 1568, so 196.
		int modules = (16 * version + 128) * version + 64;
		if (version >= 2) {
			int alignments = version / 7 + 2;
			modules -= (25 * alignments - 10) * alignments - 55;
			if (version >= 7) modules -= 36;
		}
		return modules / 8;
	}

	private int dataCodewords(int version) {
		// Version 1 at level L has 26 - 7 * 1 = 19 data codewords.
		return rawCodewords(version)
			- EC_CODEWORDS_PER_BLOCK[errorCorrectionLevel][version] * EC_BLOCKS[errorCorrectionLevel][version];
	}

	/** Splits the data into blocks, adds each block's Reed-Solomon codewords and interleaves them. */
	private int[] interleave(int[] data, int version) {
		int blocks = EC_BLOCKS[errorCorrectionLevel][version];
		int ecLength = EC_CODEWORDS_PER_BLOCK[errorCorrectionLevel][version];
		int raw = rawCodewords(version);
		// Blocks differ by at most one data codeword, with the short ones first. Version 5 Q has
		// 134 raw codewords in 4 blocks of 18 EC codewords. That gives 2 short blocks of 33 - 18 =
		// 15 data codewords and 2 blocks of 16, 62 in all, matching dataCodewords.
		int shortBlocks = blocks - raw % blocks;
		int shortData = raw / blocks - ecLength;
		int[][] dataBlocks = new int[blocks][];
		int[][] ecBlocks = new int[blocks][];
		int[] generator = generator(ecLength);
		for (int b = 0, offset = 0; b < blocks; b++) {
			dataBlocks[b] = new int[shortData + (b < shortBlocks ? 0 : 1)];
			System.arraycopy(data, offset, dataBlocks[b], 0, dataBlocks[b].length);
			offset += dataBlocks[b].length;
			ecBlocks[b] = remainder(dataBlocks[b], generator);
		}
		int[] result = new int[raw];
		int k = 0;
		// Data codewords are taken column by column across the blocks. The extra last codeword of
		// the long blocks comes in the final round, i = shortData.
		for (int i = 0; i <= shortData; i++) {
			for (int b = 0; b < blocks; b++) {
				if (i < dataBlocks[b].length) result[k++] = dataBlocks[b][i];
			}
		}
		// All EC codewords follow the data, again one column at a time, so result fills exactly
		// raw entries.
		for (int i = 0; i < ecLength; i++) {
			for (int b = 0; b < blocks; b++) result[k++] = ecBlocks[b][i];
		}
		return result;
	}

	/** Multiplication in GF(256) with the QR Code polynomial x^8 + x^4 + x^3 + x^2 + 1. */
	private static int multiply(int a, int b) {
		int product = 0;
		for (int i = 7; i >= 0; i--) {
			// Shift and add, reducing by 0x11D whenever a bit shifts past bit 7. For example,
			// multiply(0x80, 2) gives 0x100 ^ 0x11D = 0x1D.
			product = (product << 1) ^ ((product >> 7) * 0x11D);
			product ^= ((b >> i) & 1) * a;
		}
		return product;
	}

	/** Coefficients, highest degree first without the leading 1, of (x - 2^0) ... (x - 2^(degree-1)). */
	private static int[] generator(int degree) {
		int[] coefficients = new int[degree];
		// The polynomial starts as 1 and is multiplied by (x + root) once per degree; addition in
		// GF(256) is XOR, so subtracting equals adding.
		coefficients[degree - 1] = 1;
		int root = 1;
		for (int i = 0; i < degree; i++) {
			for (int j = 0; j < degree; j++) {
				coefficients[j] = multiply(coefficients[j], root);
				if (j + 1 < degree) coefficients[j] ^= coefficients[j + 1];
			}
			root = multiply(root, 2);
		}
		return coefficients;
	}

	private static int[] remainder(int[] data, int[] generator) {
		int[] result = new int[generator.length];
		for (int value : data) {
			// Polynomial long division, one data codeword at a time. The leading coefficient
			// decides the multiple of the generator, which is folded into the shifted register,
			// leaving the EC codewords.
			int factor = value ^ result[0];
			System.arraycopy(result, 1, result, 0, result.length - 1);
			result[result.length - 1] = 0;
			for (int i = 0; i < result.length; i++) result[i] ^= multiply(generator[i], factor);
		}
		return result;
	}
}
