/*
 * Drives the designer UI on a real SWT display without a user. The preview image is decoded back
 * with ZXing. Modal dialogs are worked by timers queued before open(), which fire inside the
 * dialog's own event loop. The property page is checked by finding labels and the controls next to
 * them.
 */
package com.peltanor.birt.barcode.reportitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peltanor.birt.barcode.maxicode.MaxicodeComponent;
import com.peltanor.birt.barcode.reportitem.views.BarcodePageGeneratorFactory;

import java.awt.image.BufferedImage;
import java.util.List;

import org.eclipse.birt.report.designer.ui.views.IPageGenerator;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The designer's parts; they need an X display (xvfb-run). */
class BarcodeDesignerTest {

	private static Display display;

	@BeforeAll
	static void display() {
		// Every test uses one shared display, created before any test runs.
		display = Display.getDefault();
	}

	@Test
	void previewImageDrawsTheTestCodeAtTheItemSize() throws Exception {
		BarcodeItem item = Birt.item("QRCODE", "1.5in", "1.5in");
		item.setCodeTestExpression("PREVIEW-1");
		item.setAutoConfigurate(true);
		item.setModuleSize(4);
		item.setBcMargin(10);
		BarcodeImageUI ui = new BarcodeImageUI();
		// The image is created on the display, so it is disposed through the UI class at the end.
		Image image = ui.getImage(item.getModelHandle());

		ImageData data = image.getImageData();
		// 1.5in at 96 pixels per inch gives 144 pixels.
		assertEquals(144, data.width);
		BufferedImage awt = new BufferedImage(data.width, data.height, BufferedImage.TYPE_INT_RGB);
		// The SWT pixels are copied through the palette into an AWT image so that ZXing can read
		// them.
		for (int y = 0; y < data.height; y++)
			for (int x = 0; x < data.width; x++) {
				org.eclipse.swt.graphics.RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				awt.setRGB(x, y, rgb.red << 16 | rgb.green << 8 | rgb.blue);
			}
		assertEquals("PREVIEW-1", Birt.read(awt));
		ui.disposeImage(item.getModelHandle(), image);
		assertTrue(image.isDisposed());
	}

	@Test
	void builderWritesTheExpressionOnOkOnly() throws Exception {
		BarcodeItem item = Birt.item("QRCODE", "1in", "1in");
		item.setCodeExpression("\"old\"");
		String[] shown = new String[1];
		// open() blocks, so this timer runs inside the editor's loop. The nested timer is queued
		// before "..." is pressed and fires inside the builder's loop.
		display.timerExec(200, () -> {
			Shell editor = top();
			display.timerExec(200, () -> {
				Shell builder = top();
				find(builder, Text.class, null).setText("row[\"CODE\"]");
				press(builder, "OK");
			});
			press(editor, "...");
			// This is read after the builder has closed, so the editor's field shows the
			// expression the builder wrote.
			shown[0] = find(editor, Text.class, null).getText();
			press(editor, "OK");
		});
		assertEquals(Window.OK, new BarcodeBuilder().open(item.getModelHandle()));
		assertEquals("row[\"CODE\"]", shown[0]);
		assertEquals("row[\"CODE\"]", item.getCodeExpression());

		display.timerExec(200, () -> {
			Shell editor = top();
			find(editor, Text.class, null).setText("\"other\"");
			// Cancel must leave the expression written by the first OK.
			press(editor, "Cancel");
		});
		assertEquals(Window.CANCEL, new BarcodeBuilder().open(item.getModelHandle()));
		assertEquals("row[\"CODE\"]", item.getCodeExpression());
	}

	@Test
	void propertyPageWritesEachChangeAndFollowsTheSymbology() throws Exception {
		BarcodeItem item = Birt.item("QRCODE", "1in", "1in");
		Shell shell = new Shell(display);
		IPageGenerator page = (IPageGenerator) new BarcodePageGeneratorFactory().getAdapter(item.getModelHandle(),
				IPageGenerator.class);
		page.createControl(shell, List.of(item.getModelHandle()));
		Composite root = (Composite) page.getControl();

		((Text) field(root, "Module size")).setText("7");
		((Text) field(root, "Module size")).setText("seven");
		assertEquals(7, item.getModuleSize());
		Button auto = (Button) field(root, "Automatic configuration");
		auto.setSelection(true);
		auto.notifyListeners(SWT.Selection, new Event());
		assertTrue(item.isAutoConfigurate());
		// QRCODE has no postal code row. It appears only after the switch to MAXICODE.
		assertNull(field(root, "Postal code expression"));

		Combo symbology = find(root, Combo.class, null);
		symbology.select(symbology.indexOf("MAXICODE"));
		symbology.notifyListeners(SWT.Selection, new Event());
		assertEquals("MAXICODE", item.getSymbologyName());
		assertInstanceOf(MaxicodeComponent.class, item.getBarcodeComponent());
		((Text) field(root, "Postal code expression")).setText("\"152382802\"");
		assertEquals("\"152382802\"", item.getZipExpression());

		symbology.select(symbology.indexOf("EAN13"));
		symbology.notifyListeners(SWT.Selection, new Event());
		// EAN13 sits at index 10 of the 1D list.
		assertEquals(10, item.getSymbology());
		assertNotNull(field(root, "Bar height"));
		shell.dispose();
	}

	private static Shell top() {
		// Takes the last shell in the display's list as the dialog opened most recently.
		Shell[] shells = display.getShells();
		return shells[shells.length - 1];
	}

	private static void press(Shell shell, String text) {
		Button button = find(shell, Button.class, text);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The control that follows the label with the given text. */
	private static Control field(Composite root, String label) {
		Label found = find(root, Label.class, label);
		if (found == null)
			return null;
		// Labels and their controls are added in pairs to a two-column grid, so the control is the
		// label's next sibling.
		Control[] siblings = found.getParent().getChildren();
		for (int i = 0; i < siblings.length; i++)
			if (siblings[i] == found)
				return siblings[i + 1];
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Control> T find(Control control, Class<T> type, String text) {
		if (type.isInstance(control) && (text == null || text.equals(control instanceof Button
				? ((Button) control).getText() : control instanceof Label ? ((Label) control).getText() : null)))
			return (T) control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}
}
