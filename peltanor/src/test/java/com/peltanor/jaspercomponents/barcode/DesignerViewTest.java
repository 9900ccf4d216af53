/*
 * Drives the designer's SWT property sections and canvas figures for the barcode models, reusing
 * the node, component and FACTORY helpers of DesignerModelTest. One test builds each model's
 * section in a shell and maps each label's text to the control after it. It then checks that every
 * provided property has a control and that edits in the controls reach the component. The other
 * test paints each element's figure into an image and decodes it with ZXing, expecting "1234", the
 * code expression text a new element carries (for QR it is set in createJRElement).
 */
package com.peltanor.jaspercomponents.barcode;

import static com.peltanor.jaspercomponents.barcode.DesignerModelTest.FACTORY;
import static com.peltanor.jaspercomponents.barcode.DesignerModelTest.component;
import static com.peltanor.jaspercomponents.barcode.DesignerModelTest.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jaspersoft.studio.editor.gef.figures.JRComponentFigure;
import com.jaspersoft.studio.jasper.JSSDrawVisitor;
import com.jaspersoft.studio.model.MGraphicElement;
import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.jaspersoft.studio.property.section.AbstractSection;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcode;
import com.peltanor.jaspercomponents.barcode.model.bc.MAztecCodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MBarcodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MDatamatrixJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MMaxicodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MPDF417J4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MQRCodeJ4L;
import com.peltanor.jr.BaseBarcodeComponent;
import com.peltanor.jr.qrcode.QRCodeComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignComponentElement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Needs an X display (run under xvfb-run). */
class DesignerViewTest {

	/** Each label of the sections with the control after it. */
	static void controls(Composite parent, Map<String, Control> byLabel) {
		// Walks the widget tree depth first and maps a Label's text to the sibling right after it,
		// so each label must be followed by its control in the same parent. When two labels have
		// the same text, the last one found wins.
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Label)
				byLabel.put(((Label) children[i]).getText(), children[i + 1]);
			else if (children[i] instanceof Composite)
				controls((Composite) children[i], byLabel);
		}
	}

	@Test
	void eachSectionShowsALabelledControlPerPropertyBoundToTheModel() {
		Display display = Display.getDefault();
		for (MGraphicElement palette : new MGraphicElement[] { new MBarcodeJ4L(), new MPDF417J4L(), new MDatamatrixJ4L(),
				new MMaxicodeJ4L(), new MQRCodeJ4L(), new MAztecCodeJ4L() }) {
			MBarcode node = node(palette, null);
			Shell shell = new Shell(display);
			try {
				// The factory supplies the section class, whose no-argument constructor is called
				// reflectively; any reflective failure becomes an AssertionError below.
				AbstractSection section = FACTORY.getSection(node).getDeclaredConstructor().newInstance();
				section.setElement(node);
				section.createControls(shell, new TabbedPropertySheetPage());
				Map<String, Control> byLabel = new HashMap<>();
				controls(shell, byLabel);
				// Every label that a section says it provides must have been found; the failure
				// message names the section and its labels.
				assertTrue(byLabel.keySet().containsAll(section.getProvidedProperties().values()),
						section.getClass().getSimpleName() + " lacks " + section.getProvidedProperties().values());
				BaseBarcodeComponent bc = component(node);
				// The text field shows the expression text itself, quotes included, such as "1234"
				// in quotes for a new QR element.
				assertEquals(bc.getCodeExpression().getText(), ((Text) byLabel.get(Messages.common_code_expression)).getText());

				if (node instanceof MQRCodeJ4L) {
					QRCodeComponent c = component(node);
					Combo level = (Combo) byLabel.get(Messages.common_errorCorrectionLevel);
					// In SWT, select changes the combo without firing a selection event, so the
					// listener is notified by hand. "M" is item 1, which the listener stores as
					// level 1.
					level.select(level.indexOf("M"));
					level.notifyListeners(SWT.Selection, null);
					assertEquals(1, c.getErrorCorrectionLevel());
					((Text) byLabel.get(Messages.common_code_expression)).setText("\"QR\"");
					assertEquals("\"QR\"", c.getCodeExpression().getText());
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			} finally {
				// Disposed in finally so that a failing case does not leave its shell behind for
				// the next model.
				shell.dispose();
			}
		}
	}

	@Test
	void figurePreviewDrawsTheExpressionText() throws Exception {
		// Maxicode is not in this list, so its figure is not decoded.
		for (MGraphicElement palette : new MGraphicElement[] { new MBarcodeJ4L(), new MPDF417J4L(), new MDatamatrixJ4L(),
				new MQRCodeJ4L(), new MAztecCodeJ4L() }) {
			MBarcode node = node(palette, null);
			// drawn full size (filling the element, where the reader looks for it) but for PDF417,
			// whose rows would stretch out of shape
			node.setPropertyValue("fullSize", !(node instanceof MPDF417J4L));
			if (node instanceof MBarcodeJ4L)
				node.setPropertyValue("checksum", false);
			node.setPropertyValue("bcMargin", 10);
			node.setPropertyValue("moduleSize", 4);
			if (node instanceof MPDF417J4L) {
				node.setPropertyValue("barWidth", 2);
				node.setPropertyValue("pdfColumns", 4);
				((JRDesignComponentElement) node.getValue()).setWidth(320);
			}
			JRDesignComponentElement el = (JRDesignComponentElement) node.getValue();
			JRComponentFigure figure = FACTORY.createFigure(node);
			figure.setJRElement(el);
			BufferedImage image = new BufferedImage(el.getWidth(), el.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// Filled white first, so any pixels the figure does not paint form a light background
			// behind the bars.
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, el.getWidth(), el.getHeight());
			figure.paint(new JSSDrawVisitor(g));
			g.dispose();
			// TRY_HARDER makes ZXing spend more effort looking for a code; decode throws when it
			// finds none, which fails the test.
			String text = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
					Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
			// The key name, such as "QRCode", tells which model failed.
			assertEquals("1234", text, el.getComponentKey().getName());
		}
	}
}
