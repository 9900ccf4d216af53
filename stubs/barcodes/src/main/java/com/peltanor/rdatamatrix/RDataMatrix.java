// Replacement of the maker's Data Matrix engine: the settings are mapped onto okapibarcode's
// DataMatrix symbol (ECC 200), which paint(Graphics) draws through okapibarcode's Java2DRenderer.
//
// dotPixels is the module size and margin the space round the symbol (painted in backColor and
// counted in getPaintedWidth()/getPaintedHeight()), both in units of which resolution gives the
// pixels. preferredFormat indexes the sizes C10X10, C12X12, C14X14,
// C16X16, C18X18, C20X20, C22X22, C24X24, C26X26, C32X32, C36X36, C40X40, C44X44, C48X48, C52X52,
// C64X64, C72X72, C80X80, C88X88, C96X96, C104X104, C120X120, C132X132, C144X144, C8X18, C8X32,
// C12X26, C12X36, C16X36, C16X48 from 0 (okapibarcode's preferred size preferredFormat + 1, a
// larger size being taken when the data does not fit); -1 lets okapibarcode choose the smallest
// square size (ForceMode SQUARE). With
// processTilde, ~dNNN stands for the character of decimal code NNN and ~~ for ~. rotate turns the
// drawing by 90, 180 or 270 degrees about the top left margin corner.
//
// okapibarcode chooses the encodation (ASCII, C40, TEXT, X12, EDIFACT, BASE256) itself, for the
// shortest symbol: encoding (0 ASCII, 1 C40, 2 TEXT, 3 BYTE, 5 AUTO) is kept but does not change
// the symbol, which reads back to the same data. barType (31) and the size given by setSize are
// kept likewise; the drawing takes the size its module size gives.
package com.peltanor.rdatamatrix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import com.peltanor.rbarcode.BarCode;

import uk.org.okapibarcode.backend.DataMatrix;
import uk.org.okapibarcode.output.Java2DRenderer;

public class RDataMatrix {

	public int barType = 31;
	public String code = "";
	public int resolution = 1;
	public Color backColor = Color.white;
	public Color barColor = Color.black;
	public int encoding = 5;
	public int preferredFormat = -1;
	public boolean processTilde = false;
	public int rotate = 0;
	public int margin = 0;
	public int dotPixels = 4;

	private int width;
	private int height;
	private int paintedWidth;
	private int paintedHeight;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Width of the last drawing, the margin on both sides included. */
	public int getPaintedWidth() {
		return paintedWidth;
	}

	/** Height of the last drawing, the margin on both sides included. */
	public int getPaintedHeight() {
		return paintedHeight;
	}

	public void paint(Graphics g) {
		DataMatrix symbol = new DataMatrix();
		int px = Math.max(1, dotPixels * resolution);
		if (preferredFormat >= 0) symbol.setPreferredSize(preferredFormat + 1);
		else symbol.setForceMode(DataMatrix.ForceMode.SQUARE);
		String c = code == null ? "" : code;
		symbol.setContent(processTilde ? BarCode.tilde(c) : c);

		int m = margin * resolution;
		int w = symbol.getWidth() * px;
		int h = symbol.getHeight() * px;
		int turn = ((rotate % 360) + 360) % 360;
		boolean across = turn == 90 || turn == 270;
		// The margin goes round the symbol on all sides, in the back colour.
		paintedWidth = 2 * m + (across ? h : w);
		paintedHeight = 2 * m + (across ? w : h);
		if (backColor != null) {
			g.setColor(backColor);
			g.fillRect(0, 0, paintedWidth, paintedHeight);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(m, m);
		BarCode.turn(g2, turn, w, h);
		new Java2DRenderer(g2, px, backColor == null ? null : BarCode.okapi(backColor), BarCode.okapi(barColor)).render(symbol);
		g2.dispose();
	}
}
