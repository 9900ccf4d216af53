// Replacement of the maker's PDF417 engine (barType 30): the settings are mapped onto
// okapibarcode's Pdf417 symbol, which paint(Graphics) draws through okapibarcode's
// Java2DRenderer; other bar types draw as BarCode does.
//
// X is the module width and barHeightCM the row height, in units of which resolution gives the
// pixels. PDFMode 0 (binary) forces byte compaction, 1 (text) and 2 (numeric) let okapibarcode
// choose its compaction, which uses text and numeric compaction where the data allows.
// PDFECLevel is the error correction level (0 to 8), PDFColumns the number of data columns,
// PDFCompact draws the truncated (compact) form. The macro (structured append) fields: a
// PDFMacroSegment of 0 or more is the segment index (position PDFMacroSegment + 1 of
// PDFMacroSegmentCount, the count itself encoded when it is above 0), PDFMacroFileId the file ID
// shared by the segments (digits, three to a codeword, each three below 900), PDFMacroFileName
// the file name, and PDFMacroLastSegment marks the last segment when no count is given (with a
// count, the segment at the count is the last).
//
// okapibarcode cannot encode the macro fields PDFMacroSender, PDFMacroAddresse,
// PDFMacroFileSize and PDFMacroTimeStamp: they are kept but left out of the symbol. It sizes the
// rows from the columns, so PDFRows and PDFMaxRows are kept but do not change the drawing.
package com.peltanor.rbarcode;

import java.awt.Graphics;
import java.awt.Graphics2D;

import uk.org.okapibarcode.backend.Pdf417;

public class BarCode2D extends BarCode {

	public int PDFMode = 0;
	public int PDFECLevel = 0;
	public int PDFColumns = 10;
	public int PDFRows = 0;
	public int PDFMaxRows = 30;
	public boolean PDFCompact = false;
	public boolean PDFMacroLastSegment = false;
	public int PDFMacroSegmentCount = 0;
	public int PDFMacroSegment = -1;
	public String PDFMacroSender = "";
	public String PDFMacroAddresse = "";
	public String PDFMacroFileId = "";
	public String PDFMacroFileName = "";
	public long PDFMacroFileSize = 0;
	public String PDFMacroTimeStamp = "";

	@Override
	public void paint(Graphics g) {
		if (barType != 30) {
			super.paint(g);
			return;
		}
		Pdf417 symbol = new Pdf417(PDFCompact ? Pdf417.Mode.TRUNCATED : Pdf417.Mode.NORMAL);
		int px = Math.max(1, (int) Math.round(X * resolution));
		symbol.setModuleWidth(px);
		symbol.setBarHeight(Math.max(1, (int) Math.round(barHeightCM * resolution)));
		symbol.setPreferredEccLevel(PDFECLevel);
		if (PDFColumns > 0) symbol.setDataColumns(PDFColumns);
		symbol.setForceByteCompaction(PDFMode == 0);
		if (PDFMacroSegment >= 0) {
			// okapibarcode marks the last segment where the position reaches the total; with no
			// count the total is its highest one, 99999, unless this is the last segment.
			int total = PDFMacroSegmentCount > 0 ? PDFMacroSegmentCount : PDFMacroLastSegment ? PDFMacroSegment + 1 : 99999;
			symbol.setStructuredAppendTotal(total);
			symbol.setStructuredAppendPosition(PDFMacroSegment + 1);
			symbol.setStructuredAppendIncludeSegmentCount(PDFMacroSegmentCount > 0);
			if (PDFMacroFileId != null && PDFMacroFileId.length() > 0) {
				symbol.setStructuredAppendFileId(PDFMacroFileId);
			}
			if (PDFMacroFileName != null && PDFMacroFileName.length() > 0) {
				symbol.setStructuredAppendFileName(PDFMacroFileName);
			}
		}
		String c = code == null ? "" : code;
		symbol.setContent(processTilde ? tilde(c) : c);
		draw((Graphics2D) g, symbol, "");
	}
}
