/*
 * Abstract property-sheet model for a barcode element in Jaspersoft Studio: it wraps a
 * JRDesignComponentElement whose component is a BaseBarcodeComponent and maps string property ids
 * to that component's getters and setters. createPropertyDescriptors builds the descriptors and
 * default values for those ids, and getPropertyValue and setPropertyValue must use the same id
 * strings; any id they do not recognise goes to MGraphicElement. Subclasses add their own ids the
 * same way and call up to this class for the rest. setValue keeps the node registered as a change
 * listener on whichever component it currently wraps. The evaluation-time descriptor and the
 * defaults map are static, so every barcode node shares the most recently created ones.
 */
package com.peltanor.jaspercomponents.barcode.model;

import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.model.IRotatable;
import com.jaspersoft.studio.model.MGraphicElement;
import com.jaspersoft.studio.property.descriptor.NullEnum;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.expression.ExprUtil;
import com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.NamedEnumPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.PixelPropertyDescriptor;
import com.jaspersoft.studio.utils.AlfaRGB;
import com.jaspersoft.studio.utils.Colors;
import com.peltanor.jaspercomponents.barcode.messages.Messages;
import com.peltanor.jr.BaseBarcodeComponent;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignComponentElement;
import net.sf.jasperreports.engine.design.events.JRChangeEventsSupport;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

public abstract class MBarcode extends MGraphicElement implements IRotatable{

	public static final long serialVersionUID = 10200L;
	
	/**
	 * Order matters: the combo shows these strings, and getPropertyValue picks the entry at index
	 * rotation/90, so each entry must equal its index times 90.
	 */
	String[] rotationItems={"0","90","180","270"};
	public MBarcode() {
		super();
	}
	
	public MBarcode(ANode parent, int newIndex) {
		super(parent, newIndex);
	}
	
	public Map<String, Object> getDefaultsMap() {
		return defaultsMap;
	}
	
	public IPropertyDescriptor[] getDescriptors() {
		return descriptors;
	}
	
	private IPropertyDescriptor[] descriptors;
	/**
	 * Static, so calling setDescriptors on any instance replaces the defaults map seen by every
	 * barcode node, while descriptors stays per instance.
	 */
	private static Map<String, Object> defaultsMap;
	
	public void setDescriptors(IPropertyDescriptor[] newDescriptors,
			Map<String, Object> newDefaultsMap) {
		this.descriptors = newDescriptors;
		MBarcode.defaultsMap = newDefaultsMap;
	}
	



	@Override
	public Object getPropertyValue(Object id) {


		// Assumes the node already wraps a component element whose component is a
		// BaseBarcodeComponent; otherwise the cast throws, and a null value fails on getComponent.
		JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
		BaseBarcodeComponent barcodeComponent=(BaseBarcodeComponent)jrElement.getComponent();
		if (id.equals("processTilde")){//$NON-NLS-1$
			return new Boolean(barcodeComponent.isProcessTilde());
		}
		if (id.equals("fullSize")){//$NON-NLS-1$
			return new Boolean(barcodeComponent.isFullSize());
		}

		if (id.equals("evaluationTime")){//$NON-NLS-1$
			// Relies on the static evaluationTimeD set by createPropertyDescriptors; until some
			// node has built its descriptors it is null, and this line throws
			// NullPointerException.
			return evaluationTimeD.getIntValue(barcodeComponent.getEvaluationTime());
		}
		if (id.equals("evaluationGroup")){//$NON-NLS-1$
			return barcodeComponent.getEvaluationGroup();
		}
		if (id.equals("bcMargin")){//$NON-NLS-1$
			return barcodeComponent.getMargin();
		}
		
		if (id.equals("rotation")){//$NON-NLS-1$
			// Integer division happens before rounding, so 270 gives index 3; whole turns are
			// taken off first, so 450 shows as 90.
			return rotationItems[Math.round(Math.floorMod(barcodeComponent.getRotation(), 360)/90)];
		}
		if (id.equals("codeExpression")){//$NON-NLS-1$
			
			return ExprUtil.getExpression(barcodeComponent.getCodeExpression());
		}
		
		if (id.equals("forecolor")){//$NON-NLS-1$
			// The component stores AWT colors while the property sheet works with the SWT-side
			// AlfaRGB form; setPropertyValue converts them back the other way.
			return	Colors.getSWTRGB4AWTGBColor(barcodeComponent.getForeColor());
			
		}
		if (id.equals("backcolor")){//$NON-NLS-1$
			return Colors.getSWTRGB4AWTGBColor(barcodeComponent.getBackColor());
		}
		
		return super.getPropertyValue(id);
	}




