// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): makes its two-button dialogs.
package com.netease.epay.verifysdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class DialogFactory {
    public interface DialogCallback {
        void onPositive();

        void onNegative();

        String getMessage();

        String getTitle();

        String getNegativeText();

        String getPositiveText();
    }

    public static DialogFragment create(DialogCallback callback) {
        Shown f = new Shown();
        f.callback = callback;
        return f;
    }

    public static class Shown extends DialogFragment {
        DialogCallback callback;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(callback.getTitle())
                    .setMessage(callback.getMessage())
                    .setPositiveButton(callback.getPositiveText(), (d, w) -> callback.onPositive())
                    .setNegativeButton(callback.getNegativeText(), (d, w) -> callback.onNegative())
                    .create();
        }
    }
}
