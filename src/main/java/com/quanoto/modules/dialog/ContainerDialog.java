package com.quanoto.modules.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * The common dialog used as a frame for a caller's own view: title, subtitle, a content container,
 * the button bar and the footer tip, under the names its callers use.
 */
public class ContainerDialog extends BaseDialog {
    public TextView subtitleView;
    public ViewGroup contentContainer;
    public View rootView;
    public View footer;
    public View buttonBar;

    public ContainerDialog(@NonNull Context context) {
        super(context);
        subtitleView = messageView;
        contentContainer = contentLayout;
        footer = footerView;
        buttonBar = findViewById(R.id.common_dialog_buttons);
        rootView = (View) titleView.getParent();
    }
}
