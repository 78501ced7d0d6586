/*
 * Compound view for browsing a picture: it inflates the spring_photo_view layout into itself and
 * exposes its PhotoDraweeView and ProgressBar through getters, leaving image loading and progress
 * display to the caller.
 */
package com.allania.base.widget.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.image.photodraweeview.PhotoDraweeView;

/**
 * <p>Title: SpringPhotoView.java<／p>
 * <p>Description: 图片浏览<／p>
 */

public class SpringPhotoView extends LinearLayout {

    private PhotoDraweeView mSpringPhotoView;
    private ProgressBar mSpringPhotoViewProgressbar;

    public SpringPhotoView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the layout's children here, so the lookups below
        // search this widget's own tree and must follow the inflation.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.spring_photo_view, this);

        mSpringPhotoView = (PhotoDraweeView) rootView.findViewById(R.id.spring_photo_view);
        mSpringPhotoViewProgressbar = (ProgressBar) rootView.findViewById(R.id.spring_photo_view_progressbar);
    }

    public PhotoDraweeView getmSpringPhotoView() {
        return mSpringPhotoView;
    }

    public ProgressBar getmSpringPhotoViewProgressbar() {
        return mSpringPhotoViewProgressbar;
    }
}
