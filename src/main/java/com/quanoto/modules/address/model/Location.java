package com.quanoto.modules.address.model;

import java.io.Serializable;

/**
 * One location fix: street address, coordinates and city name.
 */
public class Location implements Serializable {
    private static final long serialVersionUID = 1L;

    public String address;
    public double latitude;
    public double longitude;
    public String cityName;
}
