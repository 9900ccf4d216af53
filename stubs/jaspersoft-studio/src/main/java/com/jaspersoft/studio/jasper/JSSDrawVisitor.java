/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.jasper.JSSDrawVisitor:
 * draws design elements onto a Graphics2D. A component element is drawn by its component's design
 * filler, which the host reaches by name (getDesignFiller, evaluateDesign, paint) since the
 * component comes from a plugin it is not built with.
 */
package com.jaspersoft.studio.jasper;

import java.awt.Graphics2D;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.component.Component;

public class JSSDrawVisitor {

	private final Graphics2D grx;

	public JSSDrawVisitor(Graphics2D grx) {
		this.grx = grx;
	}

	public Graphics2D getGraphics2d() {
		return grx;
	}

	/**
	 * Paints the component into the element's own width and height, from the origin of the
	 * graphics.
	 */
	public void visitComponentElement(JRComponentElement componentElement) {
		Component component = componentElement.getComponent();
		try {
			Object filler = component.getClass().getMethod("getDesignFiller").invoke(component);
			filler.getClass().getMethod("evaluateDesign").invoke(filler);
			for (Method m : filler.getClass().getMethods()) {
				if (m.getName().equals("paint") && m.getParameterCount() == 4
						&& m.getParameterTypes()[0].isInstance(component)) {
					m.invoke(filler, component, grx, componentElement.getWidth(), componentElement.getHeight());
					return;
				}
			}
			throw new JRRuntimeException("No paint method in " + filler.getClass().getName());
		} catch (InvocationTargetException e) {
			throw new JRRuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new JRRuntimeException(e);
		}
	}
}
