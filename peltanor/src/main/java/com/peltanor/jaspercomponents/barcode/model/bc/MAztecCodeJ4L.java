/*
 * Maps the properties of an AztecCodeComponent to and from the designer's property sheet.
 * createPropertyDescriptors adds the Aztec descriptors after the inherited ones and records their
 * defaults. getPropertyValue and setPropertyValue convert between sheet values and component
 * fields, turning the configuration type between its name and its index in confTypeItems. Any id
 * not handled here goes to MBarcodeAppend2D. Descriptors, defaults and the icon descriptor are
 * static, so every Aztec model shares them.
 */
package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.expression.ExprUtil;
import com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcodeAppend2D;
import com.peltanor.jr.azteccode.AztecCodeComponent;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Property-sheet model for an Aztec Code element. It adds auto configuration, configuration type,
 * preferred version (layers), error correction level (percent), rune, reader initialisation and
 * the structured append file id on top of the MBarcodeAppend2D properties.
 */
public class MAztecCodeJ4L extends MBarcodeAppend2D {

    /**
     * The serialization id is public and fixed for this class.
     */
    public static final long serialVersionUID = 10200L;

    /**
     * Made lazily on the first getIconDescriptor call and then shared by every instance.
     */
    private static IIconDescriptor iconDescriptor;

    /**
     * Installed as the inherited encodingItems; entry i is Aztec encoding i.
     */
    String[] encodingItemsList = { "NORMAL", "BINARY" }; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Entry i is configuration type i: full range, compact, or the smaller of both.
     */
    String[] confTypeItems = { "FULL", "COMPACT", "ANY" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    public static IIconDescriptor getIconDescriptor() {
    	// With the key barcodej4l, the title and tooltip are read from barcodej4l.title and
    	// barcodej4l.tooltip.
    	if (iconDescriptor == null) {
            iconDescriptor = new BCNodeIconDescriptor("barcodej4l"); //$NON-NLS-1$
    	}
        return iconDescriptor;
    }

    /**
     * The palette model has no element; the Studio example calls createJRElement on it.
     */
    public MAztecCodeJ4L() {
        super();
        encodingItems = encodingItemsList;
    }

    public MAztecCodeJ4L(ANode root, JRDesignComponentElement jrBarcode, int index) {
        // encodingItems is set before setValue, so the list is in place once the element is
        // attached.
        super(root, index);
        encodingItems = encodingItemsList;
        setValue(jrBarcode);
     }

    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {

        JRDesignComponentElement el = new JRDesignComponentElement();

        // A new element starts with the code expression "1234"; every other field keeps
        // AztecCodeComponent's own defaults.
        AztecCodeComponent component = new AztecCodeComponent();
        JRDesignExpression exp = new JRDesignExpression();
        exp.setText("\"1234\""); //$NON-NLS-1$
        component.setCodeExpression(exp);
        // The component key's name, AztecCode, is what callers such as the Studio example read
        // back through getComponentKey().getName().
        el.setComponent(component);

        // new component key
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/azteccode", "jr", "AztecCode"));  //$NON-NLS-1$

        return el;
    }

    @Override
    public String getDisplayText() {
        return getIconDescriptor().getTitle();
    }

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
     * Static, so the last setDescriptors call on any instance sets the descriptors for all Aztec
     * models.
     */
    private static IPropertyDescriptor[] descriptors;

    private static Map<String, Object> defaultsMap;

    @Override
    public void setDescriptors(IPropertyDescriptor[] descriptors, Map<String, Object> defaultsMap) {
        // Both statics are replaced together, so getDescriptors and getDefaultsMap always return
        // the pair set by the same call.
        MAztecCodeJ4L.descriptors = descriptors;
        MAztecCodeJ4L.defaultsMap = defaultsMap;
    }

    @Override
    public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
        // super runs first, so the inherited descriptors come before the Aztec ones in desc.
        super.createPropertyDescriptors(desc, defaultsMap);

        CheckBoxPropertyDescriptor autoD = new CheckBoxPropertyDescriptor("autoConfigurate", Messages.common_autoConfigurate); //$NON-NLS-1$
        autoD.setDescription(Messages.common_autoConfigurate);
        desc.add(autoD);
        autoD.setCategory(Messages.common_properties_category);

        RComboBoxPropertyDescriptor confTypeD = new RComboBoxPropertyDescriptor("configurationType", Messages.common_configurationType, confTypeItems); //$NON-NLS-1$
        confTypeD.setDescription(Messages.common_configurationType);
        desc.add(confTypeD);
        confTypeD.setCategory(Messages.common_properties_category);

        IntegerPropertyDescriptor prefVD = new IntegerPropertyDescriptor("preferredVersion", Messages.common_preferredVersion); //$NON-NLS-1$
        prefVD.setDescription(Messages.common_preferredVersion);
        desc.add(prefVD);
        prefVD.setCategory(Messages.common_properties_category);

        IntegerPropertyDescriptor ecD = new IntegerPropertyDescriptor("errorCorrectionLevel", Messages.common_errorCorrectionLevel); //$NON-NLS-1$
        ecD.setDescription(Messages.common_errorCorrectionLevel);
        desc.add(ecD);
        ecD.setCategory(Messages.common_properties_category);

        IntegerPropertyDescriptor runeD = new IntegerPropertyDescriptor("rune", Messages.common_rune); //$NON-NLS-1$
        runeD.setDescription(Messages.common_rune);
        desc.add(runeD);
        runeD.setCategory(Messages.common_properties_category);

        CheckBoxPropertyDescriptor readerInitD = new CheckBoxPropertyDescriptor("readerInit", Messages.common_readerInit); //$NON-NLS-1$
        readerInitD.setDescription(Messages.common_readerInit);
        desc.add(readerInitD);
        readerInitD.setCategory(Messages.common_properties_category);

        JRExpressionPropertyDescriptor fileIdD = new JRExpressionPropertyDescriptor("fileId", Messages.common_fileId); //$NON-NLS-1$
        fileIdD.setDescription(Messages.common_fileId);
        desc.add(fileIdD);
        // File id goes in the structured-append category; every other Aztec property goes in the
        // general properties category.
        fileIdD.setCategory(Messages.common_properties_append_category);

        // The defaults of a new AztecCodeComponent; rune -1 draws the code, not a rune.
        defaultsMap.put("autoConfigurate", Boolean.FALSE); //$NON-NLS-1$
        // The default comes from confTypeItems[0], "FULL", the name that stands for type 0.
        defaultsMap.put("configurationType", confTypeItems[0]); //$NON-NLS-1$
        defaultsMap.put("preferredVersion", Integer.valueOf(1)); //$NON-NLS-1$
        defaultsMap.put("errorCorrectionLevel", Integer.valueOf(23)); //$NON-NLS-1$
        defaultsMap.put("rune", Integer.valueOf(-1)); //$NON-NLS-1$
        defaultsMap.put("readerInit", Boolean.FALSE); //$NON-NLS-1$
    }

