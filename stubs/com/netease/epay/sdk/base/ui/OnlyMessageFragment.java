// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a failure message with one button, which hands the code and message to the
// given exit callback. Built as a plain alert dialog.
package com.netease.epay.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.netease.epay.sdk.Constants;

public class OnlyMessageFragment extends SdkFragment {
    private String code;
    private String msg;
    private Constants.ExitCallback exit;

    public static OnlyMessageFragment getInstance(String code, String msg, Constants.ExitCallback exit) {
        OnlyMessageFragment fragment = new OnlyMessageFragment();
        fragment.code = code;
        fragment.msg = msg;
        fragment.exit = exit;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setMessage(msg)
                .setPositiveButton("确定", (d, w) -> {
                    if (exit != null) {
                        exit.callback(code, msg);
                    }
                })
                .create();
    }
}
