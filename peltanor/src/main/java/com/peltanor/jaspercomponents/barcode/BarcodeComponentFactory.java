/*
 * Maps an element to its designer parts by what it holds: createNode picks a model class from the
 * component's type, while createFigure and getSection work from that model. All six barcode models
 * share a single figure class, but each gets its own section class, except that Datamatrix uses
 * the general 2D section.
 */
package com.peltanor.jaspercomponents.barcode;

import com.jaspersoft.studio.IComponentFactory;
import com.jaspersoft.studio.editor.gef.figures.JRComponentFigure;
import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.property.section.AbstractSection;
import com.peltanor.jaspercomponents.barcode.figure.BarcodeFigure;
import com.peltanor.jaspercomponents.barcode.model.MBarcode;
import com.peltanor.jaspercomponents.barcode.model.bc.MAztecCodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MBarcodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MDatamatrixJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MMaxicodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MPDF417J4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MQRCodeJ4L;
import com.peltanor.jaspercomponents.barcode.property.AztecCodeSection;
import com.peltanor.jaspercomponents.barcode.property.Barcode2DSection;
import com.peltanor.jaspercomponents.barcode.property.BarcodeJ4LSection;
import com.peltanor.jaspercomponents.barcode.property.MaxicodeSection;
import com.peltanor.jaspercomponents.barcode.property.PDF417Section;
import com.peltanor.jaspercomponents.barcode.property.QRCodeSection;
import com.peltanor.jr.azteccode.AztecCodeComponent;
import com.peltanor.jr.barcode1d.Barcode1DComponent;
import com.peltanor.jr.datamatrix.DatamatrixComponent;
import com.peltanor.jr.maxicode.MaxicodeComponent;
import com.peltanor.jr.pdf417.PDF417Component;
import com.peltanor.jr.qrcode.QRCodeComponent;

import net.sf.jasperreports.engine.component.Component;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;

/**
 * Gives the designer, for an element of one of the barcode components, its model, its figure and
 * its property section; null for any other object.
 */
public class BarcodeComponentFactory implements IComponentFactory {

	/**
	 * Each check is an instanceof test and the first match wins, so if these component classes
	 * subclass one another, the more specific one has to be tested first.
	 */
	public ANode createNode(ANode parent, Object jrObject, int newIndex) {
		if (!(jrObject instanceof JRDesignComponentElement))
			return null;
		JRDesignComponentElement el = (JRDesignComponentElement) jrObject;
		Component c = el.getComponent();
		// The parent and index pass straight through to the model constructor.
		if (c instanceof Barcode1DComponent)
			return new MBarcodeJ4L(parent, el, newIndex);
		if (c instanceof PDF417Component)
			return new MPDF417J4L(parent, el, newIndex);
		if (c instanceof DatamatrixComponent)
			return new MDatamatrixJ4L(parent, el, newIndex);
		if (c instanceof MaxicodeComponent)
			return new MMaxicodeJ4L(parent, el, newIndex);
		if (c instanceof QRCodeComponent)
			return new MQRCodeJ4L(parent, el, newIndex);
		if (c instanceof AztecCodeComponent)
			return new MAztecCodeJ4L(parent, el, newIndex);
		return null;
	}

	public JRComponentFigure createFigure(ANode node) {
		// Any MBarcode node, not only the six listed here, gets a new BarcodeFigure.
		return node instanceof MBarcode ? new BarcodeFigure() : null;
	}

	/**
	 * Datamatrix has no section of its own and uses Barcode2DSection; any node that is none of the
	 * six gets null.
	 */
	public Class<? extends AbstractSection> getSection(ANode node) {
		if (node instanceof MBarcodeJ4L)
			return BarcodeJ4LSection.class;
		if (node instanceof MPDF417J4L)
			return PDF417Section.class;
		if (node instanceof MDatamatrixJ4L)
			return Barcode2DSection.class;
		if (node instanceof MMaxicodeJ4L)
			return MaxicodeSection.class;
		if (node instanceof MQRCodeJ4L)
			return QRCodeSection.class;
		if (node instanceof MAztecCodeJ4L)
			return AztecCodeSection.class;
		return null;
	}
}
