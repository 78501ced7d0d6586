// Stand-in for NetEase's epay SDK (the maker's, never fetched; a payment SDK, so it grants no payment): a message with two buttons; the callback gives the texts and is told the click.
// Built as a plain alert dialog.
package com.netease.epay.sdk.base.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class TwoButtonMessageFragment extends SdkFragment {

    public interface ITwoBtnFragCallback {
        default void leftClick() {
        }

        default void rightClick() {
        }

        String getMsg();

        default String getLeft() {
            return "取消";
        }

        default String getRight() {
            return "确定";
        }
    }

    private ITwoBtnFragCallback callback;

    public static TwoButtonMessageFragment getInstance(ITwoBtnFragCallback callback) {
        TwoButtonMessageFragment fragment = new TwoButtonMessageFragment();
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
                .setMessage(callback.getMsg())
                .setNegativeButton(callback.getLeft(), (d, w) -> callback.leftClick())
                .setPositiveButton(callback.getRight(), (d, w) -> callback.rightClick())
                .create();
    }
}
