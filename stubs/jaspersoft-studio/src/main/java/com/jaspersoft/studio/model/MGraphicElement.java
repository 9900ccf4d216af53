/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.MGraphicElement:
 * the node of a graphic element, whose properties are read and written by id through its property
 * descriptors. Of the generic element properties it serves the fore and back colour.
 */
package com.jaspersoft.studio.model;

import com.jaspersoft.studio.utils.AlfaRGB;
import com.jaspersoft.studio.utils.Colors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignElement;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class MGraphicElement extends ANode {

	public MGraphicElement() {
		super();
	}

	public MGraphicElement(ANode parent, int newIndex) {
		super(parent, newIndex);
	}

	/**
	 * A new design element of this node's kind, as the palette drops it into a report.
	 */
	public abstract JRDesignElement createJRElement(JasperDesign jasperDesign);

	public abstract IPropertyDescriptor[] getDescriptors();

	public abstract Map<String, Object> getDefaultsMap();

	public abstract void setDescriptors(IPropertyDescriptor[] descriptors, Map<String, Object> defaultsMap);

	/**
	 * The descriptors of this kind of node, created on the first call.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		if (getDescriptors() == null) {
			List<IPropertyDescriptor> desc = new ArrayList<IPropertyDescriptor>();
			Map<String, Object> defaultsMap = new HashMap<String, Object>();
			createPropertyDescriptors(desc, defaultsMap);
			setDescriptors(desc.toArray(new IPropertyDescriptor[desc.size()]), defaultsMap);
		}
		return getDescriptors();
	}

	public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
	}

	public Object getPropertyValue(Object id) {
		JRDesignElement jrElement = (JRDesignElement) getValue();
		if (id.equals("forecolor"))
			return Colors.getSWTRGB4AWTGBColor(jrElement.getOwnForecolor());
		if (id.equals("backcolor"))
			return Colors.getSWTRGB4AWTGBColor(jrElement.getOwnBackcolor());
		// Other ids give null here; Jaspersoft Studio's element node also serves position, size,
		// key and more.
		return null;
	}

	/**
	 * Other ids are ignored here, unlike Jaspersoft Studio.
	 */
	public void setPropertyValue(Object id, Object value) {
		JRDesignElement jrElement = (JRDesignElement) getValue();
		if (id.equals("forecolor"))
			jrElement.setForecolor(Colors.getAWT4SWTRGBColor((AlfaRGB) value));
		else if (id.equals("backcolor"))
			jrElement.setBackcolor(Colors.getAWT4SWTRGBColor((AlfaRGB) value));
	}

	/**
	 * Called with the group names of the report, for the group choices of the element.
	 */
	protected void setGroupItems(String[] items) {
	}
}
