/*
 * Acts as the Jaspersoft Studio designer for the six barcode models. For each ELEMENTS row, main
 * makes a new element from the palette model and stacks it in one title band. It gets the
 * element's model from BarcodeComponentFactory, sets and reads back properties, screenshots the
 * property section, and paints the figure into a PNG. The design is then written to JRXML and
 * loaded again, and each loaded element is read back with the same ELEMENTS row by position.
 * Finally it is compiled, filled and exported. The SWT display is used only for the sections and
 * is disposed before the JRXML step.
 */
package com.peltanor.examples;

import com.jaspersoft.studio.IComponentFactory;
import com.jaspersoft.studio.editor.gef.figures.JRComponentFigure;
import com.jaspersoft.studio.jasper.JSSDrawVisitor;
import com.jaspersoft.studio.model.MGraphicElement;
import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.jaspersoft.studio.property.section.AbstractSection;
import com.peltanor.jaspercomponents.barcode.BarcodeComponentFactory;
import com.peltanor.jaspercomponents.barcode.model.bc.MAztecCodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MBarcodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MDatamatrixJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MMaxicodeJ4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MPDF417J4L;
import com.peltanor.jaspercomponents.barcode.model.bc.MQRCodeJ4L;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.engine.xml.JRXmlWriter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Plays the report designer (run it under an X display, e.g. xvfb-run): for each of the six barcode
 * components it drops a new element from the palette, gets its model from the component factory,
 * sets a few properties through the model and reads them back, shows the property section in a
 * window (saved as section-NAME.png), draws the figure's preview on a white canvas (preview-NAME.png), then saves the
 * design (studio.jrxml), loads it again, reads the same properties back from the loaded elements,
 * fills it and exports studio.pdf and studio-page-1.png. Output goes to target/studio of this
 * module, or to the folder given as the first argument.
 */
public class StudioExample {

	/** Per component: palette model, element size, then property id and value pairs. */
	private static final Object[][] ELEMENTS = {
			{ new MBarcodeJ4L(), 220, 70, "codeExpression", "\"STUDIO-1D\"", "symbology", "CODE128", "barHeight", 40 },
			{ new MPDF417J4L(), 220, 80, "codeExpression", "\"STUDIO-PDF417\"", "ecLevel", "4", "pdfColumns", 4 },
			{ new MDatamatrixJ4L(), 100, 100, "codeExpression", "\"STUDIO-DM\"", "preferredVersion", "C24X24", "moduleSize", 3 },
			{ new MMaxicodeJ4L(), 120, 120, "codeExpression", "\"STUDIO-MAXI\"", "mxmode", "4", "fullSize", true },
			{ new MQRCodeJ4L(), 100, 100, "codeExpression", "\"STUDIO-QR\"", "errorCorrectionLevel", "H", "autoConfigurate", true, "moduleSize", 3 },
			{ new MAztecCodeJ4L(), 100, 100, "codeExpression", "\"STUDIO-AZTEC\"", "configurationType", "COMPACT", "moduleSize", 4 } };

