/*
 * Starts the BIRT engine and runs the bundled barcodes design twice, once to HTML with an image
 * directory and once to PDF, requiring no task errors. It then decodes each image the HTML run
 * wrote and checks the PDF file's header and size.
 */
package com.peltanor.birt.barcode.reportitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BarcodeEngineTest {

	@Test
	void rendersEachItemFromItsExpressionToHtmlImagesAndPdf(@TempDir Path dir) throws Exception {
		EngineConfig config = new EngineConfig();
		// The platform must be started before the engine factory can be created from it.
		Platform.startup(config);
		IReportEngine engine = ((IReportEngineFactory) Platform
				.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY)).createReportEngine(config);

		HTMLRenderOption html = new HTMLRenderOption();
		html.setOutputFormat(RenderOption.OUTPUT_FORMAT_HTML);
		html.setOutputFileName(dir.resolve("out.html").toString());
		html.setImageDirectory(dir.resolve("images").toString());
		// The HTML run is the one that writes images into the images directory, which is read back
		// below.
		run(engine, html);
		PDFRenderOption pdf = new PDFRenderOption();
		pdf.setOutputFormat(RenderOption.OUTPUT_FORMAT_PDF);
		pdf.setOutputFileName(dir.resolve("out.pdf").toString());
		run(engine, pdf);
		engine.destroy();

		Set<String> read = new TreeSet<>();
		// A TreeSet ignores file order, so the set of decoded texts is compared regardless of how
		// the images are named.
		for (File image : dir.resolve("images").toFile().listFiles())
			read.add(Birt.read(ImageIO.read(image)));
		// the MaxiCode reads back as postal code, country and service class, then the message
		assertEquals(Set.of("CODE128-42", "152382802\u001d840\u001d001\u001dMAXI", "ROW-1", "ROW-2"), read);
		// Reads the first five bytes as Latin-1 and checks the PDF signature.
		assertTrue(new String(Files.readAllBytes(dir.resolve("out.pdf")), 0, 5, "ISO-8859-1").startsWith("%PDF"));
		assertTrue(Files.size(dir.resolve("out.pdf")) > 5000);
	}

	private static void run(IReportEngine engine, RenderOption option) throws Exception {
		try (InputStream in = BarcodeEngineTest.class.getResourceAsStream("/barcodes.rptdesign")) {
			IRunAndRenderTask task = engine.createRunAndRenderTask(engine.openReportDesign("barcodes", in));
			task.setRenderOption(option);
			task.run();
			// The supplier builds the error list text only when the assertion fails.
			assertEquals(0, task.getErrors().size(), () -> task.getErrors().toString());
			task.close();
		}
	}
}
