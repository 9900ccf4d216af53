/*
 * Adds the structured-append settings, a flag, a counter and an index, to the 2D barcode model,
 * mapping each id to the matching getter and setter of a BaseBarcodeAppendComponent. Ids it does
 * not know go to MBarcode2D and from there to MBarcode, so one node serves the whole chain. Its
 * descriptors are grouped under their own append category, separate from the common barcode
 * category.
 */
package com.peltanor.jaspercomponents.barcode.model;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jr.BaseBarcodeAppendComponent;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignComponentElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class MBarcodeAppend2D extends MBarcode2D {

	public static final long serialVersionUID = 10200L;

	
	public MBarcodeAppend2D() {
	}
	
		public MBarcodeAppend2D(ANode parent, int newIndex) {
			super(parent, newIndex);
		}
		
		@Override
		public Object getPropertyValue(Object id) {
			
			
			JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
			// The cast happens before the id is checked, so the wrapped component must be a
			// BaseBarcodeAppendComponent even when an inherited id such as rotation is read.
			BaseBarcodeAppendComponent barcodeComponent=(BaseBarcodeAppendComponent)jrElement.getComponent();
			
			
			
			if (id.equals("StructuredAppend")){//$NON-NLS-1$
				return barcodeComponent.isStructuredAppend();
			}
			if (id.equals("StructuredAppendCounter")){//$NON-NLS-1$
				return barcodeComponent.getStructuredAppendCounter();
			}
			
			if (id.equals("StructuredAppendIndex")){//$NON-NLS-1$
				return barcodeComponent.getStructuredAppendIndex();
			}
		
			
			return super.getPropertyValue(id);
		}
			


		@Override
		public void setPropertyValue(Object id, Object value) {

			JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
			BaseBarcodeAppendComponent barcodeComponent=(BaseBarcodeAppendComponent)jrElement.getComponent();
	
		
			// Values arrive from the descriptors created below: a Boolean from the checkbox and
			// Integers from the two integer fields.
			if (id.equals("StructuredAppend")){//$NON-NLS-1$

				barcodeComponent.setStructuredAppend((Boolean)value);		
			}else if (id.equals("StructuredAppendCounter")){//$NON-NLS-1$

				barcodeComponent.setStructuredAppendCounter((Integer)value);		
			}else if (id.equals("StructuredAppendIndex")){//$NON-NLS-1$

				barcodeComponent.setStructuredAppendIndex((Integer)value);		
			}
			else{
			
				super.setPropertyValue(id, value);
			}	
		}
		
		@Override
		public void createPropertyDescriptors(List<IPropertyDescriptor> desc,
				Map<String, Object> defaultsMap) {
			// Parent descriptors and defaults are built first, so these three follow the 2D and
			// common entries in the list.
			super.createPropertyDescriptors(desc, defaultsMap);

			CheckBoxPropertyDescriptor saD = new CheckBoxPropertyDescriptor(
					"StructuredAppend", //$NON-NLS-1$
					Messages.common_StructuredAppend);
			saD.setDescription(Messages.common_StructuredAppend);
			desc.add(saD);
			saD.setCategory(Messages.common_properties_append_category);
		
			IntegerPropertyDescriptor sacD = new  IntegerPropertyDescriptor(
					"StructuredAppendCounter", //$NON-NLS-1$
					Messages.common_StructuredAppendCounter);
			sacD.setDescription(Messages.common_StructuredAppendCounter);
			desc.add(sacD);
			sacD.setCategory(Messages.common_properties_append_category);
		
			IntegerPropertyDescriptor saiD = new  IntegerPropertyDescriptor(
					"StructuredAppendIndex", //$NON-NLS-1$
					Messages.common_StructuredAppendIndex);
			saiD.setDescription(Messages.common_StructuredAppendIndex);
			desc.add(saiD);
			saiD.setCategory(Messages.common_properties_append_category);
		
			// Default keys match the descriptor ids above; the counter and index default to -1,
			// like ECI in MBarcode2D, rather than 0.
			defaultsMap.put("StructuredAppend", new Boolean(false));
			defaultsMap.put("StructuredAppendCounter", new Integer(-1));
			defaultsMap.put("StructuredAppendIndex", new Integer(-1));
		}

}
