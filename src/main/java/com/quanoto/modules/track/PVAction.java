/*
 * Package-private page-view action that sets category "pageView" and action type "page" on the
 * inherited builder when it exists.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 所谓PV，即进入页面，从外部进入到当前页面
 */
class PVAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = 3225476614480376027L;

    PVAction(){
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("pageView")
                    .buildActionType("page");
        }
    }
}
