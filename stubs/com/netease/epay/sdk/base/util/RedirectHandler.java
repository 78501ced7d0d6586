// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): handles server codes that send the user back to an earlier page.
package com.netease.epay.sdk.base.util;

public interface RedirectHandler {
    void handleRedirect(String code, String msg);

    boolean isRedirectOccur(String code);
}
