package com.allania.base.model.buy;

import java.io.Serializable;

/**
 * Tax note of a goods or SKU: a short tag and a title line.
 */
public class TaxInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tag;
    public String taxTitle;
}
