// Replacement of the maker's MaxiCode engine: the settings are mapped onto okapibarcode's MaxiCode
// symbol, which paint(Graphics) draws through okapibarcode's Java2DRenderer.
//
// setMode takes the MaxiCode modes 2 to 6. In modes 2 and 3 the zip code (up to 9 digits in
// mode 2, up to 6 characters in mode 3), the country (3 digits) and the service class (3 digits)
// make okapibarcode's primary message (an empty zip code in mode 2 is written as 0, missing
// country and service digits as zeros), and the data its secondary message. setResolution gives
// the dots per inch: the symbol is drawn at MaxiCode's nominal width of 1.11 inch in that
// resolution. setNumberOfCodes and setPositionOfCode give okapibarcode's structured append total
// and position (1 to 8, position from 1); a number of codes below 2 draws a single symbol.
// setRotation turns the drawing by 90, 180 or 270 degrees about the top left corner.
// getCurrentX() and getCurrentY() give the right and bottom ends of the last drawing.
//
// The size given by setSize is kept but does not change the drawing, which takes the size the
// resolution gives.
package com.peltanor.rmaxicode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import com.peltanor.rbarcode.BarCode;

import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.output.Java2DRenderer;

public class RMaxiCode {

	public Color backColor = Color.white;
	public Color color = Color.black;

	private int width;
	private int height;
	private int mode = 4;
	private int resolution = 200;
	private String data = "";
	private int rotation = 0;
	private int numberOfCodes = 1;
	private int positionOfCode = 1;
	private String serviceClass = "";
	private String country = "";
	private String zipCode = "";
	private int currentX;
	private int currentY;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setNumberOfCodes(int numberOfCodes) {
		this.numberOfCodes = numberOfCodes;
	}

	public void setPositionOfCode(int positionOfCode) {
		this.positionOfCode = positionOfCode;
	}

	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public void paint(Graphics g) {
		MaxiCode symbol = new MaxiCode();
		symbol.setMode(mode);
		if (numberOfCodes > 1) {
			symbol.setStructuredAppendTotal(numberOfCodes);
			symbol.setStructuredAppendPosition(positionOfCode);
		}
		if (mode == 2 || mode == 3) {
			String zip = zipCode == null ? "" : zipCode;
			// A numeric postal code needs a digit at least.
			if (mode == 2 && zip.trim().length() == 0) zip = "0";
			while (zip.length() < 9) zip = zip + " ";
			symbol.setPrimary(zip.substring(0, 9) + digits(country) + digits(serviceClass));
		}
		symbol.setContent(data == null ? "" : data);

		double magnification = Math.max(1, resolution) * 1.11 / symbol.getWidth();
		int w = (int) Math.ceil(symbol.getWidth() * magnification);
		int h = (int) Math.ceil(symbol.getHeight() * magnification);
		int turn = ((rotation % 360) + 360) % 360;
		Graphics2D g2 = (Graphics2D) g.create();
		BarCode.turn(g2, turn, w, h);
		new Java2DRenderer(g2, magnification, backColor == null ? null : BarCode.okapi(backColor), BarCode.okapi(color)).render(symbol);
		g2.dispose();
		boolean across = turn == 90 || turn == 270;
		currentX = across ? h : w;
		currentY = across ? w : h;
	}

	/** The last 3 digits of s, with leading zeros. */
	private static String digits(String s) {
		String d = s == null ? "" : s.trim();
		while (d.length() < 3) d = "0" + d;
		return d.substring(d.length() - 3);
	}
}