	/**
	 * Row layout: index 0 is the model, 1 is the width, 2 is the height, and from index 3 come
	 * pairs of property id and value, which is why both loops below start at 3 and step by 2.
	 */
	public static void main(String[] args) throws Exception {
		Path out = args.length > 0 ? Paths.get(args[0])
				: Paths.get(StudioExample.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						.getParent().resolve("studio");
		out.toFile().mkdirs();
		Display display = new Display();
		IComponentFactory factory = new BarcodeComponentFactory();

		JasperDesign design = new JasperDesign();
		design.setName("studio");
		JRDesignBand band = new JRDesignBand();
		band.setHeight(760);
		design.setTitle(band);

		// Elements stack top-down with a 10-pixel gap: y goes 0, 80, 170, 280, 410, 520, and the
		// last one ends at 620, inside the 760 band.
		int y = 0;
		for (Object[] e : ELEMENTS) {
			JRDesignComponentElement el = (JRDesignComponentElement) ((MGraphicElement) e[0]).createJRElement(design);
			el.setX(0);
			el.setY(y);
			el.setWidth((Integer) e[1]);
			el.setHeight((Integer) e[2]);
			y += el.getHeight() + 10;
			band.addElement(el);
			// The component key's name labels the output files, for example "AztecCode" gives
			// section-AztecCode.png.
			String name = el.getComponentKey().getName();

			// The factory picks the model class from the component type of the element; a null
			// parent and index -1 leave the node outside any tree.
			MGraphicElement node = (MGraphicElement) factory.createNode(null, el, -1);
			// Called before any property is set or read; its result is not used.
			node.getPropertyDescriptors();
			for (int i = 3; i < e.length; i += 2)
				node.setPropertyValue(e[i], e[i + 1]);
			System.out.println(name + " model:  " + readBack(node, e));

			// The factory returns a class, so the section is built through its no-argument
			// constructor and then bound to the model.
			AbstractSection section = factory.getSection(node).getDeclaredConstructor().newInstance();
			section.setElement(node);
			Shell shell = new Shell(display);
			shell.setText(name + " - " + section.getClass().getSimpleName());
			section.createControls(shell, new TabbedPropertySheetPage());
			shell.pack();
			// The shell is placed at the screen origin, and snapshot copies the screen at the
			// shell's location and size.
			shell.setLocation(0, 0);
			shell.open();
			File sectionPng = out.resolve("section-" + name + ".png").toFile();
			snapshot(display, shell, sectionPng);
			shell.dispose();
			System.out.println(name + " section: " + sectionPng);

			JRComponentFigure figure = factory.createFigure(node);
			figure.setJRElement(el);
			// A new TYPE_INT_RGB image starts black, so it is filled white before the figure
			// paints onto it.
			BufferedImage preview = new BufferedImage(el.getWidth(), el.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = preview.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, el.getWidth(), el.getHeight());
			figure.paint(new JSSDrawVisitor(g));
			g.dispose();
			File previewPng = out.resolve("preview-" + name + ".png").toFile();
			ImageIO.write(preview, "png", previewPng);
			System.out.println(name + " preview: " + previewPng);
		}
		display.dispose();

		File jrxml = out.resolve("studio.jrxml").toFile();
		JRXmlWriter.writeReport(design, jrxml.getPath(), "UTF-8");
		System.out.println("JRXML: " + jrxml);

		JasperDesign loaded = JRXmlLoader.load(jrxml);
		// Elements come back in the order they were added, so elements[i] is read with ELEMENTS[i]
		// in the loop.
		JRElement[] elements = loaded.getTitle().getElements();
		for (int i = 0; i < elements.length; i++) {
			MGraphicElement node = (MGraphicElement) factory.createNode(null, elements[i], -1);
			node.getPropertyDescriptors();
			System.out.println(((JRDesignComponentElement) elements[i]).getComponentKey().getName() + " in JRXML: "
					+ readBack(node, ELEMENTS[i]));
		}
		// One empty record is enough, since every element sits in the title band.
		JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(loaded),
				new HashMap<String, Object>(), new JREmptyDataSource(1));
		File pdf = out.resolve("studio.pdf").toFile();
		JasperExportManager.exportReportToPdfFile(print, pdf.getPath());
		System.out.println("PDF: " + pdf);
		File png = out.resolve("studio-page-1.png").toFile();
		// Renders only the first page at zoom 2, so the image is twice the page size in pixels.
		ImageIO.write((BufferedImage) JasperPrintManager.printPageToImage(print, 0, 2f), "png", png);
		System.out.println("PNG: " + png);
	}

	/**
	 * Expression values are turned into their text, so a line reads like
	 * codeExpression="STUDIO-QR" moduleSize=3; trim drops the trailing space.
	 */
	private static String readBack(MGraphicElement node, Object[] e) {
		StringBuilder sb = new StringBuilder();
		for (int i = 3; i < e.length; i += 2) {
			Object v = node.getPropertyValue(e[i]);
			if (v instanceof JRExpression)
				v = ((JRExpression) v).getText();
			sb.append(e[i]).append('=').append(v).append(' ');
		}
		return sb.toString().trim();
	}

	/** Saves what the window shows on the screen. */
	private static void snapshot(Display display, Shell shell, File file) throws InterruptedException {
		// Pumps all pending events for half a second, sleeping 20 ms between rounds, so the window
		// is painted before it is copied.
		long until = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < until) {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(20);
		}
		Point size = shell.getSize();
		Point at = shell.getLocation();
		Image image = new Image(display, size.x, size.y);
		GC gc = new GC(display);
		// Copies only the shell's rectangle, taken at its screen location, into an image of the
		// same size.
		gc.copyArea(image, at.x, at.y);
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		image.dispose();
	}
}
