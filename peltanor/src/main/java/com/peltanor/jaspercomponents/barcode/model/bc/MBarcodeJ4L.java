package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.text.MFont;
import com.jaspersoft.studio.model.text.MFontUtil;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.text.FontPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.DoublePropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.PixelPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcode;
import com.peltanor.jr.barcode1d.Barcode1DComponent;

import java.awt.Font;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRFont;
import net.sf.jasperreports.engine.base.JRBaseFont;
import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Property-sheet model for a 1D barcode element. It maps each property id to a getter or setter on
 * the Barcode1DComponent inside the wrapped JRDesignComponentElement.
 */
public class MBarcodeJ4L extends MBarcode {

    public static final long serialVersionUID = 10200L;

    /**
     * Created on the first call to getIconDescriptor and shared by every instance of this class.
     */
    private static IIconDescriptor iconDescriptor;

    private MFont textFont;

    /**
     * Each entry is passed unchanged to setUPCESytem, and the default "1" in
     * createPropertyDescriptors must be one of these entries.
     */
    private String[] upceItems = { "0", "1"}; //$NON-NLS-1$ //$NON-NLS-2$

    // items for symbologies, indexed by bar type
    private String[] symbolItems = { "BAR39", "BAR39EXT", "INTERLEAVED25", "CODE11", "CODABAR", "MSI", "UPCA", "IND25", //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    "MAT25", "CODE93", "EAN13", "EAN8", "UPCE", "CODE128", "CODE93EXT", "POSTNET", "EAN128"  }; //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$


    /**
     * Each entry is passed unchanged to setCode128Set, and the default "B" in
     * createPropertyDescriptors must be one of these entries.
     */
    private String[] c128Items = { "A", "B", "C"}; //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

    public static IIconDescriptor getIconDescriptor() {
    	if (iconDescriptor == null) {
            iconDescriptor = new BCNodeIconDescriptor("barcodej4l"); //$NON-NLS-1$
    	}
        return iconDescriptor;
    }

    public MBarcodeJ4L() {
        super();
    }

    public MBarcodeJ4L(ANode root, JRDesignComponentElement jrBarcode, int index) {
        super(root, index);
        setValue(jrBarcode);
    }

    /**
     * Builds a new element whose code expression is the literal "1234". The component key pairs
     * the namespace URI, the "jr" prefix and the "Barcode1D" name that identify this component
     * type in the report design.
     */
    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {

        JRDesignComponentElement el = new JRDesignComponentElement();

        Barcode1DComponent component = new Barcode1DComponent();
        JRDesignExpression exp = new JRDesignExpression();
        // The quotes belong to the expression text, so it evaluates to the string 1234.
        exp.setText("\"1234\""); //$NON-NLS-1$
        component.setCodeExpression(exp);
        el.setComponent(component);

        // new component key
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/barcode1d", "jr", "Barcode1D"));  //$NON-NLS-1$//$NON-NLS-2$  //$NON-NLS-3$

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
        // Both fields are static, so one descriptor array and one defaults map serve every
        // MBarcodeJ4L. A call from any instance replaces them for all instances.
        MBarcodeJ4L.descriptors = descriptors;
        MBarcodeJ4L.defaultsMap = defaultsMap;
    }
  
    @SuppressWarnings("deprecation")
    @Override
    public void createPropertyDescriptors(List<IPropertyDescriptor> desc, Map<String, Object> defaultsMap) {
        // Base properties and their defaults are added first, and the entries below are appended
        // after them.
        super.createPropertyDescriptors(desc, defaultsMap);
        RComboBoxPropertyDescriptor upceD = new RComboBoxPropertyDescriptor("upceSystem", Messages.common_upceSystem, upceItems);
        upceD.setDescription(Messages.common_upceSystem); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        desc.add(upceD);
        upceD.setCategory(Messages.common_properties_category);
        RComboBoxPropertyDescriptor Code128SetD = new RComboBoxPropertyDescriptor("code128Charset",Messages.common_code128Charset , c128Items);
        Code128SetD.setDescription(Messages.common_code128Charset); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        desc.add(Code128SetD);
        Code128SetD.setCategory(Messages.common_properties_category);
        
        FontPropertyDescriptor fontD = new FontPropertyDescriptor("textFont", Messages.common_textFont); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        fontD.setDescription(Messages.common_textFont);
        desc.add(fontD);
        fontD.setCategory(Messages.common_properties_category);

        CheckBoxPropertyDescriptor checksumD = new CheckBoxPropertyDescriptor("checksum", Messages.common_checksum); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        checksumD.setDescription(Messages.common_checksum);
        desc.add(checksumD);
        checksumD.setCategory(Messages.common_properties_category);
        
        CheckBoxPropertyDescriptor UPCEANSupplement2D = new CheckBoxPropertyDescriptor("supplement2", Messages.common_supplement2); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        UPCEANSupplement2D.setDescription(Messages.common_supplement2);
        desc.add(UPCEANSupplement2D);
        UPCEANSupplement2D.setCategory(Messages.common_properties_category);

        CheckBoxPropertyDescriptor UPCEANSupplement5D = new CheckBoxPropertyDescriptor("supplement5", Messages.common_supplement5); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        UPCEANSupplement5D.setDescription(Messages.common_supplement5);
        desc.add(UPCEANSupplement5D);
        UPCEANSupplement5D.setCategory(Messages.common_properties_category);

        CheckBoxPropertyDescriptor txtOnTopD = new CheckBoxPropertyDescriptor("textOnTop", Messages.common_textOnTop); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        txtOnTopD.setDescription(Messages.common_textOnTop);
        desc.add(txtOnTopD);
        txtOnTopD.setCategory(Messages.common_properties_category);

        DoublePropertyDescriptor HD = new DoublePropertyDescriptor("paramH", Messages.common_paramH); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        HD.setDescription(Messages.common_paramH);
        desc.add(HD);
        HD.setCategory(Messages.common_properties_category);

        IntegerPropertyDescriptor ND = new IntegerPropertyDescriptor("paramN", Messages.common_paramN); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        ND.setDescription(Messages.common_paramN);
        desc.add(ND);
        ND.setCategory(Messages.common_properties_category);

        PixelPropertyDescriptor moduleWidthD = new PixelPropertyDescriptor("barWidth", Messages.common_barWidth); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        moduleWidthD.setDescription(Messages.common_barWidth); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        desc.add(moduleWidthD);
        moduleWidthD.setCategory(Messages.common_properties_category);
        
        PixelPropertyDescriptor moduleHeightD = new PixelPropertyDescriptor("barHeight", Messages.common_barHeight); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        moduleHeightD.setDescription(Messages.common_barHeight); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        desc.add(moduleHeightD);
        moduleHeightD.setCategory(Messages.common_properties_category);

        RComboBoxPropertyDescriptor symbolD = new RComboBoxPropertyDescriptor("symbology", Messages.common_symbology, symbolItems); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        symbolD.setDescription(Messages.common_symbology); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        desc.add(symbolD);
        symbolD.setCategory(Messages.common_properties_category);

        // "BAR39" is index 0 of symbolItems. That is also the bar type setPropertyValue stores
        // when a symbology name matches no entry.
        defaultsMap.put("symbology", "BAR39"); //$NON-NLS-1$ //$NON-NLS-2$
        defaultsMap.put("paramH", new Double(0.45)); //$NON-NLS-1$
        defaultsMap.put("textOnTop", new Boolean(false)); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        defaultsMap.put("checksum", new Boolean(true)); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        defaultsMap.put("paramN", new Integer(2)); //$NON-NLS-1$
        defaultsMap.put("barWidth", new Integer(1)); //$NON-NLS-1$
        defaultsMap.put("barHeight", new Integer(20)); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        defaultsMap.put("upceSystem", "1"); //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        defaultsMap.put("code128Charset", "B");  //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

        // Arial 10 here matches the Arial plain 10 font that getPropertyValue installs when the
        // component has no text font.
        JRBaseFont font = new JRBaseFont();
        font.setFontName("Arial"); //$NON-NLS-1$ 
        font.setFontSize(10); 
        textFont = MFontUtil.getMFont(this.textFont, font, null, this);
    }

    @SuppressWarnings("deprecation")
    public Object getPropertyValue(Object id) {
        // Every id handled below assumes the wrapped component is a Barcode1DComponent, and the
        // cast fails otherwise.
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        Barcode1DComponent barcodeComponent = (Barcode1DComponent) jrElement.getComponent();

        if (id.equals("symbology")) {//$NON-NLS-1$
            // The stored bar type is used directly as an index, so it must be in 0..16
            // (symbolItems has 17 entries). For example, bar type 13 shows "CODE128".
            return symbolItems[barcodeComponent.getBarType()];
        } else 

        if (id.equals("barWidth")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            return new Integer (barcodeComponent.getBarWidth()) ;
        } else
        if (id.equals("barHeight")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            return new Integer (barcodeComponent.getBarHeight()) ;
        } else 
        
        
        if (id.equals("paramH")) { //$NON-NLS-1$
            return new Double(barcodeComponent.getH());
        } else if (id.equals("paramN")) { //$NON-NLS-1$
            return new Integer(barcodeComponent.getN());
        } else if (id.equals("supplement2")) {//$NON-NLS-1$
            return new Boolean(barcodeComponent.isUPCEANSupplement2());
        } else
        if (id.equals("supplement5")) {//$NON-NLS-1$
            return new Boolean(barcodeComponent.isUPCEANSupplement5());
        } else
        if (id.equals("checksum")) {//$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            return new Boolean(barcodeComponent.isChecksum());
        } else 
        if (id.equals("textOnTop")) {//$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            return new Boolean(barcodeComponent.isTextOnTop());
        } else
        if (id.equals("upceSystem")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            return barcodeComponent.getUPCESytem();
        } else
        if (id.equals("code128Charset")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
                return barcodeComponent.getCode128Set();
        } else
      
        if (id.equals("textFont")) {//$NON-NLS-1$
            // Reading this property also writes a default Arial plain 10 font into the component
            // when none is set. The fontName, fontSize, isItalic and isBold branches of
            // setPropertyValue call methods on the stored font, so they need one to be present.
            Font f = barcodeComponent.getTextFont2();
            if (f == null) {
                barcodeComponent.setTextFont2(new Font("Arial", Font.PLAIN, 10)); //$NON-NLS-1$ 
            }
            // The field is overwritten with a fresh conversion on every read of textFont.
            textFont = fontToMFont(barcodeComponent.getTextFont2());
            return textFont;
        } else {
            return super.getPropertyValue(id);
        }
    }

    /**
     * Copies name, size, bold and italic from an AWT font into a JRBaseFont and wraps it as an
     * MFont. Bold and italic are only set when true; otherwise JRBaseFont keeps its own values.
     */
    private MFont fontToMFont(Font f) {
        JRBaseFont font = new JRBaseFont();
        String name = f.getFontName();
        font.setFontName(name);
        font.setFontSize(f.getSize());
        if (f.isBold()) {
            font.setBold(true);
        }
        if (f.isItalic()) {
            font.setItalic(true);
        }
        MFont textFont = new MFont(font);
        textFont = MFontUtil.getMFont(textFont, font, null, this);
        return textFont;
    }

    /**
     * Maps the AWT flags back to a style constant, so a change of name or size keeps the current
     * style. For example, bold and italic give BOLD|ITALIC = 1|2 = 3.
     */
    private int getFontStyle(Font f) {
        if (f.isBold() && f.isItalic())
            return Font.BOLD | Font.ITALIC;
        if (f.isBold())
            return Font.BOLD;
        if (f.isItalic())
            return Font.ITALIC;
        return Font.PLAIN;
    }

    /**
     * Writes a property into the component. Apart from symbology and the font-part ids, a value of
     * the wrong type is ignored by the instanceof guards. A null value fails those guards too.
     */
    public void setPropertyValue(Object id, Object value) {
        JRDesignComponentElement jrElement = (JRDesignComponentElement) getValue();
        Barcode1DComponent barcodeComponent = (Barcode1DComponent) jrElement.getComponent();

        if (id.equals("symbology")) {//$NON-NLS-1$
            // Any name that matches no entry leaves index at 0, which stores BAR39. The value must
            // be a String, or the cast throws.
            int index = 0;
            for (int i = 0; i < symbolItems.length; i++) {
                if (((String) value).equals(symbolItems[i])) {
                    index = i;
                }
            }
            barcodeComponent.setBarType(index);
        } else if (id.equals("checksum")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            if (value instanceof Boolean)
                barcodeComponent.setChecksum((Boolean) value);
        } else
        if (id.equals("upceSystem")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            if (value instanceof String)
                barcodeComponent.setUPCESytem((String) value);
        } else
        if (id.equals("code128Charset")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            if (value instanceof String)
                barcodeComponent.setCode128Set((String) value);
        } else  if (id.equals("barWidth")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            if (value instanceof Integer)
                barcodeComponent.setBarWidth((Integer) value);
        } else if (id.equals("barHeight")) { //$NON-NLS-8$ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            if (value instanceof Integer)
                barcodeComponent.setBarHeight((Integer) value);
        } else
        if (id.equals("supplement5")) {//$NON-NLS-1$
            if (value instanceof Boolean)
                barcodeComponent.setUPCEANSupplement5((Boolean) value);
        } else
        if (id.equals("supplement2")) {//$NON-NLS-1$
            if (value instanceof Boolean)
                barcodeComponent.setUPCEANSupplement2((Boolean) value);
        } else
        if (id.equals("textOnTop")) {//$NON-NLS-1$
            if (value instanceof Boolean)
                barcodeComponent.setTextOnTop((Boolean) value);
        } else
        if (id.equals("paramH")) { //$NON-NLS-1$ 
            if (value instanceof Double) {
                barcodeComponent.setH((Double) value);
            }
        } else if (id.equals("paramN")) {//$NON-NLS-1$
            if (value instanceof Integer) {
                barcodeComponent.setN((Integer) value);
            }
        } else if (id.equals("textFont")) {//$NON-NLS-1$
            if (value instanceof MFont) {
                // The AWT style is built from the MFont flags: italic gives ITALIC, and bold is
                // OR-ed in. For example, both set give 2|1 = 3.
                JRFont mf = MFontUtil.setMFont(value);
                int s = Font.PLAIN;
                if (mf.isItalic())
                    s = Font.ITALIC;
                if (mf.isBold())
                    s = s | Font.BOLD;
                Font f = new Font(mf.getFontName(), s, mf.getFontSize());
                barcodeComponent.setTextFont2(f);
            }
        } else if (id.equals("fontName")) {//$NON-NLS-1$
            // Only the name changes; style and size come from the stored font, which must not be
            // null.
            Font f = barcodeComponent.getTextFont2();
            f = new Font((String) value, getFontStyle(f), f.getSize());
            barcodeComponent.setTextFont2(f);
        } else if (id.equals("fontSize")) {//$NON-NLS-1$
            Font f = barcodeComponent.getTextFont2();
            // The size arrives as a String and is parsed with new Integer(String). A non-numeric
            // value throws NumberFormatException.
            f = new Font(f.getFontName(), getFontStyle(f), new Integer((String) value));
            barcodeComponent.setTextFont2(f);
        } else if (id.equals("isItalic")) {//$NON-NLS-1$
            Font f = barcodeComponent.getTextFont2();
            // The style is rebuilt from the new italic flag plus the current bold flag, so bold
            // survives the change.
            boolean b = ((Boolean) value).booleanValue();
            int style = Font.PLAIN;
            if (b)
                style = Font.ITALIC;
            if (f.isBold())
                style = style | Font.BOLD;
            f = new Font(f.getFontName(), style, f.getSize());
            barcodeComponent.setTextFont2(f);
        } else if (id.equals("isBold")) {//$NON-NLS-1$
            Font f = barcodeComponent.getTextFont2();
            // The style is rebuilt from the new bold flag plus the current italic flag, so italic
            // survives the change.
            boolean b = ((Boolean) value).booleanValue();
            int style = Font.PLAIN;
            if (b)
                style = Font.BOLD;
            if (f.isItalic())
                style = style | Font.ITALIC;
            f = new Font(f.getFontName(), style, f.getSize());
            barcodeComponent.setTextFont2(f);
        } else
            super.setPropertyValue(id, value);
    }

}
