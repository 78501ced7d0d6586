/*
 * Tracking action whose constructor sets category "techlog" on the inherited builder when one
 * exists.
 */
package com.quanoto.modules.track;

import java.io.Serializable;

public class TechlogAction extends BaseAction implements Serializable{
    private static final long serialVersionUID = 1824956794304102498L;

    public TechlogAction() {
        super();
        if(actionBuilder!=null){
            actionBuilder.buildCategory("techlog");
        }
    }
}
