/*
 * Tracking action whose constructor sets category "exposure" on the inherited builder, if
 * BaseAction left one in place.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

/**
 * 曝光
 */
public class ExposureAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = -6211949622277260717L;

    public ExposureAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("exposure");
        }
    }
}
