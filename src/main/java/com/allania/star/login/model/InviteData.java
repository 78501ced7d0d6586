package com.allania.star.login.model;

import java.io.Serializable;

/**
 * The "huaweiInvite" remote config: the invite code that login confirms without asking the user.
 */
public class InviteData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
