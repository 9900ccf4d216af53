/*
 * Turns each compiled QR code component into a new FillQRCode for report filling; cloning fill
 * components is not supported and throws UnsupportedOperationException.
 */
package com.peltanor.jr.qrcode;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.FillComponent;
import net.sf.jasperreports.engine.fill.JRFillCloneFactory;
import net.sf.jasperreports.engine.fill.JRFillObjectFactory;

public class QRCodeFillFactory  implements ComponentFillFactory {

	@Override
	public FillComponent toFillComponent(Component component,
			JRFillObjectFactory factory)
			{

		// The cast assumes the component is a QRCodeComponent.
		return new FillQRCode((QRCodeComponent) component, factory);
	}

	@Override
	public FillComponent cloneFillComponent(FillComponent component,
			JRFillCloneFactory factory) {
		throw new UnsupportedOperationException();
	}
}