	@Override
	public void setPropertyValue(Object id, Object value) {

		JRDesignComponentElement jrElement=(JRDesignComponentElement)getValue();
		BaseBarcodeComponent barcodeComponent=(BaseBarcodeComponent)jrElement.getComponent();
		if (id.equals("processTilde")){//$NON-NLS-1$
			barcodeComponent.setProcessTilde((Boolean)value);
			
		}else if (id.equals("fullSize")){//$NON-NLS-1$
			barcodeComponent.setFullSize((Boolean)value);
			
		}else if (id.equals("rotation")){//$NON-NLS-1$
			// The combo hands back one of the rotationItems strings, for example "270" becomes
			// 270; a non-numeric string would throw NumberFormatException here.
			barcodeComponent.setRotation(new Integer((String)value));
	
		}else if (id.equals("evaluationTime")){//$NON-NLS-1$
			// Maps the property-sheet value back to the enum through the same descriptor that
			// produced it in getPropertyValue.
			barcodeComponent.setEvaluationTime((EvaluationTimeEnum)evaluationTimeD.getEnumValue(value));
			
		}else if (id.equals("evaluationGroup")){//$NON-NLS-1$
			barcodeComponent.setEvaluationGroup((String)value);
			
		}else if (id.equals("bcMargin")){//$NON-NLS-1$
			barcodeComponent.setMargin((Integer)value);
			
		}else if (id.equals("codeExpression")){//$NON-NLS-1$
			barcodeComponent.setCodeExpression(ExprUtil.setValues(barcodeComponent.getCodeExpression(), value, null));
			
		}
		
		else{
			// Colors are written to the barcode component and then also passed to the superclass,
			// unlike the ids above, which stop at the component.
			if (id.equals("forecolor")){//$NON-NLS-1$
				barcodeComponent.setForeColor(	Colors.getAWT4SWTRGBColor((AlfaRGB)value));
			}
			if (id.equals("backcolor")){//$NON-NLS-1$
				barcodeComponent.setBackColor(Colors.getAWT4SWTRGBColor((AlfaRGB)value));
			}
			super.setPropertyValue(id, value);
		}	
	}
	
	private RComboBoxPropertyDescriptor evaluationGroupNameD;
	private RComboBoxPropertyDescriptor rotationD;
	/**
	 * Static and reassigned on each createPropertyDescriptors call, so get and set on every node
	 * use the descriptor built last.
	 */
	protected static NamedEnumPropertyDescriptor evaluationTimeD;

