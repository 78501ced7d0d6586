/*
 * Tracking action for returning to the app in front; its constructor sets category "front" when
 * actionBuilder is non-null.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * APP到第一层
 * 在应用与应用切换后，或接听电话后，回到应用内，便成为FrontAction
 */
public class FrontAction extends BaseAction implements Serializable{

    private static final long serialVersionUID = 8935486224931166434L;

    public FrontAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("front");
        }
    }
}
