/*
 * An AlertDialog that exposes the button bar as mButtonLayout. Its content and button setters
 * return CustomViewDialog, so chained calls keep this type.
 */
package com.quanoto.modules.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanoto.base.R;

/**
 * A dialog built around one custom view, with its buttons under it.
 */
public class CustomViewDialog extends AlertDialog {
    public View mButtonLayout;

    public CustomViewDialog(@NonNull Context context) {
        super(context);
        mButtonLayout = findViewById(R.id.common_dialog_buttons);
    }

    /**
     * Both values go through the base setters, so an empty title hides the title and a null view
     * hides the content area.
     */
    public CustomViewDialog setContent(CharSequence title, View view) {
        setTitle(title);
        setContentView2(view);
        return this;
    }

    @Override
    public CustomViewDialog setPositiveText(String text) {
        super.setPositiveText(text);
        return this;
    }

    @Override
    public CustomViewDialog setNegativeText(String text) {
        super.setNegativeText(text);
        return this;
    }

    public CustomViewDialog setOnPositiveClickListener(DialogClickListener listener) {
        setPositiveListener(listener);
        return this;
    }
}
