package com.peltanor.birt.barcode.maxicode;

import com.peltanor.birt.barcode.IBaseComponent;
import com.peltanor.birt.barcode.J4LFiller;
import com.peltanor.rmaxicode.RMaxiCode;

import java.awt.Graphics2D;

/**
 * Render a Maxicode barcode in the graphics context as vector image
 */
public class FillMaxicode implements J4LFiller {

	// The barcode spec
	private final MaxicodeComponent bc;

	/**
	 * Constructs an image for a Maxicode bar code
	 * 
	 * @param bc
	 *            the barcode specification object
	 */
	public FillMaxicode(MaxicodeComponent bc) {
		this.bc = bc;
	}

	/**
	 * Draw the bar code image in the graphics context at its origin
	 * 
	 * @param g2
	 *            The drawing context
	 */
	@Override
	public void paint(IBaseComponent component, Graphics2D g2, int w, int h)
			throws java.lang.RuntimeException {

		// Settings come from the component argument, which shadows the stored field of the same
		// name.
		final MaxicodeComponent bc = (MaxicodeComponent) component;
		// Setup the internal drawing object
		RMaxiCode bcode = new RMaxiCode();
		// Resize to current scale

		bcode.setSize(w, h);

		// Mode and resolution are passed on before the data, in that order.
		bcode.setMode(bc.getMode());
		bcode.setResolution(bc.getResolution());
		bcode.setData(bc.getCodeExpression());

		bcode.backColor = bc.getBackColor();
		bcode.color = bc.getForeColor();
		bcode.setRotation(bc.getRotation());
		// Structured append: the counter gives how many symbols there are and the index gives this
		// symbol's position.
		bcode.setNumberOfCodes(bc.getStructuredAppendCounter());
		bcode.setPositionOfCode(bc.getStructuredAppendIndex());
		String serviceClass = bc.getServiceExpression();
		// A null service class, country or zip is sent to RMaxiCode as an empty string, so those
		// setters always get a non-null value.
		if (serviceClass == null)
			serviceClass = "";
		bcode.setServiceClass(serviceClass);

		String country = bc.getCountryExpression();
		if (country == null)
			country = "";
		bcode.setCountry(country);

		String zipCode = bc.getZipExpression();
		if (zipCode == null)
			zipCode = "";
		bcode.setZipCode(zipCode);

		// Paint to the drawing context
		bcode.paint(g2);
	}

}
