// Replacement of the maker's Aztec Code engine: the settings are mapped onto okapibarcode's
// AztecCode symbol (or its AztecRune for a rune), which paint(Graphics) draws through
// okapibarcode's Java2DRenderer.
//
// setModuleSize gives the module size and setMargin the space round the symbol (painted in the
// back colour), in pixels. setConfigurationType: 0 full range (okapibarcode's NORMAL mode), 1 compact (COMPACT),
// any other value the smallest of both (ANY). setPreferredConfiguration is the number of layers
// (1 to 4 compact, 1 to 32 full range), used unless setAutoConfigurate(true); a symbol too small
// for the data gives way to the size okapibarcode chooses. setErrorCorrectionLevel is the
// percentage of error correction codewords: up to 10, 23, 36 or above give okapibarcode's levels
// 1 to 4. setRune from 0 to 255 draws that Aztec rune instead of the code; -1 draws the code.
// setReaderInitilization sets the reader initialisation flag. setStructuredAppend with a counter
// of 2 or more gives okapibarcode's structured append total (the counter), position (the index,
// from 1) and message id (the file id, when not empty). With setProcessTilde, ~dNNN stands for
// the character of decimal code NNN and ~~ for ~. getCurrentX() and getCurrentY() give the
// right and bottom ends of the last drawing, the margin after the symbol included.
//
// okapibarcode chooses the encoding modes of the data itself: setEncoding (0 normal, 1 binary)
// is kept but does not change the symbol, which reads back to the same data. The size given by
// setSize is kept likewise; the drawing takes the size its module size gives.
package com.peltanor.raztec;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import com.peltanor.rbarcode.BarCode;

import uk.org.okapibarcode.backend.AztecRune;
import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.backend.Symbol;
import uk.org.okapibarcode.output.Java2DRenderer;

public class AztecCode {

	private String code = "";
	private int width;
	private int height;
	private Color backColor = Color.white;
	private Color barColor = Color.black;
	private int encoding = 0;
	private int configurationType = 0;
	private int rune = -1;
	private boolean readerInitialization = false;
	private int preferredConfiguration = 1;
	private boolean processTilde = false;
	private boolean structuredAppend = false;
	private int structuredAppendCounter = -1;
	private int structuredAppendIndex = -1;
	private int errorCorrectionLevel = 23;
	private int margin = 0;
	private int moduleSize = 2;
	private boolean autoConfigurate = false;
	private String fileId = "";
	private int currentX;
	private int currentY;

	public void setCode(String code) {
		this.code = code;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setbackColor(Color backColor) {
		this.backColor = backColor;
	}

	public void setbarColor(Color barColor) {
		this.barColor = barColor;
	}

	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}

	public void setConfigurationType(int configurationType) {
		this.configurationType = configurationType;
	}

	public void setRune(int rune) {
		this.rune = rune;
	}

	public void setReaderInitilization(boolean readerInitialization) {
		this.readerInitialization = readerInitialization;
	}

	public void setPreferredConfiguration(int preferredConfiguration) {
		this.preferredConfiguration = preferredConfiguration;
	}

	public void setProcessTilde(boolean processTilde) {
		this.processTilde = processTilde;
	}

	public void setStructuredAppend(boolean structuredAppend) {
		this.structuredAppend = structuredAppend;
	}

	public void setStructuredAppendCounter(int structuredAppendCounter) {
		this.structuredAppendCounter = structuredAppendCounter;
	}

	public void setStructuredAppendIndex(int structuredAppendIndex) {
		this.structuredAppendIndex = structuredAppendIndex;
	}

	public void setErrorCorrectionLevel(int errorCorrectionLevel) {
		this.errorCorrectionLevel = errorCorrectionLevel;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setModuleSize(int moduleSize) {
		this.moduleSize = moduleSize;
	}

	public void setAutoConfigurate(boolean autoConfigurate) {
		this.autoConfigurate = autoConfigurate;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public void paint(Graphics g) {
		Symbol symbol;
		if (rune >= 0) {
			symbol = new AztecRune();
			symbol.setContent(String.valueOf(rune));
		} else {
			String c = code == null ? "" : code;
			if (processTilde) c = BarCode.tilde(c);
			try {
				symbol = aztec(c, !autoConfigurate);
			} catch (OkapiException e) {
				if (autoConfigurate) throw e;
				symbol = aztec(c, false);
			}
		}
		int px = Math.max(1, moduleSize);
		// The margin goes round the symbol on all sides, in the back colour.
		currentX = 2 * margin + symbol.getWidth() * px;
		currentY = 2 * margin + symbol.getHeight() * px;
		if (backColor != null) {
			g.setColor(backColor);
			g.fillRect(0, 0, currentX, currentY);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(margin, margin);
		new Java2DRenderer(g2, px, backColor == null ? null : BarCode.okapi(backColor), BarCode.okapi(barColor)).render(symbol);
		g2.dispose();
	}

	private uk.org.okapibarcode.backend.AztecCode aztec(String c, boolean preferred) {
		uk.org.okapibarcode.backend.AztecCode symbol = new uk.org.okapibarcode.backend.AztecCode();
		boolean compact = configurationType == 1;
		if (configurationType == 0) symbol.setMode(uk.org.okapibarcode.backend.AztecCode.Mode.NORMAL);
		else if (compact) symbol.setMode(uk.org.okapibarcode.backend.AztecCode.Mode.COMPACT);
		else symbol.setMode(uk.org.okapibarcode.backend.AztecCode.Mode.ANY);
		if (preferred && preferredConfiguration > 0) {
			// okapibarcode numbers the compact sizes 1 to 4 and the full range ones 5 to 36.
			symbol.setPreferredSize(compact ? preferredConfiguration : preferredConfiguration + 4);
		}
		int ec = errorCorrectionLevel;
		symbol.setPreferredEccLevel(ec <= 10 ? 1 : ec <= 23 ? 2 : ec <= 36 ? 3 : 4);
		symbol.setReaderInit(readerInitialization);
		if (structuredAppend && structuredAppendCounter > 1) {
			symbol.setStructuredAppendTotal(structuredAppendCounter);
			symbol.setStructuredAppendPosition(structuredAppendIndex);
			if (fileId != null && fileId.length() > 0) symbol.setStructuredAppendMessageId(fileId);
		}
		symbol.setContent(c);
		return symbol;
	}
}
