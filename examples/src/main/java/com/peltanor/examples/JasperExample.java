package com.peltanor.examples;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.engine.xml.JRXmlWriter;

/**
 * Compiles sample.jrxml (the six barcode components), fills it from a small data source whose
 * field "code" feeds the code expressions, exports a PDF and one PNG per page, and writes the
 * design back to JRXML. Output goes to target/jasper of this module, or to the folder given as
 * the first argument.
 */
public class JasperExample {

	public static void main(String[] args) throws Exception {
		// The default is the parent of the code source, e.g. target/classes gives target/jasper.
		Path out = args.length > 0 ? Paths.get(args[0])
				: Paths.get(JasperExample.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						.getParent().resolve("jasper");
		out.toFile().mkdirs();

		JasperDesign design;
		try (InputStream in = JasperExample.class.getResourceAsStream("/sample.jrxml")) {
			design = JRXmlLoader.load(in);
		}
		// The design is kept as well as the compiled report, because it is written back to JRXML
		// at the end.
		JasperReport report = JasperCompileManager.compileReport(design);

		List<Map<String, ?>> rows = new ArrayList<>();
		// Each row is a map keyed by field name, so the report's "code" field reads these three
		// values in order.
		for (String code : new String[] { "PELT-0001", "PELT-0002", "PELT-0003" }) {
			Map<String, Object> row = new HashMap<>();
			row.put("code", code);
			rows.add(row);
		}
		// Empty parameter map: the report gets no parameters beyond its defaults.
		JasperPrint print = JasperFillManager.fillReport(report, new HashMap<>(), new JRMapCollectionDataSource(rows));

		File pdf = out.resolve("sample.pdf").toFile();
		JasperExportManager.exportReportToPdfFile(print, pdf.getPath());
		System.out.println("PDF: " + pdf);
		for (int page = 0; page < print.getPages().size(); page++) {
			// Zoom 2 doubles each side, e.g. a 595-point-wide page becomes a 1190-pixel-wide
			// image.
			BufferedImage image = (BufferedImage) JasperPrintManager.printPageToImage(print, page, 2f);
			// Page indexes start at 0 but file names start at 1.
			File png = out.resolve("sample-page-" + (page + 1) + ".png").toFile();
			ImageIO.write(image, "png", png);
			System.out.println("PNG: " + png);
		}

		File jrxml = out.resolve("sample-written.jrxml").toFile();
		// Writes the loaded design, not the compiled report, so the output can be compared with
		// sample.jrxml.
		JRXmlWriter.writeReport(design, jrxml.getPath(), "UTF-8");
		System.out.println("JRXML: " + jrxml);
	}
}
