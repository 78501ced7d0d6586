/*
 * Tracking action whose constructor sets category "blockView" on the inherited builder, if
 * BaseAction left one in place.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 区块曝光
 */
public class BlockviewAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = -5942731282054930941L;

    public BlockviewAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("blockView");
        }
    }
}
