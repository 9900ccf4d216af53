/*
 * Represents a PDF417 barcode element as a node in the designer model and exposes the layout,
 * error-correction and macro fields of PDF417Component as editable properties. createJRElement
 * creates a new element with only a literal code expression. createPropertyDescriptors registers
 * editors in two categories, main and macro, and sets their defaults. getPropertyValue and
 * setPropertyValue convert between property ids and the component's getters and setters, after
 * casting the node value to a JRDesignComponentElement that holds a PDF417Component. The reader
 * sends only unknown ids to MBarcode2D, while the writer sends it every id after handling it.
 */
package com.peltanor.jaspercomponents.barcode.model.bc;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.util.IIconDescriptor;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.expression.ExprUtil;
import com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.PixelPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.BCNodeIconDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jaspercomponents.barcode.model.MBarcode2D;
import com.peltanor.jr.pdf417.PDF417Component;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.component.ComponentKey;
import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JasperDesign;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class MPDF417J4L extends MBarcode2D {
	public static final long serialVersionUID = 10200;

	private static IIconDescriptor iconDescriptor;
	/**
	 * Both constructors hand these encoding choices to the inherited encodingItems.
	 */
	String[] encodingItemsList={"BINARY","TEXT","NUMERIC"};
	/**
	 * Error-correction level choices. The stored level is used directly as an index, so level n is
	 * shown as the string at position n.
	 */
	String[] ecItems={"0","1","2","3","4","5","6","7","8"};
	
	/**
	 * Creates the shared icon descriptor on first call. It uses the same key as the Maxicode node,
	 * so both nodes show the same title, icon and tooltip.
	 */
	static public IIconDescriptor getIconDescriptor() {
		if (iconDescriptor==null) {
			iconDescriptor = new BCNodeIconDescriptor("barcodej4l");
			}
		return iconDescriptor;
		}
	
	
	public MPDF417J4L() {
        super();
        encodingItems=encodingItemsList;
    }
    
    /**
     * Wraps an existing design element. setValue makes that element the node value that the
     * property methods cast.
     */
    public MPDF417J4L(ANode parent,JRDesignComponentElement jrBarcode, int index) {
        super(parent, index);
        setValue(jrBarcode);
        encodingItems=encodingItemsList;
    }
    
    /**
     * A new element gets only a literal code expression. Every other field keeps whatever a fresh
     * PDF417Component holds.
     */
    public JRDesignComponentElement createJRElement(JasperDesign jasperDesign) {
        JRDesignComponentElement el=new JRDesignComponentElement();
        PDF417Component component=new PDF417Component();
		JRDesignExpression exp = new JRDesignExpression();
		exp.setText("\"1234\"");
		
		component.setCodeExpression(exp);
        el.setComponent(component);
        // The component key ties the element to the PDF417 component, with prefix jr and name
        // PDF417.
        el.setComponentKey(new ComponentKey("http://barcode.com/jasperreports/pdf417", "jr","PDF417"));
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
	 * These fields are static, so all MPDF417J4L nodes share one descriptor array and one defaults
	 * map once setDescriptors stores them.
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
		
		IntegerPropertyDescriptor PDFMacroSegmentD = new IntegerPropertyDescriptor("macroSegment", Messages.common_macroSegment);
		PDFMacroSegmentD.setDescription(Messages.common_macroSegment);
		desc.add(PDFMacroSegmentD);
		PDFMacroSegmentD.setCategory(Messages.common_properties_macro_category);
		
		JRExpressionPropertyDescriptor fileIdD = new JRExpressionPropertyDescriptor("macroFileId",Messages.common_macroFileId);
		fileIdD.setDescription(Messages.common_macroFileId);
		desc.add(fileIdD);
		fileIdD.setCategory(Messages.common_properties_macro_category);
		
		JRExpressionPropertyDescriptor fileNameD = new JRExpressionPropertyDescriptor("macroFilename",Messages.common_macroFilename);
		fileNameD.setDescription(Messages.common_macroFilename);
		desc.add(fileNameD);
		fileNameD.setCategory(Messages.common_properties_macro_category);
		
		JRExpressionPropertyDescriptor timestampD = new JRExpressionPropertyDescriptor("macroTimestamp",Messages.common_macroTimestamp);
		timestampD.setDescription(Messages.common_macroTimestamp);
		desc.add(timestampD);
		timestampD.setCategory(Messages.common_properties_macro_category);
		
		JRExpressionPropertyDescriptor PDFMacroSenderD = new JRExpressionPropertyDescriptor("macroSender",Messages.common_macroSender);
		PDFMacroSenderD.setDescription(Messages.common_macroSender);
		desc.add(PDFMacroSenderD);
		PDFMacroSenderD.setCategory(Messages.common_properties_macro_category);
		
		JRExpressionPropertyDescriptor PDFMacroAddresseD = new JRExpressionPropertyDescriptor("macroAddresse",Messages.common_macroAddresse);
		PDFMacroAddresseD.setDescription(Messages.common_macroAddresse);
		desc.add(PDFMacroAddresseD);
		PDFMacroAddresseD.setCategory(Messages.common_properties_macro_category);
		
		IntegerPropertyDescriptor PDFMacroFileSizeD = new IntegerPropertyDescriptor("macroFileSize", Messages.common_macroFileSize);
		PDFMacroFileSizeD.setDescription(Messages.common_macroFileSize);
		desc.add(PDFMacroFileSizeD);
		PDFMacroFileSizeD.setCategory(Messages.common_properties_macro_category);
		
		IntegerPropertyDescriptor PDFMacroSegmentCountD = new IntegerPropertyDescriptor("macroSegmentCount", Messages.common_macroSegmentCount);
		PDFMacroSegmentCountD.setDescription(Messages.common_macroSegmentCount);
		desc.add(PDFMacroSegmentCountD);
		PDFMacroSegmentCountD.setCategory(Messages.common_properties_macro_category);
		
		CheckBoxPropertyDescriptor PDFMacroLastSegmentD = new CheckBoxPropertyDescriptor("macroLastSegment",Messages.common_macroLastSegment);
		PDFMacroLastSegmentD.setDescription(Messages.common_macroLastSegment);
		desc.add(PDFMacroLastSegmentD);
		PDFMacroLastSegmentD.setCategory(Messages.common_properties_macro_category);
		
		CheckBoxPropertyDescriptor PDFCompactD = new CheckBoxPropertyDescriptor("pdfCompact",Messages.common_pdfCompact);
		PDFCompactD.setDescription(Messages.common_pdfCompact);
		desc.add(PDFCompactD);
		PDFCompactD.setCategory(Messages.common_properties_category);

		IntegerPropertyDescriptor PDFRowsD = new IntegerPropertyDescriptor("pdfRows", Messages.common_pdfRows);
		PDFRowsD.setDescription(Messages.common_pdfRows);
		desc.add(PDFRowsD);
		PDFRowsD.setCategory(Messages.common_properties_category);

		IntegerPropertyDescriptor PDFMaxRowsD = new IntegerPropertyDescriptor("pdfMaxRows", Messages.common_pdfMaxRows);
		PDFMaxRowsD.setDescription(Messages.common_pdfMaxRows);
		desc.add(PDFMaxRowsD);
		PDFMaxRowsD.setCategory(Messages.common_properties_category);
		
		IntegerPropertyDescriptor PDFColumnsD = new IntegerPropertyDescriptor("pdfColumns", Messages.common_pdfColumns);
		PDFColumnsD.setDescription(Messages.common_pdfColumns);
		desc.add(PDFColumnsD);
		PDFColumnsD.setCategory(Messages.common_properties_category);
		
		RComboBoxPropertyDescriptor PDFECLevelD = new RComboBoxPropertyDescriptor("ecLevel", Messages.common_ecLevel, ecItems);
		PDFECLevelD.setDescription(Messages.common_ecLevel);
		desc.add(PDFECLevelD);
		PDFECLevelD.setCategory(Messages.common_properties_category);
		
		PixelPropertyDescriptor barHeightD = new PixelPropertyDescriptor("barHeight", Messages.common_barHeight);
		barHeightD.setDescription(Messages.common_barHeight);
		desc.add(barHeightD);
		barHeightD.setCategory(Messages.common_properties_category);
	
		PixelPropertyDescriptor barWidthD = new PixelPropertyDescriptor("barWidth", Messages.common_barWidth);
		barWidthD.setDescription(Messages.common_barWidth);
		desc.add(barWidthD);
		barWidthD.setCategory(Messages.common_properties_category);
	
		
		// Defaults are set for segment -1, rows 3, max rows 30, columns 10, bar height 6, bar
		// width 1, level "0" and compact off. Segment count, file size, last segment and the macro
		// expressions get no default here.
		defaultsMap.put("macroSegment", new Integer(-1));	
		defaultsMap.put("pdfRows", new Integer(3));	
		defaultsMap.put("pdfMaxRows", new Integer(30));	
		defaultsMap.put("pdfColumns", new Integer(10));	
		defaultsMap.put("barHeight", new Integer(6));	
		defaultsMap.put("barWidth", new Integer(1));	
		// The level default is a string so that it matches the combo items.
		defaultsMap.put("ecLevel", "0");	
		defaultsMap.put("pdfCompact", new Boolean(false));	
		
	}
	
	@Override
	public Object getPropertyValue(Object id) {
		JRDesignComponentElement jrElement = (JRDesignComponentElement)getValue();
		PDF417Component barcodeComponent = (PDF417Component)jrElement.getComponent();
	
		// Primitive component values are boxed, so the property sheet receives Integer and Boolean
		// objects that match the descriptor types.
		if (id.equals("pdfRows")) { 
			return new Integer(barcodeComponent.getPDFRows());
		}
		else if (id.equals("pdfMaxRows")) { 
			return new Integer(barcodeComponent.getPDFMaxRows());
		}
		else if (id.equals("pdfColumns")) { 
			return new Integer(barcodeComponent.getPDFColumns());
		}
		else if (id.equals("barWidth")) { 
			return new Integer(barcodeComponent.getBarWidth());
		}
		else if (id.equals("barHeight")) { 
			return new Integer(barcodeComponent.getBarHeight());
		}
		else if (id.equals("ecLevel")) { 
			// For example, level 4 returns "4". A stored level outside 0..8 gives an index outside
			// ecItems.
			return ecItems[barcodeComponent.getPDFECLevel()];
		}
		else if (id.equals("pdfCompact")) { 
			return new Boolean(barcodeComponent.isPDFCompact());
		}
		else if (id.equals("macroSegment")) { 
			return new Integer(barcodeComponent.getPDFMacroSegment());
		}
		else if (id.equals("macroSegmentCount")) { 
			return new Integer(barcodeComponent.getPDFMacroSegmentCount());
		}
		else if (id.equals("macroFileSize")) { 
			// The file size is narrowed to int for the integer editor. setPropertyValue passes the
			// edited value back through intValue.
			return new Integer((int)barcodeComponent.getPDFMacroFileSize());
		}
		else if (id.equals("macroLastSegment")) { 
			return new Boolean(barcodeComponent.isPDFMacroLastSegment());
		}
		else if (id.equals("macroFileId")) { 
			// Macro expressions are returned through ExprUtil.getExpression, as the Maxicode node
			// does for its expressions.
			return ExprUtil.getExpression(barcodeComponent.getPDFMacroFileId());

		}
		else if (id.equals("macroFilename")) { 
			return ExprUtil.getExpression(barcodeComponent.getPDFMacroFileName());

		}
		else if (id.equals("macroTimestamp")) { 
			return ExprUtil.getExpression(barcodeComponent.getPDFMacroTimeStamp());

		}
		else if (id.equals("macroSender")) { 
			return ExprUtil.getExpression(barcodeComponent.getPDFMacroSender());

		}
		else if (id.equals("macroAddresse")) { 
			return ExprUtil.getExpression(barcodeComponent.getPDFMacroAddresse());

		}
		else
			return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		JRDesignComponentElement jrElement = (JRDesignComponentElement)getValue();
		PDF417Component barcodeComponent = (PDF417Component)jrElement.getComponent();
	
		// Values arrive typed by their descriptors: Boolean from the checkboxes and Integer from
		// the integer and pixel editors. Each cast relies on that.
		if (id.equals("pdfCompact")) { 
			barcodeComponent.setPDFCompact((Boolean)value);
		}
		else if (id.equals("pdfRows")) { 
			barcodeComponent.setPDFRows((Integer)value);
		}
		else if (id.equals("pdfMaxRows")) { 
			barcodeComponent.setPDFMaxRows((Integer)value);
		}
		else if (id.equals("pdfColumns")) { 
			barcodeComponent.setPDFColumns((Integer)value);
		}
		else if (id.equals("barWidth")) { 
			barcodeComponent.setBarWidth((Integer)value);
		}
		else if (id.equals("barHeight")) { 
			barcodeComponent.setBarHeight((Integer)value);
		}
		else if (id.equals("ecLevel")) { 
			// Scans ecItems for the chosen string and uses its position as the level. Because the
			// items are unique, "3" yields 3, and a string not in the list leaves the level at 0.
			int index=0;
			for(int i=0;i<ecItems.length;i++)
				if(((String)value).equals(ecItems[i]))
					index=i;
			barcodeComponent.setPDFECLevel(index);
		}
		else if (id.equals("macroSegment")) { 
			barcodeComponent.setPDFMacroSegment((Integer)value);
		}
		else if (id.equals("macroSegmentCount")) { 
			barcodeComponent.setPDFMacroSegmentCount((Integer)value);
		}
		else if (id.equals("macroFileSize")) { 
			barcodeComponent.setPDFMacroFileSize(((Integer)value).intValue());
		}
		else if (id.equals("macroLastSegment")) { 
			barcodeComponent.setPDFMacroLastSegment((Boolean)value);
		}
		else if (id.equals("macroFileId")) { 
			// ExprUtil.setValues merges the new value into the current expression, and its result
			// replaces the component's expression.
			barcodeComponent.setPDFMacroFileId(ExprUtil.setValues(barcodeComponent.getPDFMacroFileId(), value, null));
		}
		else if (id.equals("macroFilename")) { 
			barcodeComponent.setPDFMacroFileName(ExprUtil.setValues(barcodeComponent.getPDFMacroFileName(), value, null));
		}
		else if (id.equals("macroTimestamp")) { 
			barcodeComponent.setPDFMacroTimeStamp(ExprUtil.setValues(barcodeComponent.getPDFMacroTimeStamp(), value, null));
		}
		else if (id.equals("macroAddresse")) { 
			barcodeComponent.setPDFMacroAddresse(ExprUtil.setValues(barcodeComponent.getPDFMacroAddresse(), value, null));
		}
		else if (id.equals("macroSender")) { 
			barcodeComponent.setPDFMacroSender(ExprUtil.setValues(barcodeComponent.getPDFMacroSender(), value, null));
		}
		
		// This call sits outside the if-else chain, so it runs for every id, including those
		// handled above, and MBarcode2D sees each change as well.
		super.setPropertyValue(id, value);
	}

	
	
	}
