/*
 * Holds one name and value pair of an ordered SKU as private fields with getters and setters. It
 * is Serializable with a serialVersionUID fixed at 1, so serialized instances keep the same class
 * version across builds.
 */
package com.quanoto.modules.order.model;

import java.io.Serializable;

/**
 * One property of an ordered SKU (for example a colour or size).
 */
public class SkuPropertyList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyName;
    private String propertyValue;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

}
