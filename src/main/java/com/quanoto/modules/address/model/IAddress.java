/*
 * Contract for types that supply an address string ready for display.
 */
package com.quanoto.modules.address.model;

public interface IAddress {
    String getShowAddress();
}
