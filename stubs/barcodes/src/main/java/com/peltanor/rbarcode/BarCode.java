// Replacement of the maker's linear barcode engine: the settings the fill classes give are mapped
// onto okapibarcode's symbols (uk.org.okapibarcode.backend), which paint(Graphics) draws through
// okapibarcode's Java2DRenderer.
//
// barType indexes the symbologies in this order: 0 BAR39 (Code3Of9), 1 BAR39EXT
// (Code3Of9Extended), 2 INTERLEAVED25 (Code2Of5 interleaved), 3 CODE11, 4 CODABAR, 5 MSI
// (MsiPlessey), 6 UPCA (Upc), 7 IND25 (Code2Of5 industrial), 8 MAT25 (Code2Of5 matrix), 9 CODE93,
// 10 EAN13 (Ean), 11 EAN8 (Ean), 12 UPCE (Upc), 13 CODE128, 14 CODE93EXT (Code93, which encodes
// full ASCII itself), 15 POSTNET, 16 EAN128 (Code128 in GS1 mode, "(AI)" written as "[AI]").
//
// Sizes: X (narrow bar width), barHeightCM, leftMarginCM and topMarginCM are in units of which
// resolution gives the pixels (the fill classes give pixels and resolution 1). A bar height of 0
// takes H times the width of the bars. N is okapibarcode's wide to narrow ratio where the
// symbology has one. checkCharacter adds the optional check digit of Code 39, interleaved 2 of 5,
// Code 11 and MSI; the check digits of EAN, UPC, Code 93 and Code 128 are always drawn.
// Code128Set 'A', 'B' or 'C' forces that code set, any other value lets okapibarcode choose. The
// supplement is drawn as the EAN/UPC add-on of 2 or 5 digits when UPCEANSupplement2 or
// UPCEANSupplement5 is set. UPCESytem is the number system digit put before a 6 digit UPC-E
// code. With processTilde, ~dNNN stands for the character of decimal code NNN and ~~ for ~.
// The human readable text is okapibarcode's text of the code, or codeText when it is not empty,
// above the bars when textOnTop, in textFont and fontColor. rotate turns the drawing by 90, 180
// or 270 degrees about the top left margin corner. The margins go round the symbol on all sides:
// getPaintedArea() is the symbol with them, painted in backColor.
//
// okapibarcode has no check digit for Codabar, industrial or matrix 2 of 5 and POSTNET, no way to
// leave out the mandatory ones, and no setting for the size given by setSize: those settings are
// kept but do not change the drawing, which takes the size its module and bar sizes give.
package com.peltanor.rbarcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import uk.org.okapibarcode.backend.Codabar;
import uk.org.okapibarcode.backend.Code11;
import uk.org.okapibarcode.backend.Code128;
import uk.org.okapibarcode.backend.Code2Of5;
import uk.org.okapibarcode.backend.Code3Of9;
import uk.org.okapibarcode.backend.Code3Of9Extended;
import uk.org.okapibarcode.backend.Code93;
import uk.org.okapibarcode.backend.Ean;
import uk.org.okapibarcode.backend.HumanReadableLocation;
import uk.org.okapibarcode.backend.MsiPlessey;
import uk.org.okapibarcode.backend.Postnet;
import uk.org.okapibarcode.backend.Symbol;
import uk.org.okapibarcode.backend.Upc;
import uk.org.okapibarcode.graphics.TextBox;
import uk.org.okapibarcode.output.Java2DRenderer;

public class BarCode {

	public int barType = 0;
	public String code = "";
	public int resolution = 1;
	public double X = 1;
	public double N = 2;
	public double H = 0.45;
	public double barHeightCM = 0;
	public double leftMarginCM = 0;
	public double topMarginCM = 0;
	public Color backColor = Color.white;
	public Color barColor = Color.black;
	public boolean processTilde = false;
	public int rotate = 0;
	public char Code128Set = 'B';
	public boolean checkCharacter = true;
	public boolean UPCEANSupplement2 = false;
	public boolean UPCEANSupplement5 = false;
	public String supplement = "";
	public char UPCESytem = '0';
	public boolean textOnTop = false;
	public Font textFont = new Font("SansSerif", Font.PLAIN, 12);
	public Color fontColor = Color.black;
	public String codeText = "";

	private int width;
	private int height;
	private Rectangle paintedArea = new Rectangle();

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The area of the last drawing from the origin: the symbol with its margins on all sides.
	 */
	public Rectangle getPaintedArea() {
		return paintedArea;
	}

