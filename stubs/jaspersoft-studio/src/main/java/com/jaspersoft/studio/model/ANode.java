/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.ANode: a node of
 * the report outline that wraps one JasperReports design object (its value) and hears the
 * property changes of that object.
 */
package com.jaspersoft.studio.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class ANode implements PropertyChangeListener {

	private ANode parent;
	private final List<ANode> children = new ArrayList<ANode>();
	private Object value;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public ANode() {
	}

	/**
	 * Joins the node to its parent at newIndex, or at the end when newIndex is negative.
	 */
	public ANode(ANode parent, int newIndex) {
		this.parent = parent;
		if (parent != null) {
			if (newIndex < 0 || newIndex > parent.children.size())
				parent.children.add(this);
			else
				parent.children.add(newIndex, this);
		}
	}

	public ANode getParent() {
		return parent;
	}

	public List<ANode> getChildren() {
		return children;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public abstract String getDisplayText();

	public abstract ImageDescriptor getImagePath();

	public String getToolTip() {
		return getDisplayText();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * A change of the wrapped object is passed on to the listeners of this node.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		propertyChangeSupport.firePropertyChange(evt);
	}
}
