/*
 * Serializable wrapper that holds one common cart parameter object used to change which items are
 * ticked.
 */
package com.quanoto.modules.cartkula.model.param;

import java.io.Serializable;

/**
 * 改界面的勾选功能  参数model
 */
public class GwModifyModel implements Serializable {
    private static final long serialVersionUID = -8037043063147277650L;
    public CartCommonParamModel cartItemSelectedParam;
}
