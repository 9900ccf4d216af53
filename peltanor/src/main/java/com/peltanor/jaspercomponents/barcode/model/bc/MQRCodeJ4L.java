/*
 * Adapts a QRCodeComponent to the designer's property sheet. The node wraps a
 * JRDesignComponentElement whose component is a QRCodeComponent, and getPropertyValue and
 * setPropertyValue translate between the component's integer levels and modes and the names shown
 * in combo boxes. createJRElement builds the element a new palette item starts from, keyed to the
 * qrcode namespace that BarcodeExtensionsRegistryFactory registers. createPropertyDescriptors
 * builds the descriptors and defaults once, and setDescriptors keeps them in static fields, so
 * every node of this class shares them. Both constructors replace the inherited encodingItems with
 * the QR encoding names.
 */
package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcodeAppend2D;
import com.peltanor.jr.qrcode.QRCodeComponent;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Property-sheet model for a QR Code element. It adds auto configuration, preferred version,
 * error correction level and FNC1 mode on top of the MBarcodeAppend2D properties.
 */
public class MQRCodeJ4L extends MBarcodeAppend2D {

    public static final long serialVersionUID = 10200L;

    /**
     * Created on the first getIconDescriptor call and then shared by every node of this class; the
     * title, 16-pixel icon and tooltip all come from it.
     */
    private static IIconDescriptor iconDescriptor;

