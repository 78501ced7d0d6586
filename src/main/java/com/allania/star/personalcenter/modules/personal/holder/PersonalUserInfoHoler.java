/*
 * Binds the user header row: nickname, a shopkeeper badge for shopkeepers, and an avatar. The
 * avatar is loaded from the head image URL, or a default image is used when there is none. Taps on
 * the avatar and taps on the rest of the row send different action codes through the adapter
 * callback.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.allania.star.personalcenter.modules.personal.model.PersonalUserInfoType;

import ui.image.ImageLoadConfig;

import app.util.ScreenUtils;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

import app.image3.ImageLoader;

@ViewHolderBinding(model = PersonalUserInfoType.class)
public class PersonalUserInfoHoler extends BaseViewHolder<PersonalUserInfoType> {

    @Override
    public void bindVM(PersonalUserInfoType model, int index, ActionSender adapterCallback) {
        ((TextView)mItemView.findViewById(R.id.personal_username)).setText(TextUtils.isEmpty(model.nickname) ? "" : model.nickname);
        // For other users the badge is GONE, so it takes no space. Its text comes from a string
        // resource, not from the model.
        if (model.isShopkeeper()) {
            mItemView.findViewById(R.id.personal_user_type).setVisibility(View.VISIBLE);
            ((TextView)mItemView.findViewById(R.id.personal_user_type)).setText(getContext().getString(R.string.personal_shopkeeper));
        } else {
            mItemView.findViewById(R.id.personal_user_type).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.headImgUrl)) {
            String url = model.headImgUrl;
            // The same view is cast to SimpleDraweeView here and to QuanotoImageView below, so the
            // layout must use a type that is both.
            ImageLoadConfig imageLoadConfig = new ImageLoadConfig((SimpleDraweeView) mItemView.findViewById(R.id.personal_avatar), url);
            imageLoadConfig.autoPlay = true;
            // The same default image serves as the placeholder while loading and as the image
            // shown when there is no URL.
            imageLoadConfig.placeholderRes = R.drawable.default_avatar_unknown;
            // The avatar is requested at 55 dp square, converted to whole pixels.
            ImageLoader.setSizeAndDisplay(imageLoadConfig, ScreenUtils.dpToPxTruncated(55), ScreenUtils.dpToPxTruncated(55));
        } else {
            ImageLoader.setResourceImage(R.drawable.default_avatar_unknown, (QuanotoImageView) mItemView.findViewById(R.id.personal_avatar));
        }
        // The avatar has its own listener, so a tap on it sends code 2. Taps elsewhere in the row
        // reach the item view's listener and send code 1.
        mItemView.findViewById(R.id.personal_avatar).setOnClickListener(v -> onAvatarClick(adapterCallback, index, v));

        mItemView.setOnClickListener(v -> onItemClick(adapterCallback, index, v));
    }

    public PersonalUserInfoHoler(View itemView) {
        super(itemView);
    }

    private void onAvatarClick(ActionSender adapterCallback, int position, View v) {

        sendAction(adapterCallback, position, 2);
    }

    public void onItemClick(ActionSender adapterCallback, int position, View v) {

        sendAction(adapterCallback, position, 1);
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_user_info_item;
        }
    }
}
