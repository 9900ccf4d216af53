/*
 * Plain stand-in for the Jaspersoft Studio host type com.jaspersoft.studio.model.IRotatable: marks
 * a node whose element can be rotated.
 */
package com.jaspersoft.studio.model;

public interface IRotatable {
}
