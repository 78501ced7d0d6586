/*
 * Tracking action whose constructor sets category "response" on the inherited builder, if
 * BaseAction left one in place.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 回复消息
 */
public class ResponseAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = 8864453776498877889L;

    public ResponseAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("response");
        }
    }
}
