/*
 * Serializable login result: token, account id, invite and binding flags, and invite hints.
 */
package com.allania.star.login.model;

import java.io.Serializable;

/**
 * Desc: 普通登录接口返回参数
 */
public class LoginResponse implements Serializable {
    private static final long serialVersionUID = 5315041567166160891L;
    public String token;
    public String accountId;
    public int inviteAward;
    public int bindPhone;
    public String shopOwnerType;

    public boolean invitationCodeRequired;

    /**
     * BaseLoginInviteActivity enters the invite flow only when this equals 1.
     */
    public int showInviteProcess;

    public String invitationTipInfo;

}
