/*
 * Plain stand-in for the Jaspersoft Studio host type
 * com.jaspersoft.studio.property.section.AbstractSection: a section of the property sheet of one
 * node, with a labelled control per property, each showing the node's value and writing changes
 * back through the node.
 */
package com.jaspersoft.studio.property.section;

import com.jaspersoft.studio.model.MGraphicElement;
import com.jaspersoft.studio.model.text.MFont;
import com.jaspersoft.studio.properties.view.TabbedPropertySheetPage;
import com.jaspersoft.studio.properties.view.TabbedPropertySheetWidgetFactory;
import com.jaspersoft.studio.property.descriptor.checkbox.CheckBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.combo.RComboBoxPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.expression.JRExpressionPropertyDescriptor;
import com.jaspersoft.studio.property.descriptor.text.FontPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.DoublePropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.IntegerPropertyDescriptor;
import com.jaspersoft.studio.property.descriptors.NamedEnumPropertyDescriptor;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRFont;
import net.sf.jasperreports.engine.base.JRBaseFont;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * A concrete class with no base class in this stub, unlike Jaspersoft Studio, where
 * AbstractSection is abstract and extends the Eclipse tabbed property section; this stub has no
 * section lifecycle and does not refresh its controls from the node after they are built.
 */
public class AbstractSection {

	private final Map<Object, String> providedProperties = new HashMap<Object, String>();
	private TabbedPropertySheetPage tabbedPropertySheetPage;
	private MGraphicElement element;

	/**
	 * The node whose properties the section shows; set before createControls.
	 */
	public void setElement(MGraphicElement element) {
		this.element = element;
	}

	public MGraphicElement getElement() {
		return element;
	}

	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		this.tabbedPropertySheetPage = aTabbedPropertySheetPage;
		providedProperties.clear();
		initializeProvidedProperties();
		parent.setLayout(new GridLayout(1, false));
	}

	public TabbedPropertySheetWidgetFactory getWidgetFactory() {
		return tabbedPropertySheetPage.getWidgetFactory();
	}

	protected void initializeProvidedProperties() {
	}

	public void addProvidedProperties(Object id, String name) {
		providedProperties.put(id, name);
	}

	public Map<Object, String> getProvidedProperties() {
		return providedProperties;
	}

	/**
	 * A label and, after it, the control of the node's descriptor with this id; null when the
	 * node has no such property.
	 */
	public Control createWidget4Property(Composite parent, Object id) {
		IPropertyDescriptor pd = null;
		for (IPropertyDescriptor d : element.getPropertyDescriptors())
			if (d.getId().equals(id))
				pd = d;
		if (pd == null)
			return null;
		String label = providedProperties.containsKey(id) ? providedProperties.get(id) : pd.getDisplayName();
		new Label(parent, SWT.NONE).setText(label);
		Control control = createControl(parent, pd, id, element.getPropertyValue(id));
		control.setToolTipText(pd.getDescription() == null ? label : pd.getDescription());
		control.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return control;
	}

	private Control createControl(Composite parent, IPropertyDescriptor pd, final Object id, Object value) {
		if (pd instanceof CheckBoxPropertyDescriptor) {
			final Button b = new Button(parent, SWT.CHECK);
			b.setSelection(Boolean.TRUE.equals(value));
			b.addListener(SWT.Selection, e -> element.setPropertyValue(id, Boolean.valueOf(b.getSelection())));
			return b;
		}
		if (pd instanceof RComboBoxPropertyDescriptor || pd instanceof NamedEnumPropertyDescriptor) {
			final boolean named = pd instanceof NamedEnumPropertyDescriptor;
			final Combo c = new Combo(parent, SWT.READ_ONLY);
			c.setItems(named ? ((NamedEnumPropertyDescriptor<?>) pd).getItems() : ((RComboBoxPropertyDescriptor) pd).getItems());
			if (named)
				c.select((Integer) value);
			else if (value != null)
				c.select(c.indexOf((String) value));
			c.addListener(SWT.Selection, e -> element.setPropertyValue(id, named ? (Object) c.getSelectionIndex() : c.getText()));
			return c;
		}
		if (pd instanceof IntegerPropertyDescriptor) {
			final Spinner s = new Spinner(parent, SWT.BORDER);
			s.setValues(value == null ? 0 : (Integer) value, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1, 10);
			s.addListener(SWT.Modify, e -> element.setPropertyValue(id, s.getSelection()));
			return s;
		}
		final Text t = new Text(parent, SWT.BORDER);
		if (pd instanceof JRExpressionPropertyDescriptor) {
			t.setText(value == null ? "" : ((JRExpression) value).getText());
			t.addListener(SWT.Modify, e -> element.setPropertyValue(id, t.getText()));
		} else if (pd instanceof DoublePropertyDescriptor) {
			t.setText(String.valueOf(value));
			t.addListener(SWT.Modify, e -> {
				try {
					element.setPropertyValue(id, Double.valueOf(t.getText()));
				} catch (NumberFormatException notANumberYet) {
				}
			});
		} else if (pd instanceof FontPropertyDescriptor) {
			// Edited as "name, size"; bold and italic stay as they are.
			t.setText(String.valueOf(value));
			t.addListener(SWT.Modify, e -> {
				String[] parts = t.getText().split(",");
				try {
					JRFont old = ((MFont) element.getPropertyValue(id)).getValue();
					JRBaseFont font = new JRBaseFont();
					font.setFontName(parts[0].trim());
					font.setFontSize(Float.valueOf(parts[1].trim()));
					font.setBold(old.isBold());
					font.setItalic(old.isItalic());
					element.setPropertyValue(id, new MFont(font));
				} catch (RuntimeException notAFontYet) {
				}
			});
		} else {
			t.setText(String.valueOf(value));
			t.setEditable(false);
		}
		return t;
	}
}
