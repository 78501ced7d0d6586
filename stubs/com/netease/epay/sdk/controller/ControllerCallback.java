// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): told how a business step that was routed to ended.
package com.netease.epay.sdk.controller;

public interface ControllerCallback {
    void dealResult(ControllerResult result);
}
