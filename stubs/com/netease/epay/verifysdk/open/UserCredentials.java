// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): who the user is to the SDK (the host's user id and its login token).
package com.netease.epay.verifysdk.open;

public class UserCredentials {
    public String userId;
    public String token;

    public UserCredentials(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
