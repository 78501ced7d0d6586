// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the base of its full-screen pages, kept in a stack by their screen.
package com.netease.epay.sdk.base.ui;

public class FullSdkFragment extends SdkFragment {
}
