/*
 * Drives the barcode report item's designer pieces without the real designer: it starts the BIRT
 * platform and a design engine, opens sample.rptdesign from the classpath, then runs three
 * scripted scenes on one SWT display and tears everything down in reverse order. Each scene builds
 * or triggers UI, pumps events with settle, and saves the whole screen through snapshot into the
 * shared out folder. The builder scene is timer driven: callbacks set up before the builder opens
 * find the newest shell, take screenshots and press its buttons. The find, press and settle
 * helpers let every scene reach and work the widgets.
 */
package com.peltanor.examples;

import com.peltanor.birt.barcode.reportitem.BarcodeBuilder;
import com.peltanor.birt.barcode.reportitem.BarcodeImageUI;
import com.peltanor.birt.barcode.reportitem.views.BarcodePageGeneratorFactory;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.designer.ui.views.IPageGenerator;
import org.eclipse.birt.report.model.api.DesignConfig;
import org.eclipse.birt.report.model.api.ExtendedItemHandle;
import org.eclipse.birt.report.model.api.IDesignEngine;
import org.eclipse.birt.report.model.api.IDesignEngineFactory;
import org.eclipse.birt.report.model.api.ReportDesignHandle;
import org.eclipse.birt.report.model.api.SessionHandle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.icu.util.ULocale;

/**
 * Plays the BIRT Report Designer's part for the j4lBarcode items of sample.rptdesign, acting as a
 * user would: shows each item's preview image (BarcodeImageUI), opens the builder of the QRCode
 * item (BarcodeBuilder), presses its "..." button, types an expression in the expression builder
 * and presses OK twice, then opens the item's property page (BarcodePageGeneratorFactory) and
 * changes its module size. Each step is saved as a screenshot of the display in target/birt-designer
 * of this module, or in the folder given as the first argument. Needs an X display (xvfb-run).
 */
public class BirtDesignerExample {

	/**
	 * Element names looked up with findElement in sample.rptdesign; each must name a j4lBarcode
	 * extended item there, because preview casts the result to ExtendedItemHandle.
	 */
	private static final String[] ITEMS = { "Code128", "Pdf417", "Datamatrix", "Maxicode", "Aztec", "QRCode" };

	/**
	 * Set once at the start of main and read by every snapshot, including the ones taken from
	 * timer callbacks in builder.
	 */
	private static Path out;

