/*
 * Serializable holder for one title type, with plain accessors and no checks.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One invoice title type (1 personal, 2 company), whether it is chosen (checked 1) and its last title.
 */
public class TitleType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only 1 and 2 are given a meaning by the class note; any other int is stored as it is.
     */
    private int type;
    private String typeDesc;
    /**
     * An int flag that reads 0 until set; nothing here makes sure that only one title type is
     * checked.
     */
    private int checked;
    private String invoiceTitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

}
