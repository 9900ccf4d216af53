/*
 * Represents a Maxicode barcode element as a node in the report designer's model and exposes its
 * component fields as editable properties. createJRElement builds a new design element with
 * literal code, service, zip and country expressions. createPropertyDescriptors registers the
 * extra editors and their defaults. getPropertyValue and setPropertyValue translate between those
 * property ids and the MaxicodeComponent held in the node's value, and pass any other id to
 * MBarcode2D. Both property methods cast the node value to a JRDesignComponentElement whose
 * component is a MaxicodeComponent, so any other value makes the casts throw.
 */
package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.expression.ExprUtil;
import com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcode2D;
import com.peltanor.jr.maxicode.MaxicodeComponent;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class MMaxicodeJ4L extends MBarcode2D {
	public static final long serialVersionUID = 10200;

	private static IIconDescriptor iconDescriptor;
	private RComboBoxPropertyDescriptor resD;
	/**
	 * Combo choices for resolution. getPropertyValue turns the stored resolution into an index by
	 * dividing by 100 and subtracting 2, so the entries must stay in steps of one hundred,
	 * ascending from 200.
	 */
	String[] resItems={"200","300","400"};
	/**
	 * Combo choices for mode. Position i stands for mode i+2, which getPropertyValue relies on
	 * when it subtracts 2 from the stored mode.
	 */
	String[] modeItems={"2","3","4","5","6"};
	/**
	 * Both constructors assign this list to the inherited encodingItems, so the encoding editor of
	 * this node offers only this one entry.
	 */
	String[] encodingItemsList={"NORMAL"};
	
	/**
	 * Builds the icon descriptor on first call and keeps it in the static field, so every instance
	 * shares it. Display text, image and tooltip are all read from it.
	 */
	static public IIconDescriptor getIconDescriptor() {
		if (iconDescriptor==null) {
			iconDescriptor = new BCNodeIconDescriptor("barcodej4l");
			}
		return iconDescriptor;
		}
	
	
	public MMaxicodeJ4L() {
        super();
        encodingItems=encodingItemsList;
    }
    
    /**
     * Wraps an existing design element. setValue makes that element the node value that
     * getPropertyValue and setPropertyValue cast and read.
     */
    public MMaxicodeJ4L(ANode parent,JRDesignComponentElement jrBarcode, int index) {
        super(parent, index);
        setValue(jrBarcode);
        encodingItems=encodingItemsList;
    }
    
    /**
     * Gives every new Maxicode element literal expressions for code, service, zip and country, so
     * the barcode has data to render before the user edits anything.
     */
    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {
        JRDesignComponentElement el=new JRDesignComponentElement();
        MaxicodeComponent component=new MaxicodeComponent();
		JRDesignExpression exp = new JRDesignExpression();
		exp.setText("\"Data\"");
		component.setCodeExpression(exp);
		
		exp = new JRDesignExpression();
		exp.setText("\"999\"");
		component.setServiceExpression(exp);
		
		exp = new JRDesignExpression();
		exp.setText("\"B1050\"");
		component.setZipExpression(exp);

		exp = new JRDesignExpression();
		exp.setText("\"056\"");
		component.setCountryExpression(exp);
        el.setComponent(component);
        // The component key ties the element to the Maxicode component, with prefix jr and name
        // Maxicode.
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/maxicode", "jr","Maxicode"));
        return el;
        
}
	
	
	
	@Override
	public String getDisplayText() {
		return getIconDescriptor().getTitle();
	}

	
	
	public ImageDescriptor getImagePath() {
		return getIconDescriptor().getIcon16();
	
	}



	@Override
	public String getToolTip() {
		return  getIconDescriptor().getToolTip();
	}


	/**
	 * These fields are static, so all MMaxicodeJ4L nodes share one descriptor array and one
	 * defaults map once setDescriptors stores them.
	 */
	private static IPropertyDescriptor[] descriptors;
	private static Map<String, Object> defaultsMap;

	@Override
	public Map<String, Object> getDefaultsMap() {
		return defaultsMap;
	}

	@Override
	public IPropertyDescriptor[] getDescriptors() {
		return descriptors;
	}

	@Override
	public void setDescriptors(IPropertyDescriptor[] newDescriptors,
			Map<String, Object> newDefaultsMap) {
		descriptors = newDescriptors;
		defaultsMap = newDefaultsMap;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
		super.createPropertyDescriptors(desc,defaultsMap);
		
		JRExpressionPropertyDescriptor zipExprD = new JRExpressionPropertyDescriptor("zipExpression",Messages.common_zipExpression);
		zipExprD.setDescription(Messages.common_zipExpression);
		desc.add(zipExprD);
		zipExprD.setCategory(Messages.common_properties_category);
		
		JRExpressionPropertyDescriptor countryD = new JRExpressionPropertyDescriptor("countryExpression",Messages.common_countryExpression);
		countryD.setDescription(Messages.common_countryExpression);
		desc.add(countryD);
		countryD.setCategory(Messages.common_properties_category);
		
		JRExpressionPropertyDescriptor serD = new JRExpressionPropertyDescriptor("serviceExpression",Messages.common_serviceExpression);
		serD.setDescription(Messages.common_serviceExpression);
		desc.add(serD);
		serD.setCategory(Messages.common_properties_category);
		
		RComboBoxPropertyDescriptor modeD = new RComboBoxPropertyDescriptor("mxmode", Messages.common_mode, modeItems);
		modeD.setDescription(Messages.common_mode_desc);
		desc.add(modeD);
		modeD.setCategory(Messages.common_properties_category);

		RComboBoxPropertyDescriptor resD = new RComboBoxPropertyDescriptor("resolution", Messages.common_resolution, resItems);
		resD.setDescription(Messages.common_resolution);
		desc.add(resD);
		resD.setCategory(Messages.common_properties_category);

		// The defaults are strings because the combo descriptors work with the string items. Each
		// default is the first entry of its list.
		defaultsMap.put("mxmode", "2");	
		defaultsMap.put("resolution", "200");	
		
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		JRDesignComponentElement jrElement = (JRDesignComponentElement)getValue();
		MaxicodeComponent barcodeComponent = (MaxicodeComponent)jrElement.getComponent();
	
		if (id.equals("countryExpression")) { 
			return ExprUtil.getExpression(barcodeComponent.getCountryExpression());
		}
		else if (id.equals("serviceExpression")) { 
			return ExprUtil.getExpression(barcodeComponent.getServiceExpression());
		}
		else if (id.equals("zipExpression")) { 
			return ExprUtil.getExpression(barcodeComponent.getZipExpression());
		}
		else if (id.equals("mxmode")) { 
			// Mode 2 maps to index 0 and mode 6 to index 4. A stored mode outside 2..6 gives an
			// index outside modeItems.
			return modeItems[barcodeComponent.getMode()-2];
		}
		else if (id.equals("resolution")) { 
			// For example, a resolution of 300 divides to 3, and 3 minus 2 gives index 1, which is
			// "300".
			int j=Math.round(barcodeComponent.getResolution()/100);
			return resItems[j-2];
		}
		else
			return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		JRDesignComponentElement jrElement = (JRDesignComponentElement)getValue();
		MaxicodeComponent barcodeComponent = (MaxicodeComponent)jrElement.getComponent();
	
		if (id.equals("resolution")) { 
			// Combo selections arrive as strings and are parsed back to integers: resolution "400"
			// stores 400, and mode "5" stores 5.
			barcodeComponent.setResolution(new Integer((String)value));
		}
		else if (id.equals("mxmode")) { 
			barcodeComponent.setMode(new Integer((String)value));
		}
		else if (id.equals("countryExpression")) { 
			// ExprUtil.setValues receives the current expression together with the new value, and
			// its result replaces the component's expression.
			barcodeComponent.setCountryExpression(ExprUtil.setValues(barcodeComponent.getCountryExpression(), value, null));
		}
		else if (id.equals("serviceExpression")) { 
			barcodeComponent.setServiceExpression(ExprUtil.setValues(barcodeComponent.getServiceExpression(), value, null));
		}
		else if (id.equals("zipExpression")) { 
			barcodeComponent.setZipExpression(ExprUtil.setValues(barcodeComponent.getZipExpression(), value, null));		}
		else
			super.setPropertyValue(id, value);
	}

	
	
	}
