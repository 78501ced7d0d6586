/*
 * Tracking action whose constructor sets category "property" on the inherited builder, if
 * BaseAction left one in place.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 用户属性信息
 */
public class PropertyAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = -7313446202510601660L;

    public PropertyAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("property");
        }
    }
}