    /**
     * Installed as the inherited encodingItems; entry i is QR Code encoding i, so "AUTO" is 4,
     * the encoding of a new component.
     */
    String[] encodingItemsList = { "ALPHA", "BYTE", "NUMERIC", "KANJI", "AUTO" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    /**
     * Entry i is error correction level i.
     */
    String[] ecItems = { "L", "M", "Q", "H" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /**
     * Entry i is FNC1 mode i: none, FNC1 in first position, in second position.
     */
    String[] fnc1Items = { "NONE", "FIRST", "SECOND" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * Builds the descriptor from the "barcodej4l" key on first use and returns that same instance
     * on every later call.
     */
    public static IIconDescriptor getIconDescriptor() {
    	if (iconDescriptor == null) {
            iconDescriptor = new BCNodeIconDescriptor("barcodej4l"); //$NON-NLS-1$
    	}
        return iconDescriptor;
    }

    /**
     * Used for a palette entry that has no element yet; only the encoding names are set up.
     */
    public MQRCodeJ4L() {
        super();
        encodingItems = encodingItemsList;
    }

    /**
     * Wraps an existing element at position index under root; the QR encoding names are installed
     * before setValue stores jrBarcode.
     */
    public MQRCodeJ4L(ANode root, JRDesignComponentElement jrBarcode, int index) {
        super(root, index);
        encodingItems = encodingItemsList;
        setValue(jrBarcode);
     }

    /**
     * Builds a fresh element for a new QR code; jasperDesign is not read. The component key's
     * prefix "jr", its namespace NAMESPACE_PREFIX plus "qrcode", and its name "QRCode" must match
     * the bundle that BarcodeExtensionsRegistryFactory registers, whose only manager is keyed
     * "QRCode"; that bundle supplies the compiler, fill factory and XML writer for the element.
     */
    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {

        JRDesignComponentElement el = new JRDesignComponentElement();

        QRCodeComponent component = new QRCodeComponent();
        JRDesignExpression exp = new JRDesignExpression();
        // The text is the Java string literal "1234" with its quotes, so the expression evaluates
        // to the characters 1234, which the figure preview test decodes.
        exp.setText("\"1234\""); //$NON-NLS-1$
        component.setCodeExpression(exp);
        el.setComponent(component);

        // new component key
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/qrcode", "jr", "QRCode"));  //$NON-NLS-1$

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

    /**
     * Returns the class-wide map that setDescriptors stored; it stays null until that has been
     * called.
     */
    @Override
    public Map<String, Object> getDefaultsMap() {
        return defaultsMap;
    }

    @Override
    public IPropertyDescriptor[] getDescriptors() {
        return descriptors;
    }

    /**
     * Shared by all MQRCodeJ4L nodes and set only through setDescriptors, so both fields stay null
     * until the first node's descriptors have been built.
     */
    private static IPropertyDescriptor[] descriptors;

    private static Map<String, Object> defaultsMap;

    /**
     * Writes the static fields rather than instance state, so the last call wins for every node of
     * this class.
     */
    @Override
    public void setDescriptors(IPropertyDescriptor[] descriptors, Map<String, Object> defaultsMap) {
        MQRCodeJ4L.descriptors = descriptors;
        MQRCodeJ4L.defaultsMap = defaultsMap;
    }

    /**
     * super runs first, so the inherited descriptors come before the four QR ones and the
     * inherited defaults are already in the map before the puts below. All four new descriptors go
     * in the common properties category. The defaultsMap written here is the parameter, which
     * shadows the static field of the same name.
     */
    @Override
    public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
        super.createPropertyDescriptors(desc, defaultsMap);

        CheckBoxPropertyDescriptor autoD = new CheckBoxPropertyDescriptor("autoConfigurate", Messages.common_autoConfigurate); //$NON-NLS-1$
        autoD.setDescription(Messages.common_autoConfigurate);
        desc.add(autoD);
        autoD.setCategory(Messages.common_properties_category);

        IntegerPropertyDescriptor prefVD = new IntegerPropertyDescriptor("preferredVersion", Messages.common_preferredVersion); //$NON-NLS-1$
        prefVD.setDescription(Messages.common_preferredVersion_qrdesc);
        desc.add(prefVD);
        prefVD.setCategory(Messages.common_properties_category);

        RComboBoxPropertyDescriptor ecD = new RComboBoxPropertyDescriptor("errorCorrectionLevel", Messages.common_errorCorrectionLevel, ecItems); //$NON-NLS-1$
        ecD.setDescription(Messages.common_errorCorrectionLevel_qrdesc);
        desc.add(ecD);
        ecD.setCategory(Messages.common_properties_category);

        RComboBoxPropertyDescriptor fnc1D = new RComboBoxPropertyDescriptor("Fnc1Mode", Messages.common_Fnc1Mode, fnc1Items); //$NON-NLS-1$
        fnc1D.setDescription(Messages.common_Fnc1Mode_desc);
        desc.add(fnc1D);
        fnc1D.setCategory(Messages.common_properties_category);

        // The defaults of a new QRCodeComponent.
        defaultsMap.put("autoConfigurate", Boolean.FALSE); //$NON-NLS-1$
        defaultsMap.put("preferredVersion", Integer.valueOf(1)); //$NON-NLS-1$
        // Stored as names, not indexes, because the combo properties take and return names: "L"
        // for the level and "NONE" for the FNC1 mode.
        defaultsMap.put("errorCorrectionLevel", ecItems[0]); //$NON-NLS-1$
        defaultsMap.put("Fnc1Mode", fnc1Items[0]); //$NON-NLS-1$
        // encodingItems is encodingItemsList here, so entry 4 is "AUTO"; resetting the property
        // hands "AUTO" to the inherited setter, and the model test checks that this stores
        // encoding 4.
        defaultsMap.put("encoding", encodingItems[4]); //$NON-NLS-1$
    }

    /**
     * Reads straight from the wrapped component on each call. Combo properties map the stored
     * index to its name, e.g. level 3 gives "H"; an index outside the list throws
     * ArrayIndexOutOfBoundsException. Ids not handled here go to the superclass.
     */
    public Object getPropertyValue(Object id) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        QRCodeComponent barcodeComponent = (QRCodeComponent) jrElement.getComponent();

        if (id.equals("autoConfigurate")) { //$NON-NLS-1$
            return Boolean.valueOf(barcodeComponent.isAutoConfigurate());
        } else if (id.equals("preferredVersion")) { //$NON-NLS-1$
            return Integer.valueOf(barcodeComponent.getPreferredVersion());
        } else if (id.equals("errorCorrectionLevel")) { //$NON-NLS-1$
            return ecItems[barcodeComponent.getErrorCorrectionLevel()];
        } else if (id.equals("Fnc1Mode")) { //$NON-NLS-1$
            return fnc1Items[barcodeComponent.getFnc1Mode()];
        }
        return super.getPropertyValue(id);
    }

    /**
     * Writes straight into the wrapped component. Values are cast to the type each descriptor
     * produces: Boolean for the checkbox, Integer for the version, and String for the two combos.
     * A value of another type throws ClassCastException.
     */
    public void setPropertyValue(Object id, Object value) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        QRCodeComponent barcodeComponent = (QRCodeComponent) jrElement.getComponent();

        if (id.equals("autoConfigurate")) { //$NON-NLS-1$
            barcodeComponent.setAutoConfigurate((Boolean) value);
        } else if (id.equals("preferredVersion")) { //$NON-NLS-1$
            barcodeComponent.setPreferredVersion((Integer) value);
        } else if (id.equals("errorCorrectionLevel")) { //$NON-NLS-1$
            // A name that matches no entry stores level 0, L.
            barcodeComponent.setErrorCorrectionLevel(indexOf(ecItems, (String) value));
        } else if (id.equals("Fnc1Mode")) { //$NON-NLS-1$
            // A name that matches no entry stores mode 0, no FNC1.
            barcodeComponent.setFnc1Mode(indexOf(fnc1Items, (String) value));
        } else
            super.setPropertyValue(id, value);
    }

    /**
     * Linear scan that keeps the last matching position and returns 0 when nothing matches, e.g.
     * "Q" in ecItems gives 2 and "NO-SUCH" gives 0. A null value throws NullPointerException at
     * value.equals.
     */
    private static int indexOf(String[] items, String value) {
        int index = 0;
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) {
                index = i;
            }
        }
        return index;
    }
}
