/*
 * Package-private action whose constructor sets category "pageExp" when the inherited builder
 * exists.
 */
package com.quanoto.modules.track;

/**
 * 页面体验记录
 */
class PageExpAction extends BaseAction{
    private static final long serialVersionUID = -5457714143066568186L;

    public PageExpAction(){
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("pageExp");
        }
    }
}
