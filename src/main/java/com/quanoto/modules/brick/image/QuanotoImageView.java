package com.quanoto.modules.brick.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a drawee view that app.image3.ImageLoader and ImageLoadConfig fill from a
 * URL, a local file or a resource.
 */
public class QuanotoImageView extends SimpleDraweeView {

    public QuanotoImageView(Context context) {
        super(context);
    }

    public QuanotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuanotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
