/*
 * Serializable wrapper whose single field, updateMessageNum, holds an AppMessageBoxList4Push; the
 * field stays null until set and is returned by reference.
 */
package com.allania.star.biz.push.model.push;

import java.io.Serializable;

public class AppMessageBoxContent4Push implements Serializable {

    private static final long serialVersionUID = -5763676721759973909L;

    private AppMessageBoxList4Push updateMessageNum;

    public AppMessageBoxList4Push getUpdateMessageNum() {
        return updateMessageNum;
    }

    public void setUpdateMessageNum(AppMessageBoxList4Push updateMessageNum) {
        this.updateMessageNum = updateMessageNum;
    }
}