	public void paint(Graphics g) {
		Symbol symbol = createSymbol();
		int px = Math.max(1, (int) Math.round(X * resolution));
		symbol.setModuleWidth(px);
		symbol.setBarHeight(Math.max(1, (int) Math.round(barHeightCM * resolution)));
		String text = codeText == null ? "" : codeText;
		if (text.length() > 0) {
			symbol.setHumanReadableLocation(HumanReadableLocation.NONE);
		} else {
			symbol.setHumanReadableLocation(textOnTop ? HumanReadableLocation.TOP : HumanReadableLocation.BOTTOM);
		}
		if (textFont != null) {
			symbol.setFont(textFont);
		}
		String content = content();
		symbol.setContent(content);
		if (barHeightCM * resolution < 1) {
			// No bar height given: the bars take H times the width of the symbol.
			symbol.setBarHeight(Math.max(1, (int) Math.round(H * symbol.getWidth())));
			symbol.setContent(content);
		}
		draw((Graphics2D) g, symbol, text);
	}

	/**
	 * The okapibarcode symbol of barType, with its settings but without content.
	 */
	protected Symbol createSymbol() {
		switch (barType) {
		case 0: {
			Code3Of9 s = new Code3Of9();
			s.setCheckDigit(checkCharacter ? Code3Of9.CheckDigit.MOD43 : Code3Of9.CheckDigit.NONE);
			if (N > 0) s.setModuleWidthRatio(N);
			return s;
		}
		case 1: {
			Code3Of9Extended s = new Code3Of9Extended();
			s.setCheckDigit(checkCharacter ? Code3Of9Extended.CheckDigit.MOD43 : Code3Of9Extended.CheckDigit.NONE);
			if (N > 0) s.setModuleWidthRatio(N);
			return s;
		}
		case 2:
			return code2Of5(checkCharacter ? Code2Of5.ToFMode.INTERLEAVED_WITH_CHECK_DIGIT : Code2Of5.ToFMode.INTERLEAVED);
		case 3: {
			Code11 s = new Code11();
			s.setCheckDigitCount(checkCharacter ? 1 : 0);
			if (N > 0) s.setModuleWidthRatio(N);
			return s;
		}
		case 4: {
			Codabar s = new Codabar();
			if (N > 0) s.setModuleWidthRatio(N);
			return s;
		}
		case 5: {
			MsiPlessey s = new MsiPlessey();
			s.setCheckDigit(checkCharacter ? MsiPlessey.CheckDigit.MOD10 : MsiPlessey.CheckDigit.NONE);
			if (N > 0) s.setModuleWidthRatio(N);
			return s;
		}
		case 6:
			return new Upc(Upc.Mode.UPCA);
		case 7:
			return code2Of5(Code2Of5.ToFMode.INDUSTRIAL);
		case 8:
			return code2Of5(Code2Of5.ToFMode.MATRIX);
		case 9:
		case 14:
			return new Code93();
		case 10:
			return new Ean(Ean.Mode.EAN13);
		case 11:
			return new Ean(Ean.Mode.EAN8);
		case 12:
			return new Upc(Upc.Mode.UPCE);
		case 13: {
			Code128 s = new Code128();
			if (Code128Set == 'A') s.setCodeSet(Code128.CodeSet.A);
			else if (Code128Set == 'B') s.setCodeSet(Code128.CodeSet.B);
			else if (Code128Set == 'C') s.setCodeSet(Code128.CodeSet.C);
			return s;
		}
		case 15:
			return new Postnet(Postnet.Mode.POSTNET);
		case 16: {
			Code128 s = new Code128();
			s.setDataType(Symbol.DataType.GS1);
			return s;
		}
		default:
			throw new IllegalArgumentException("Unknown barType " + barType);
		}
	}

	private Code2Of5 code2Of5(Code2Of5.ToFMode mode) {
		Code2Of5 s = new Code2Of5(mode);
		if (N > 0) s.setModuleWidthRatio(N);
		return s;
	}

	/**
	 * The code as the symbol takes it: tilde escapes read, the UPC-E number system, the GS1
	 * brackets and the EAN/UPC supplement.
	 */
	private String content() {
		String c = code == null ? "" : code;
		if (processTilde) c = tilde(c);
		if (barType == 12 && c.length() == 6) c = UPCESytem + c;
		if (barType == 16) c = c.replace('(', '[').replace(')', ']');
		boolean eanUpc = barType == 6 || barType == 10 || barType == 11 || barType == 12;
		if (eanUpc && supplement != null && supplement.length() > 0 && (UPCEANSupplement2 || UPCEANSupplement5)) {
			int digits = UPCEANSupplement5 && (!UPCEANSupplement2 || supplement.length() > 2) ? 5 : 2;
			String sup = supplement.length() > digits ? supplement.substring(0, digits) : supplement;
			while (sup.length() < digits) sup = "0" + sup;
			c = c + "+" + sup;
		}
		return c;
	}

