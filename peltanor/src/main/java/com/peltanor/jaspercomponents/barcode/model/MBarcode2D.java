/*
 * Extends the barcode property model with the 2D settings encoding, ECI and module size, handling
 * those ids itself and passing all others up to MBarcode. The component stores the encoding as an
 * int that indexes encodingItems, and the property sheet shows the matching string.
 */
package com.peltanor.jaspercomponents.barcode.model;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.PixelPropertyDescriptor;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jr.BaseBarcodeComponent2D;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignComponentElement;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class MBarcode2D extends MBarcode {

	public static final long serialVersionUID = 10200L;

	public MBarcode2D() {
	}
	
		public MBarcode2D(ANode parent, int newIndex) {
			super(parent, newIndex);
		}
		
		@Override
		public Object getPropertyValue(Object id) {
			
			
			JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
			// Each call casts to BaseBarcodeComponent2D before it looks at the id, so even
			// inherited properties need a component of this type.
			BaseBarcodeComponent2D barcodeComponent=(BaseBarcodeComponent2D)jrElement.getComponent();
			
			
			
			if (id.equals("encoding")){//$NON-NLS-1$
				// The stored int is used directly as an index, so only 0 and 1 are valid; any
				// other value throws ArrayIndexOutOfBoundsException.
				return encodingItems[barcodeComponent.getEncoding()];
			}if (id.equals("ECI")){//$NON-NLS-1$
				return barcodeComponent.getECI();
			}
			
			if (id.equals("moduleSize")){//$NON-NLS-1$
				return barcodeComponent.getModuleSize();
			}
			
			return super.getPropertyValue(id);
		}
			


		@Override
		public void setPropertyValue(Object id, Object value) {

			JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
			BaseBarcodeComponent2D barcodeComponent=(BaseBarcodeComponent2D)jrElement.getComponent();
	
		
			if (id.equals("encoding")){//$NON-NLS-1$

				// Reverse lookup from the chosen string to its index, for example "BINARY" gives
				// 1; a string that matches no entry leaves enc at 0.
				int enc=0;
				for(int i=0;i<encodingItems.length;i++)
					if(((String)value).equals(encodingItems[i]))
						enc=i;
				barcodeComponent.setEncoding(enc);	
			}else if (id.equals("ECI")){//$NON-NLS-1$

				barcodeComponent.setECI((Integer)value);		
			}else if (id.equals("moduleSize")){//$NON-NLS-1$

				barcodeComponent.setModuleSize((Integer)value);		
			}
			else{
			
				super.setPropertyValue(id, value);
			}	
		}
		/**
		 * Entry order defines the stored encoding codes, so reordering changes which string each
		 * stored int shows as.
		 */
		protected String[] encodingItems={"NORNAL","BINARY"};
		
		@Override
		public void createPropertyDescriptors(List<IPropertyDescriptor> desc,
				Map<String, Object> defaultsMap) {
			// Builds MBarcode's descriptors and defaults first, so the 2D entries come after the
			// common ones.
			super.createPropertyDescriptors(desc, defaultsMap);

			//encoding

			RComboBoxPropertyDescriptor encodingD = new RComboBoxPropertyDescriptor(
					"encoding", //$NON-NLS-1$
					Messages.common_encoding, encodingItems);
			encodingD.setDescription(Messages.common_encoding_desc);
			desc.add(encodingD);
			// The category is set after adding because the list holds the same object, so the
			// order of these two calls makes no difference.
			encodingD.setCategory(Messages.common_properties_category);
			
			//eci
			IntegerPropertyDescriptor eciD = new  IntegerPropertyDescriptor(
					"ECI", //$NON-NLS-1$
					Messages.common_eci);
			eciD.setDescription(Messages.common_eci_desc);
			desc.add(eciD);
			eciD.setCategory(Messages.common_properties_category);
			

			//moduleSize
			PixelPropertyDescriptor msD = new PixelPropertyDescriptor(
					"moduleSize", //$NON-NLS-1$
					Messages.common_module_size);
			
			msD.setDescription(Messages.common_module_size_desc);
			desc.add(msD);
			msD.setCategory(Messages.common_properties_category);

			// ECI defaults to -1 and encoding to the item at index 0; module size defaults to 2 pixels.
			defaultsMap.put("moduleSize", new Integer(2));
			defaultsMap.put("encoding", encodingItems[0]);
			defaultsMap.put("ECI", new Integer(-1));
			
		}

}
