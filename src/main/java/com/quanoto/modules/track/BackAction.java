/*
 * Tracking action whose constructor tags the inherited builder with category "back", skipping the
 * tag when actionBuilder is null.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 跑到后台(跑到其它应用切换后)
 */
public class BackAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = -7507174398504663152L;

    public BackAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("back");
        }
    }
}