	/**
	 * ~dNNN gives the character of decimal code NNN, ~~ gives ~; any other ~ stays.
	 */
	public static String tilde(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '~' && i + 1 < s.length() && s.charAt(i + 1) == '~') {
				b.append('~');
				i++;
			} else if (ch == '~' && i + 4 < s.length() && s.charAt(i + 1) == 'd'
					&& s.substring(i + 2, i + 5).chars().allMatch(Character::isDigit)) {
				b.append((char) Integer.parseInt(s.substring(i + 2, i + 5)));
				i += 4;
			} else {
				b.append(ch);
			}
		}
		return b.toString();
	}

	/**
	 * Turns g by turn degrees (0, 90, 180 or 270) so that a w by h drawing at its origin lands,
	 * turned, at its origin again.
	 */
	public static void turn(Graphics2D g, int turn, int w, int h) {
		if (turn == 90) {
			g.translate(h, 0);
			g.rotate(Math.PI / 2);
		} else if (turn == 180) {
			g.translate(w, h);
			g.rotate(Math.PI);
		} else if (turn == 270) {
			g.translate(0, w);
			g.rotate(-Math.PI / 2);
		}
	}

	/**
	 * Draws the encoded symbol at the margins, turned by rotate, with the text in fontColor, and
	 * keeps the painted area.
	 */
	protected void draw(Graphics2D g, Symbol symbol, String text) {
		int left = (int) Math.round(leftMarginCM * resolution);
		int top = (int) Math.round(topMarginCM * resolution);
		// okapibarcode may put text left or right of the bars (the first and last EAN/UPC digits).
		double minX = 0;
		double maxX = symbol.getWidth();
		for (TextBox t : symbol.getTexts()) {
			minX = Math.min(minX, t.x);
			maxX = Math.max(maxX, t.x + t.width);
		}
		int shift = (int) Math.ceil(-minX);
		int w = shift + (int) Math.ceil(maxX);
		int h = symbol.getHeight();
		int textHeight = 0;
		Font font = textFont != null ? textFont : symbol.getFont();
		FontMetrics fm = null;
		if (text.length() > 0) {
			fm = g.getFontMetrics(font);
			textHeight = fm.getHeight();
			w = Math.max(w, fm.stringWidth(text));
		}
		int fullHeight = h + textHeight;
		int turn = ((rotate % 360) + 360) % 360;
		boolean across = turn == 90 || turn == 270;
		// The margins go round the symbol on all sides, in the back colour.
		paintedArea = new Rectangle(0, 0, 2 * left + (across ? fullHeight : w), 2 * top + (across ? w : fullHeight));
		if (backColor != null) {
			g.setColor(backColor);
			g.fill(paintedArea);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(left, top);
		turn(g2, turn, w, fullHeight);
		Color textColor = fontColor != null ? fontColor : barColor;
		Graphics2D gs = (Graphics2D) g2.create();
		gs.translate(text.length() > 0 ? (w - symbol.getWidth()) / 2 : shift, textOnTop ? textHeight : 0);
		if (text.length() == 0 && !textColor.equals(barColor) && !symbol.getTexts().isEmpty()) {
			// okapibarcode writes its text in the ink colour: the bars are drawn outside the text
			// boxes, then the text inside them in the font colour.
			Area texts = textArea(gs, symbol, font);
			Area bars = new Area(new Rectangle(-shift, 0, w, symbol.getHeight()));
			bars.subtract(texts);
			render(gs, symbol, bars, barColor);
			render(gs, symbol, texts, textColor);
		} else {
			render(gs, symbol, null, barColor);
		}
		gs.dispose();
		if (text.length() > 0) {
			g2.setFont(font);
			g2.setColor(textColor);
			int y = textOnTop ? fm.getAscent() : h + fm.getAscent();
			g2.drawString(text, (w - fm.stringWidth(text)) / 2, y);
		}
		g2.dispose();
	}

	private void render(Graphics2D g, Symbol symbol, Shape clip, Color ink) {
		Graphics2D gc = (Graphics2D) g.create();
		if (clip != null) gc.clip(clip);
		new Java2DRenderer(gc, 1, null, okapi(ink)).render(symbol);
		gc.dispose();
	}

	private Area textArea(Graphics2D g, Symbol symbol, Font font) {
		FontMetrics fm = g.getFontMetrics(font);
		Area area = new Area();
		for (TextBox t : symbol.getTexts()) {
			area.add(new Area(new Rectangle2D.Double(t.x + symbol.getQuietZoneHorizontal(),
					t.y + symbol.getQuietZoneVertical() - fm.getAscent(), t.width, fm.getAscent() + fm.getDescent())));
		}
		return area;
	}

	public static uk.org.okapibarcode.graphics.Color okapi(Color c) {
		return new uk.org.okapibarcode.graphics.Color(c.getRed(), c.getGreen(), c.getBlue());
	}
}
