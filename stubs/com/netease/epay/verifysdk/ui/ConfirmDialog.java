// Stand-in for NetEase's identity-verification SDK (the maker's, never fetched; its checks need NetEase's servers and SenseTime's native liveness engine, so nothing is ever verified here): a one-button notice; its listener is told when it is confirmed.
package com.netease.epay.verifysdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialog extends DialogFragment {
    public interface ConfirmListener {
        void onConfirm(String from, String s);
    }

    private String title, message, button;
    private ConfirmListener listener;

    public static ConfirmDialog newInstance(String title, String message, String button, ConfirmListener listener) {
        ConfirmDialog d = new ConfirmDialog();
        d.title = title;
        d.message = message;
        d.button = button == null || button.isEmpty() ? "OK" : button;
        d.listener = listener;
        return d;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(button, (d, w) -> { if (listener != null) listener.onConfirm(title, message); })
                .create();
    }
}
