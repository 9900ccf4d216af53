/*
 * Renders sample.rptdesign twice with the BIRT report engine, once to HTML with its images in a
 * folder and once to PDF. main starts the platform, creates the engine, and runs render for each
 * option; the finally block destroys the engine and then shuts the platform down. render reopens
 * the design from the classpath for each run, so neither output depends on the other.
 */
package com.peltanor.examples;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.HTMLServerImageHandler;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;

/**
 * Runs sample.rptdesign (one j4lBarcode item per symbology, one more in a table of a scripted data
 * set) through the BIRT engine to HTML, with its barcode images in a folder, and to PDF. Output goes
 * to target/birt of this module, or to the folder given as the first argument.
 */
public class BirtExample {

	public static void main(String[] args) throws Exception {
		Path out = args.length > 0 ? Paths.get(args[0])
				: Paths.get(BirtExample.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						.getParent().resolve("birt");
		// Creating the images folder also creates out, so both sample.html and sample.pdf have a
		// folder to go into.
		File images = out.resolve("images").toFile();
		images.mkdirs();

		EngineConfig config = new EngineConfig();
		Platform.startup(config);
		IReportEngineFactory factory = (IReportEngineFactory) Platform
				.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);
		IReportEngine engine = factory.createReportEngine(config);
		try {
			HTMLRenderOption html = new HTMLRenderOption();
			html.setOutputFormat(RenderOption.OUTPUT_FORMAT_HTML);
			html.setOutputFileName(out.resolve("sample.html").toString());
			html.setImageDirectory(images.getPath());
			// Image links in the HTML use the relative URL "images", which resolves to the image
			// folder because that folder sits beside sample.html in out.
			html.setBaseImageURL("images");
			html.setImageHandler(new HTMLServerImageHandler());
			render(engine, html);

			PDFRenderOption pdf = new PDFRenderOption();
			pdf.setOutputFormat(RenderOption.OUTPUT_FORMAT_PDF);
			pdf.setOutputFileName(out.resolve("sample.pdf").toString());
			render(engine, pdf);
		} finally {
			engine.destroy();
			Platform.shutdown();
		}
		System.out.println("Wrote " + out.resolve("sample.html") + " (images in " + images + ") and "
				+ out.resolve("sample.pdf"));
	}

	private static void render(IReportEngine engine, RenderOption option) throws Exception {
		try (InputStream in = BirtExample.class.getResourceAsStream("/sample.rptdesign")) {
			// The design is opened again from a new stream on every call, because each stream is
			// closed when its try block ends.
			IReportRunnable design = engine.openReportDesign("sample.rptdesign", in);
			IRunAndRenderTask task = engine.createRunAndRenderTask(design);
			task.setRenderOption(option);
			task.run();
			// A run can log report errors without throwing, so they are checked here and turned
			// into an exception.
			if (!task.getErrors().isEmpty())
				throw new IllegalStateException("report errors: " + task.getErrors());
			task.close();
		}
	}
}