	public static void main(String[] args) throws Exception {
		// With no argument, the folder sits beside the code source, for example target/classes
		// gives target/birt-designer.
		out = args.length > 0 ? Paths.get(args[0])
				: Paths.get(BirtDesignerExample.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						.getParent().resolve("birt-designer");
		// mkdirs is needed before the first snapshot, because ImageLoader.save writes into this
		// folder and does not create it.
		out.toFile().mkdirs();

		DesignConfig config = new DesignConfig();
		// The platform has to be running before createFactoryObject can return the design engine
		// factory.
		Platform.startup(config);
		IDesignEngine engine = ((IDesignEngineFactory) Platform
				.createFactoryObject(IDesignEngineFactory.EXTENSION_DESIGN_ENGINE_FACTORY)).createDesignEngine(config);
		SessionHandle session = engine.newSessionHandle(ULocale.ENGLISH);
		ReportDesignHandle design;
		try (InputStream in = BirtDesignerExample.class.getResourceAsStream("/sample.rptdesign")) {
			design = session.openDesign("sample.rptdesign", in);
		}
		Display display = new Display();
		try {
			preview(display, design);
			builder(display, (ExtendedItemHandle) design.findElement("QRCode"));
			propertyPage(display, (ExtendedItemHandle) design.findElement("QRCode"));
		} finally {
			display.dispose();
			design.close();
			Platform.shutdown();
		}
	}

	/** The layout editor's part: one preview image per item. */
	private static void preview(Display display, ReportDesignHandle design) {
		Shell shell = new Shell(display);
		shell.setText("Layout preview");
		shell.setLayout(new GridLayout(3, false));
		BarcodeImageUI provider = new BarcodeImageUI();
		for (String name : ITEMS) {
			ExtendedItemHandle handle = (ExtendedItemHandle) design.findElement(name);
			Image image = provider.getImage(handle);
			Label label = new Label(shell, SWT.BORDER);
			label.setImage(image);
			label.setToolTipText(name);
			// The label is disposed with its shell when shell.dispose runs, and this listener
			// hands the image back to the provider that made it at that moment.
			label.addListener(SWT.Dispose, e -> provider.disposeImage(handle, image));
			System.out.println("preview " + name + ": " + image.getBounds().width + "x" + image.getBounds().height);
		}
		shell.pack();
		shell.open();
		// Lets the shell lay out and paint before the screen is copied.
		settle(display);
		snapshot(display, "preview.png");
		shell.dispose();
	}

	/** The builder of an item, its expression builder, OK on both. */
	private static void builder(Display display, ExtendedItemHandle handle) throws Exception {
		String typed = "\"QR \" + new Date().getFullYear()";
		// Set up before BarcodeBuilder.open is called, so it runs from the event loop while the
		// builder's dialog is showing; it takes the last shell of the display as that dialog.
		display.timerExec(500, () -> {
			Shell dialog = display.getShells()[display.getShells().length - 1];
			snapshot(display, "builder.png");
			// Set up before "..." is pressed, so this inner callback runs while the expression
			// builder is up; it fills the first Text found in depth-first order and presses that
			// dialog's OK.
			display.timerExec(500, () -> {
				Shell expression = display.getShells()[display.getShells().length - 1];
				snapshot(display, "expression-builder.png");
				find(expression, Text.class, null).setText(typed);
				press(find(expression, Button.class, "OK"));
			});
			// press delivers the Selection event at once, so the expression builder opens inside
			// this call; the inner timer closes it before the next lines run.
			press(find(dialog, Button.class, "..."));
			settle(display);
			snapshot(display, "builder-after-expression.png");
			// OK on the builder dialog ends it, and open then returns its result, where 0 is
			// printed as OK.
			press(find(dialog, Button.class, "OK"));
		});
		int result = new BarcodeBuilder().open(handle);
		System.out.println("builder returned " + (result == 0 ? "OK" : "CANCEL") + ", code expression now: "
				+ handle.getStringProperty("codeExpression"));
	}

	/** The property view's part: the page of the item, one control changed. */
	private static void propertyPage(Display display, ExtendedItemHandle handle) {
		Shell shell = new Shell(display);
		shell.setText("Property Editor - " + handle.getName());
		shell.setLayout(new FillLayout());
		IPageGenerator generator = (IPageGenerator) new BarcodePageGeneratorFactory().getAdapter(handle,
				IPageGenerator.class);
		// Builds the item's property page inside the plain shell, the way the property view would
		// host it.
		generator.createControl(shell, Collections.singletonList(handle));
		shell.setSize(520, 640);
		shell.open();
		settle(display);
		System.out.println("module size before: " + handle.getIntProperty("moduleSize"));
		Label moduleSize = find(shell, Label.class, "Module size");
		// The Text that follows the "Module size" label among its parent's children is taken as
		// its input; the loop stops one short of the end so that i + 1 stays in range.
		Control[] siblings = moduleSize.getParent().getChildren();
		for (int i = 0; i < siblings.length - 1; i++)
			if (siblings[i] == moduleSize)
				((Text) siblings[i + 1]).setText("7");
		// Gives the page's listeners time to react to the new text; the following line shows
		// whether moduleSize on the handle changed from its earlier value.
		settle(display);
		snapshot(display, "property-page.png");
		System.out.println("module size after: " + handle.getIntProperty("moduleSize"));
		shell.dispose();
	}

	private static void settle(Display display) {
		// Pumps events for about 300 ms, sleeping 10 ms whenever the queue is empty, and gives up
		// early if the thread is interrupted.
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
	}

	private static void press(Button button) {
		// Sends a synthetic Selection event straight to the button's listeners, with no real
		// click.
		button.notifyListeners(SWT.Selection, new Event());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Control> T find(Control control, Class<T> type, String text) {
		// A match needs the right type and, when text is given, the same text; only Button and
		// Label expose text here, so for other types pass null. The search is depth-first, and the
		// first hit in child order wins.
		if (type.isInstance(control)) {
			String t = control instanceof Button ? ((Button) control).getText()
					: control instanceof Label ? ((Label) control).getText() : null;
			if (text == null || text.equals(t))
				return (T) control;
		}
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Saves what the display shows. */
	private static void snapshot(Display display, String name) {
		// Copies the whole display from its origin, not only the newest shell, so every open
		// window shows up in the picture.
		Rectangle bounds = display.getBounds();
		Image image = new Image(display, bounds.width, bounds.height);
		GC gc = new GC(display);
		gc.copyArea(image, 0, 0);
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		File file = out.resolve(name).toFile();
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		image.dispose();
		System.out.println("wrote " + file);
	}
}
