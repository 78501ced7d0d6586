/*
 * Builds a text overlay on top of an activity's window, so that visibility info can be shown on
 * screen. The constructor inflates the view and makes it inert, and showInfo replaces its text.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.taobao.android.applicationmonitor.impl.R;

public class ActivityConsole implements IConsole {
    public TextView mTextView;

    public ActivityConsole(Activity activity) {
        // Inflated with a null parent, so the caller has to supply layout params when it adds the
        // view to a window.
        mTextView = (TextView) LayoutInflater.from(activity).inflate(R.layout.console_text, null, false);
        mTextView.setTag(-307, "INVALID");
        // The overlay is disabled and not clickable or long-clickable, so it does not react to
        // taps on the page underneath.
        mTextView.setEnabled(false);
        mTextView.setClickable(false);
        mTextView.setLongClickable(false);

    }


    @Override
    public void showInfo(String text) {
        mTextView.setText(text);
    }
}
