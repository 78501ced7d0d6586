/*
 * Serializable invite-confirmation result saying whether to open the shop page and at which URL.
 */
package com.allania.star.login.model;

import java.io.Serializable;

public class ConfirmInviteResponse implements Serializable {
    private static final long serialVersionUID = 56318136159667394L;

    public int isShowOpenShop;
    public String openShopUrl;

}
