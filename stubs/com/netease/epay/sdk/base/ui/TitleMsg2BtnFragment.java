// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a titled message with two buttons; the callback gives the texts and is told the
// click. Built as a plain alert dialog.
package com.netease.epay.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class TitleMsg2BtnFragment extends SdkFragment {

    public interface ITitleTwoBtnFragCallback {
        void leftClick();

        void rightClick();

        String getMsg();

        String getTitle();

        String getLeft();

        String getRight();
    }

    private ITitleTwoBtnFragCallback callback;

    public static TitleMsg2BtnFragment getInstance(ITitleTwoBtnFragCallback callback) {
        TitleMsg2BtnFragment fragment = new TitleMsg2BtnFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (callback == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(callback.getTitle())
                .setMessage(callback.getMsg())
                .setNegativeButton(callback.getLeft(), (d, w) -> callback.leftClick())
                .setPositiveButton(callback.getRight(), (d, w) -> callback.rightClick())
                .create();
    }
}