	@Override
	public void createPropertyDescriptors(List<IPropertyDescriptor> desc,
			Map<String, Object> defaultsMap) {
		// Superclass descriptors go into the list first, so the barcode properties follow the
		// inherited ones.
		super.createPropertyDescriptors(desc, defaultsMap);

		//processTilde

		CheckBoxPropertyDescriptor tildeD = new CheckBoxPropertyDescriptor(
				"processTilde", Messages.common_process_tilde); //$NON-NLS-1$
		tildeD.setDescription(Messages.common_process_tilde);
		desc.add(tildeD);

		//fullSize
		
		CheckBoxPropertyDescriptor fullSizeD = new CheckBoxPropertyDescriptor(
				"fullSize", Messages.common_full_size); //$NON-NLS-1$
		fullSizeD.setDescription(Messages.common_full_size);
		desc.add(fullSizeD);
		
		
		/// codeExpression
		
		JRExpressionPropertyDescriptor codeExprD = new JRExpressionPropertyDescriptor(
				"codeExpression",Messages.common_code_expression);
		codeExprD.setDescription(Messages.common_code_expression);
		desc.add(codeExprD);

		
		evaluationTimeD = new NamedEnumPropertyDescriptor(
				"evaluationTime", Messages.common_evaluationTime, //$NON-NLS-1$
				EvaluationTimeEnum.AUTO, NullEnum.NOTNULL);
		evaluationTimeD.setDescription(Messages.common_evaluationTime); 
		desc.add(evaluationTimeD);

		// Starts with a single empty group name; setGroupItems later replaces it with the items it
		// is given.
		evaluationGroupNameD = new RComboBoxPropertyDescriptor(
				"evaluationGroup", Messages.common_evaluationGroup, new String[]{""}); //$NON-NLS-1$
		evaluationGroupNameD.setDescription(Messages.common_evaluationGroup); 
		desc.add(evaluationGroupNameD);		
		
		
		rotationD = new RComboBoxPropertyDescriptor(
				"rotation", Messages.common_rotation,rotationItems); //$NON-NLS-1$
		rotationD.setDescription(Messages.common_rotation_desc); 
		
		desc.add(rotationD);	
		
		
		//bcMargin
		PixelPropertyDescriptor quietZoneD = new PixelPropertyDescriptor(
				"bcMargin", Messages.common_margin);
		quietZoneD.setDescription(Messages.common_margin);
		quietZoneD.setCategory(Messages.common_properties_category);
		desc.add(quietZoneD);
		
		
		// Each default key matches a descriptor id, and each value is stored in the form
		// getPropertyValue returns: the rotation as a string and the colors in SWT form.
		defaultsMap.put("evaluationTime", evaluationTimeD.getEnumValue(EvaluationTimeEnum.NOW)); //$NON-NLS-1$
		defaultsMap.put("rotation", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		defaultsMap.put("bcMargin", new Integer(0));
		defaultsMap.put("processTilde", new Boolean(false));
		defaultsMap.put("fullSize", new Boolean(true));
		defaultsMap.put("backcolor", Colors.getSWTRGB4AWTGBColor(Color.white)); //$NON-NLS-1$
		defaultsMap.put("forecolor", Colors.getSWTRGB4AWTGBColor(Color.black)); //$NON-NLS-1$
		
		
		
		evaluationTimeD.setCategory(Messages.common_properties_category);
		evaluationGroupNameD.setCategory(Messages.common_properties_category);
		codeExprD.setCategory(Messages.common_properties_category);
		rotationD.setCategory(Messages.common_properties_category);
		quietZoneD.setCategory(Messages.common_properties_category);
		tildeD.setCategory(Messages.common_properties_category);
		fullSizeD.setCategory(Messages.common_properties_category);
	}

	@Override
	protected void setGroupItems(String[] items) {
		super.setGroupItems(items);
		// Guards against calls that arrive before createPropertyDescriptors has created the combo.
		if (evaluationGroupNameD != null)
			evaluationGroupNameD.setItems(items);
	}

	@Override
	public void setValue(Object value) {
		// Detaches from the old component first, while getValue still returns the old element;
		// doing this after super.setValue would remove the listener from the new component and
		// leave the old one still notifying this node.
		if (getValue() != null) {
			Object obj = getComponent();
			if (obj instanceof JRChangeEventsSupport)
				((JRChangeEventsSupport)obj).getEventSupport()
						.removePropertyChangeListener(this);
		}
		// A null value only detaches, since getComponent(null) returns null and fails the
		// instanceof check.
		if (value != null) {
			Object obj = getComponent(value);
			if (obj instanceof JRChangeEventsSupport) {
				((JRChangeEventsSupport)obj).getEventSupport()
						.addPropertyChangeListener(this);
			}
		}
		
		super.setValue(value);

	}

	private Object getComponent() {
		return getComponent(this.getValue());
	}

	private Object getComponent(Object value) {
		if (value != null) {
			JRDesignComponentElement jrElement=(JRDesignComponentElement)value;
			return jrElement.getComponent();
		}
		return null;
	}

}
