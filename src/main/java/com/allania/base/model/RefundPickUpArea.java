package com.allania.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * An area that the address pickers may offer (province, city or district), by its region code, with
 * the areas under it. A list of these filters the picker's levels to the listed codes.
 */
public class RefundPickUpArea implements Serializable {
    public String code;
    public List<RefundPickUpArea> children;
}
