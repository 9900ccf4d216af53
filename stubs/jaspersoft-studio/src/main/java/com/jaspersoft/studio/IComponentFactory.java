/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.IComponentFactory: what
 * a component plugin gives the host for the design objects it serves (the outline node, the editor
 * figure and the property section); null for objects it does not serve.
 */
package com.jaspersoft.studio;

import com.jaspersoft.studio.editor.gef.figures.JRComponentFigure;
import com.jaspersoft.studio.model.ANode;
import com.jaspersoft.studio.property.section.AbstractSection;

public interface IComponentFactory {

	ANode createNode(ANode parent, Object jrObject, int newIndex);

	JRComponentFigure createFigure(ANode node);

	Class<? extends AbstractSection> getSection(ANode node);
}
