/*
 * Serializable holder for one invoice type, with plain accessors and no checks.
 */
package com.quanoto.modules.pay.model;

import java.io.Serializable;

/**
 * One invoice type offered for an order; checked 1 marks the chosen one.
 */
public class InvoiceTypesBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int typeId;
    private String typeName;
    /**
     * An int flag, not a boolean, that reads 0 (not chosen) until set. Nothing here makes sure
     * that only one type is checked.
     */
    private int checked;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

}