    /**
     * Unknown ids go to super. Values come from the component each time, with nothing cached in
     * the model.
     */
    public Object getPropertyValue(Object id) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        AztecCodeComponent barcodeComponent = (AztecCodeComponent) jrElement.getComponent();

        if (id.equals("autoConfigurate")) { //$NON-NLS-1$
            return Boolean.valueOf(barcodeComponent.isAutoConfigurate());
        } else if (id.equals("configurationType")) { //$NON-NLS-1$
            // The stored int is used as an index, so 1 reads back as "COMPACT"; a value outside 0
            // to 2 would throw ArrayIndexOutOfBoundsException.
            return confTypeItems[barcodeComponent.getConfigurationType()];
        } else if (id.equals("preferredVersion")) { //$NON-NLS-1$
            return Integer.valueOf(barcodeComponent.getPreferredVersion());
        } else if (id.equals("errorCorrectionLevel")) { //$NON-NLS-1$
            return Integer.valueOf(barcodeComponent.getErrorCorrectionLevel());
        } else if (id.equals("rune")) { //$NON-NLS-1$
            return Integer.valueOf(barcodeComponent.getRune());
        } else if (id.equals("readerInit")) { //$NON-NLS-1$
            return Boolean.valueOf(barcodeComponent.isReaderInit());
        } else if (id.equals("fileId")) { //$NON-NLS-1$
            // The file id expression is returned through ExprUtil rather than as the raw component
            // field.
            return ExprUtil.getExpression(barcodeComponent.getFileId());
        }
        return super.getPropertyValue(id);
    }

    /**
     * Values are cast to the type of each descriptor: Boolean for the check boxes, Integer for the
     * integer fields, and String for the configuration type combo.
     */
    public void setPropertyValue(Object id, Object value) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        AztecCodeComponent barcodeComponent = (AztecCodeComponent) jrElement.getComponent();

        if (id.equals("autoConfigurate")) { //$NON-NLS-1$
            barcodeComponent.setAutoConfigurate((Boolean) value);
        } else if (id.equals("configurationType")) { //$NON-NLS-1$
            // A name that matches no entry stores type 0, full range.
            int index = 0;
            // The name is matched against every entry, so "COMPACT" stores 1; a value that is not
            // a String throws ClassCastException.
            for (int i = 0; i < confTypeItems.length; i++) {
                if (((String) value).equals(confTypeItems[i])) {
                    index = i;
                }
            }
            barcodeComponent.setConfigurationType(index);
        } else if (id.equals("preferredVersion")) { //$NON-NLS-1$
            barcodeComponent.setPreferredVersion((Integer) value);
        } else if (id.equals("errorCorrectionLevel")) { //$NON-NLS-1$
            barcodeComponent.setErrorCorrectionLevel((Integer) value);
        } else if (id.equals("rune")) { //$NON-NLS-1$
            barcodeComponent.setRune((Integer) value);
        } else if (id.equals("readerInit")) { //$NON-NLS-1$
            barcodeComponent.setReaderInit((Boolean) value);
        } else if (id.equals("fileId")) { //$NON-NLS-1$
            // ExprUtil gets the current expression with the new value, and its result becomes the
            // file id.
            barcodeComponent.setFileId(ExprUtil.setValues(barcodeComponent.getFileId(), value, null));
        } else
            super.setPropertyValue(id, value);
    }
}
