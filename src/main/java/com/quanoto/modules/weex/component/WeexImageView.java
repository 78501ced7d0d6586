package com.quanoto.modules.weex.component;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Host view of the weex image component (WeexFrescoImageView): a drawee view whose hierarchy takes
 * the component's resize mode and corner radii.
 */
public class WeexImageView extends SimpleDraweeView {

    public WeexImageView(Context context) {
        super(context);
    }
}
