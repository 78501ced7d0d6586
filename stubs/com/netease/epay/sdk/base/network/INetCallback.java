// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): told how a request to the payment server ended. The failure steps get the
// server's reply envelope (the tree's com.netease.epay.sdk.base.network.NewBaseResponse, typed loosely
// here since stubs/ must compile without it) or, when no server answered, an HttpException.
package com.netease.epay.sdk.base.network;

import androidx.fragment.app.FragmentActivity;

public interface INetCallback<T> {
    void success(FragmentActivity activity, T result);

    /** True when the callback handled the failure itself. */
    default boolean parseFailureBySelf(Object response) {
        return false;
    }

    default void onUnhandledFail(FragmentActivity activity, Object response) {
    }

    default void onRiskBlock(FragmentActivity activity, Object response) {
    }

    default void onUIChanged(FragmentActivity activity, Object response) {
    }

    default void onLaterDeal(FragmentActivity activity, Object response) {
    }

    /** True when the callback showed the reply's suggested actions itself. */
    default boolean onSuggestionError(FragmentActivity activity, String url, Object response, boolean isHome) {
        return false;
    }
}
