package com.quanoto.modules.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * A spinner shown while something runs; the back key and outside taps leave it open.
 */
public class LoadingDialog extends QuanotoBaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Quanoto_Dialog_Common);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
