package com.allania.base.model.buy;

import java.io.Serializable;

/**
 * One value of a SKU property (for example one colour), with the property it belongs to and an
 * image for colour values.
 */
public class PropertyValues implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyNameId;
    private String propertyValueId;
    private String propertyValue;
    private String imageUrl;

    public String getPropertyNameId() {
        return propertyNameId;
    }

    public String getPropertyValueId() {
        return propertyValueId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
