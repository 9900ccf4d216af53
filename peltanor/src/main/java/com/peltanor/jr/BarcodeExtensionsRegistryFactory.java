/*
 * Builds one ExtensionsRegistry when the class loads and returns it from createRegistry, whatever
 * registry id or properties are passed. The registry holds six ComponentsBundles, one per barcode
 * kind, each made by bundle. A bundle pairs an XML parser tied to the kind's namespace and schema
 * with a component manager that links the element name to the kind's compiler, fill factory and
 * XML writer. The digester reads the element when a report is loaded and the XML writer writes it
 * back, so both must use the same element and attribute names.
 */
package com.peltanor.jr;

import com.peltanor.jr.azteccode.AztecCodeCompiler;
import com.peltanor.jr.azteccode.AztecCodeDigester;
import com.peltanor.jr.azteccode.AztecCodeFillFactory;
import com.peltanor.jr.azteccode.AztecCodeXmlWriter;
import com.peltanor.jr.barcode1d.Barcode1DCompiler;
import com.peltanor.jr.barcode1d.Barcode1DDigester;
import com.peltanor.jr.barcode1d.Barcode1DFillFactory;
import com.peltanor.jr.barcode1d.Barcode1DXmlWriter;
import com.peltanor.jr.datamatrix.DatamatrixCompiler;
import com.peltanor.jr.datamatrix.DatamatrixDigester;
import com.peltanor.jr.datamatrix.DatamatrixFillFactory;
import com.peltanor.jr.datamatrix.DatamatrixXmlWriter;
import com.peltanor.jr.maxicode.MaxicodeCompiler;
import com.peltanor.jr.maxicode.MaxicodeDigester;
import com.peltanor.jr.maxicode.MaxicodeFillFactory;
import com.peltanor.jr.maxicode.MaxicodeXmlWriter;
import com.peltanor.jr.pdf417.PDF417Compiler;
import com.peltanor.jr.pdf417.PDF417Digester;
import com.peltanor.jr.pdf417.PDF417FillFactory;
import com.peltanor.jr.pdf417.PDF417XmlWriter;
import com.peltanor.jr.qrcode.QRCodeCompiler;
import com.peltanor.jr.qrcode.QRCodeDigester;
import com.peltanor.jr.qrcode.QRCodeFillFactory;
import com.peltanor.jr.qrcode.QRCodeXmlWriter;

import java.util.Collections;

import net.sf.jasperreports.engine.JRPropertiesMap;
import net.sf.jasperreports.engine.component.ComponentCompiler;
import net.sf.jasperreports.engine.component.ComponentFillFactory;
import net.sf.jasperreports.engine.component.ComponentXmlWriter;
import net.sf.jasperreports.engine.component.ComponentsBundle;
import net.sf.jasperreports.engine.component.DefaultComponentManager;
import net.sf.jasperreports.engine.component.DefaultComponentXmlParser;
import net.sf.jasperreports.engine.component.DefaultComponentsBundle;
import net.sf.jasperreports.engine.component.XmlDigesterConfigurer;
import net.sf.jasperreports.extensions.ExtensionsRegistry;
import net.sf.jasperreports.extensions.ExtensionsRegistryFactory;
import net.sf.jasperreports.extensions.ListExtensionsRegistry;

/**
 * Registers the six barcode components with JasperReports, one components bundle per namespace
 * (named in jasperreports_extension.properties).
 */
public class BarcodeExtensionsRegistryFactory implements ExtensionsRegistryFactory
{
	/**
	 * Every namespace below is this prefix plus the bundle name; the designer models build the
	 * same string in their component keys, e.g. MQRCodeJ4L uses it plus "qrcode".
	 */
	public static final String NAMESPACE_PREFIX = "http://barcode.com/jasperreports/";

	private static final ExtensionsRegistry REGISTRY;

	/**
	 * Each bundle gets its own new digester, compiler, fill factory and writer, and the registry
	 * lists the bundles in the order they are added.
	 */
	static
	{
		ListExtensionsRegistry registry = new ListExtensionsRegistry();
		registry.add(ComponentsBundle.class, bundle("barcode1d", "Barcode1D",
				new Barcode1DDigester(), new Barcode1DCompiler(), new Barcode1DFillFactory(), new Barcode1DXmlWriter()));
		registry.add(ComponentsBundle.class, bundle("pdf417", "PDF417",
				new PDF417Digester(), new PDF417Compiler(), new PDF417FillFactory(), new PDF417XmlWriter()));
		registry.add(ComponentsBundle.class, bundle("datamatrix", "Datamatrix",
				new DatamatrixDigester(), new DatamatrixCompiler(), new DatamatrixFillFactory(), new DatamatrixXmlWriter()));
		registry.add(ComponentsBundle.class, bundle("maxicode", "Maxicode",
				new MaxicodeDigester(), new MaxicodeCompiler(), new MaxicodeFillFactory(), new MaxicodeXmlWriter()));
		registry.add(ComponentsBundle.class, bundle("qrcode", "QRCode",
				new QRCodeDigester(), new QRCodeCompiler(), new QRCodeFillFactory(), new QRCodeXmlWriter()));
		registry.add(ComponentsBundle.class, bundle("azteccode", "AztecCode",
				new AztecCodeDigester(), new AztecCodeCompiler(), new AztecCodeFillFactory(), new AztecCodeXmlWriter()));
		REGISTRY = registry;
	}

	/**
	 * The namespace is NAMESPACE_PREFIX + name; its schema is com/peltanor/jr/name/name.xsd, also
	 * published under the namespace.
	 */
	private static ComponentsBundle bundle(String name, String elementName, XmlDigesterConfigurer digester,
			ComponentCompiler compiler, ComponentFillFactory fillFactory, ComponentXmlWriter xmlWriter)
	{
		// For name "datamatrix" this gives namespace NAMESPACE_PREFIX + "datamatrix", public
		// schema location NAMESPACE_PREFIX + "datamatrix/datamatrix.xsd" and internal resource
		// "com/peltanor/jr/datamatrix/datamatrix.xsd". DatamatrixXmlWriter writes the public
		// location into the report.
		DefaultComponentXmlParser parser = new DefaultComponentXmlParser();
		parser.setNamespace(NAMESPACE_PREFIX + name);
		parser.setPublicSchemaLocation(NAMESPACE_PREFIX + name + "/" + name + ".xsd");
		parser.setInternalSchemaResource("com/peltanor/jr/" + name + "/" + name + ".xsd");
		parser.setDigesterConfigurer(digester);

		DefaultComponentManager manager = new DefaultComponentManager();
		manager.setComponentCompiler(compiler);
		manager.setComponentFillFactory(fillFactory);
		manager.setComponentXmlWriter(xmlWriter);

		DefaultComponentsBundle bundle = new DefaultComponentsBundle();
		bundle.setXmlParser(parser);
		// Exactly one manager per bundle, keyed by elementName. That key is the component key name
		// a report element must carry, such as "QRCode" from MQRCodeJ4L. The map from singletonMap
		// cannot be changed afterwards.
		bundle.setComponentManagers(Collections.singletonMap(elementName, manager));
		return bundle;
	}

	/**
	 * Ignores both arguments and returns the shared registry, so repeated calls give the same
	 * bundles and handler instances.
	 */
	@Override
	public ExtensionsRegistry createRegistry(String registryId, JRPropertiesMap properties)
	{
		return REGISTRY;
	}
}
