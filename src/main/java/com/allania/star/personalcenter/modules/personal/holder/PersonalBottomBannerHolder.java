/*
 * Binds a full-width image banner row and reports taps through the adapter callback. Before the
 * image is loaded, the view's height is sized from the image's aspect ratio. The layout height is
 * written first, so the image loader is then asked for exactly that width and height.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.allania.star.personalcenter.modules.personal.model.PersonalBottomBannerType;

import ui.image.ImageLoadConfig;

import app.util.ScreenUtils;
import app.util.StringUtils;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

import app.image3.ImageLoader;

@ViewHolderBinding(model = PersonalBottomBannerType.class)
public class PersonalBottomBannerHolder extends BaseViewHolder<PersonalBottomBannerType> {

    @Override
    public void bindVM(PersonalBottomBannerType model, int index, ActionSender adapterCallback) {
        // Only a QuanotoImageView item view is bound. Any other view gets no image and no click
        // action.
        if (mItemView instanceof QuanotoImageView) {
            String image = model.image;

            QuanotoImageView quanotoImageView = (QuanotoImageView) mItemView;
            ViewGroup.LayoutParams layoutParams = quanotoImageView.getLayoutParams();
            // With no image URL, the view keeps its previous height and no image is loaded, but
            // the click action is still set.
            if (!TextUtils.isEmpty(image)) {
                float width = ScreenUtils.getScreenWidth() / 1;
                // width/height ratio taken from the image url, 4 when unknown or not below 100
                float[] size;
                float ratio;
                // getImageSize returns a pair in which index 0 is divided by index 1 to get the
                // width-to-height ratio.
                if (TextUtils.isEmpty(image) || (size = StringUtils.getImageSize(image))[0] == 0.0f || size[1] == 0.0f
                        || !((ratio = size[0] / size[1]) < 100.0f)) {
                    ratio = 4;
                }
                // Example: on a 1080-pixel-wide screen, a 750 by 375 image gives a ratio of 2 and
                // a height of 540. A size containing 0 falls back to a ratio of 4, giving a height
                // of 270.
                layoutParams.height = (int) (width / ratio);
                quanotoImageView.setLayoutParams(layoutParams);
                ImageLoadConfig imageLoadConfig = new ImageLoadConfig(quanotoImageView, image);
                ImageLoader.setSizeAndDisplay(imageLoadConfig, ScreenUtils.getScreenWidth() / 1, layoutParams.height);
            }
            // Action code 6 marks a banner tap.
            mItemView.setOnClickListener((v)-> sendAction(adapterCallback, index, 6));
        }
    }

    public PersonalBottomBannerHolder(View itemView) {
        super(itemView);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_bottom_banner_item;
        }
    }
}
