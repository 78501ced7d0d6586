/*
 * Tracking action for user clicks; when the inherited builder exists, its constructor sets
 * category "click" and the ACTION_TYPE_CLICK text as the action type.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 用户能点下去的，都是ClickAction
 */
public class ClickAction extends BaseAction implements Serializable{
    public static final String ACTION_TYPE_CLICK = "点击";
    private static final long serialVersionUID = -6084760092161359360L;

    public ClickAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("click");
            actionBuilder.buildActionType(ACTION_TYPE_CLICK);
        }
    }
}
