// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): the base of its dialog fragments.
package com.netease.epay.sdk.base.ui;

import androidx.fragment.app.DialogFragment;

public class SdkFragment extends DialogFragment {
}
