package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcode2D;
import com.peltanor.jr.datamatrix.DatamatrixComponent;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Property-sheet model for a Datamatrix element. It adds a preferredVersion combo on top of the
 * MBarcode2D properties.
 */
public class MDatamatrixJ4L extends MBarcode2D {

    public static final long serialVersionUID = 10200L;

    private static IIconDescriptor iconDescriptor;


    /**
     * Both constructors install this list as the inherited encodingItems. The second constructor
     * does so before setValue.
     */
    String[] encodingItemsList =  { "ASCII", "C40", "TEXT", "BYTE", "UNUSED", "AUTO" }; //$NON-NLS-1$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-6$ //$NON-NLS-7$

    /**
     * Index 0, "NONE", stands for no preferred version. Entry i maps to component version i - 1,
     * so "C10X10" is 0 and "C16X48" (index 30) is 29.
     */
    String[] confItems = { "NONE", "C10X10", "C12X12",  "C14X14",  "C16X16",  "C18X18",  "C20X20",  "C22X22",  "C24X24",  "C26X26",  "C32X32",  "C36X36", 
            "C40X40",  "C44X44",  "C48X48",  "C52X52",  "C64X64",  "C72X72",  "C80X80",  "C88X88",  "C96X96",  "C104X104",  "C120X120",  "C132X132", 
            "C144X144",  "C8X18" , "C8X32" ,  "C12X26" , "C12X36" , "C16X36" , "C16X48"}; //$NON-NLS-1$ //$NON-NLS-17$

    /**
     * Uses the same "barcodej4l" key as MBarcodeJ4L, but this class has its own static field, so
     * it creates its own descriptor object.
     */
    public static IIconDescriptor getIconDescriptor() {
    	if (iconDescriptor == null) {
            iconDescriptor = new BCNodeIconDescriptor("barcodej4l"); //$NON-NLS-1$
    	}
        return iconDescriptor;
    }

    public MDatamatrixJ4L() {
        super();
        encodingItems = encodingItemsList;
    }

    public MDatamatrixJ4L(ANode root, JRDesignComponentElement jrBarcode, int index) {
        super(root, index);
        encodingItems = encodingItemsList;
        setValue(jrBarcode);
     }

    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {

        JRDesignComponentElement el = new JRDesignComponentElement();

        DatamatrixComponent component = new DatamatrixComponent();
        JRDesignExpression exp = new JRDesignExpression();
        exp.setText("\"1234\""); //$NON-NLS-1$
        component.setCodeExpression(exp);
        el.setComponent(component);

        // new component key
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/datamatrix", "jr", "Datamatrix"));  //$NON-NLS-1$

        return el;
    }

    /**
     * This methods are used to customize the name shown in Jaspersoft Studio. you can return a
     * string directly or use the getIconDescriptor, to make the description centralized and
     * customizable
     */
    @Override
    public String getDisplayText() {
        return getIconDescriptor().getTitle();
    }

    /**
     * This method retrieves the icon16 used by the element, in getIconDescriptor is customized by
     * code as well.
     */
    @Override
    public ImageDescriptor getImagePath() {
        return getIconDescriptor().getIcon16();
    }

    @Override
    public String getToolTip() {
        return getIconDescriptor().getToolTip();
    }

    @Override
    public Map<String, Object> getDefaultsMap() {
        return defaultsMap;
    }

    @Override
    public IPropertyDescriptor[] getDescriptors() {
        return descriptors;
    }

    /**
     * Internal lists of descriptors used to hold all the properties generated for this element
     */
    private static IPropertyDescriptor[] descriptors;

    /**
     * Internal map used to hold all the defaults of the defined fields
     */
    private static Map<String, Object> defaultsMap;

    @Override
    public void setDescriptors(IPropertyDescriptor[] descriptors, Map<String, Object> defaultsMap) {
        // Static fields of this class, shared by every MDatamatrixJ4L instance and kept apart from
        // those of MBarcodeJ4L.
        MDatamatrixJ4L.descriptors = descriptors;
        MDatamatrixJ4L.defaultsMap = defaultsMap;
    }
  
    @SuppressWarnings("deprecation")
    @Override
    public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
        super.createPropertyDescriptors(desc, defaultsMap);
      
        RComboBoxPropertyDescriptor prefVD = new RComboBoxPropertyDescriptor("preferredVersion", Messages.common_preferredVersion, confItems);
        prefVD.setDescription(Messages.common_preferredVersion); 
        desc.add(prefVD);
        prefVD.setCategory(Messages.common_properties_category);

        // The default "NONE" is stored as version -1 by setPropertyValue.
        defaultsMap.put("preferredVersion", confItems[0]); //$NON-NLS-1$
    }
  
    @SuppressWarnings("deprecation")
    public Object getPropertyValue(Object id) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        DatamatrixComponent barcodeComponent = (DatamatrixComponent) jrElement.getComponent();

        if (id.equals("preferredVersion")) {  //$NON-NLS-1$
            // Versions 0..29 are valid here (30 = confItems.length - 1); anything else, including
            // -1, shows "NONE". For example, version 3 shows confItems[4], "C16X16".
            if( barcodeComponent.getPreferredVersion() >=0 && barcodeComponent.getPreferredVersion() < confItems.length - 1 ) {
                return  confItems[barcodeComponent.getPreferredVersion() +1 ]; // skip the first NONE entry
            }
            return confItems[0];
        } else 
        
        return super.getPropertyValue(id);
    }


    public void setPropertyValue(Object id, Object value) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        DatamatrixComponent barcodeComponent = (DatamatrixComponent) jrElement.getComponent();

        if (id.equals("preferredVersion")) {//$NON-NLS-1$
            // A name that matches no entry leaves index at 0 and so stores -1, the same as "NONE".
            // For example, "C12X12" (index 2) stores version 1.
            int index = 0;
            for (int i = 0; i < confItems.length; i++) {
                if (((String) value).equals(confItems[i])) {
                    index = i;
                }
            }
            barcodeComponent.setPreferredVersion(index -1); // skip the first NONE entry
        } else
            super.setPropertyValue(id, value);
    }

   
}
