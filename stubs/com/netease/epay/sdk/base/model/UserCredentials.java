// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): who the paying user is to the SDK (the host's user id).
package com.netease.epay.sdk.base.model;

public class UserCredentials {
    public String userId;

    public UserCredentials(String userId) {
        this.userId = userId;
    }
}
