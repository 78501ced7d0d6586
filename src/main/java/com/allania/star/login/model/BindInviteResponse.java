/*
 * Serializable invite-binding result: the inviter, their avatar and the invite code.
 */
package com.allania.star.login.model;

import java.io.Serializable;

public class BindInviteResponse implements Serializable {
    private static final long serialVersionUID = 5197060921345957252L;
    public String avatar;
    public String inviteCode;
    public String inviter;

}
