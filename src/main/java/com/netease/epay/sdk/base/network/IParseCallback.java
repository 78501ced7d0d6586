/*
 * Contract for handing a parsed NewBaseResponse to its INetCallback, with a separate failure path
 * that also carries the exception.
 */
package com.netease.epay.sdk.base.network;

import androidx.fragment.app.FragmentActivity;

import okhttp3.Request;

import org.json.JSONObject;

public interface IParseCallback {

    <T> void parse(FragmentActivity activity, NewBaseResponse<T> response, Request request, JSONObject reqInfo, INetCallback<T> callback);

    void parseFailure(FragmentActivity activity, NewBaseResponse response, Request request, JSONObject reqInfo, INetCallback callback, Exception e);

}
