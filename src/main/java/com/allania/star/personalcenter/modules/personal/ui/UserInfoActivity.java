/*
 * Shows the signed-in user's avatar and nickname and lets the user change either one. On each
 * resume the user is read from the account service and passed through the presenter's view
 * reference to onUserInfoLoaded, which fills the views. A nickname tap opens NicknameEditActivity
 * and applies the returned "nickname" extra. An avatar tap opens a cropping image picker, uploads
 * the chosen file with a callback wrapping the presenter, and on success shows the new image and
 * passes its path to WebCookieManager.updateUserInfo with another presenter callback.
 */
package com.allania.star.personalcenter.modules.personal.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmefen.yiupin.R;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.brick.image.QuanotoImageView;

import app.account.AccountService;

import com.quanoto.modules.net.cookie.WebCookieManager;


import ui.image.ImageLoadConfig;

import com.allania.star.personalcenter.modules.personal.PersonalContact;

import app.image3.ImageLoader;

import com.allania.star.personalcenter.modules.personal.presenter.UserInfoPresenter;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;

import service.ServiceRouter;

import user.avatar.ImageUploader;

import app.util.ScreenUtils;
import app.util.ToastUtils;

public class UserInfoActivity extends BaseCompatActivity implements PersonalContact.IUserInfoView {
    /**
     * Sizes are in dp and are converted with dpToPxTruncated before display, so both avatar loads
     * request the same square size.
     */
    public static final int DEFAULT_AVATAR_ICON_WIDTH = 40;
    public static final int DEFAULT_AVATAR_ICON_HEIGHT = 40;
    private TextView mNicknameTxt;
    private QuanotoImageView mAvatarImg;
    private PersonalContact.IUserInfoPresenter mPresenter;

    /**
     * An empty headImgUrl leaves the current image, which is the placeholder set in bindView,
     * untouched. An empty nickname shows the "not set" string instead.
     */
    private void updateView(User user) {
        if (!TextUtils.isEmpty(user.headImgUrl)) {
            ImageLoadConfig config = new ImageLoadConfig();
            config.imageUrl = user.headImgUrl;
            config.view = mAvatarImg;
            config.placeholderRes = R.drawable.default_avatar_unknown;
            ImageLoader.setSizeAndDisplay(config, ScreenUtils.dpToPxTruncated(DEFAULT_AVATAR_ICON_WIDTH), ScreenUtils.dpToPxTruncated(DEFAULT_AVATAR_ICON_HEIGHT));
        }

        if (!TextUtils.isEmpty(user.nickname)) {
            mNicknameTxt.setText(user.nickname);
        } else {
            mNicknameTxt.setText(R.string.personal_not_set);
        }
    }

    @Override
    public void bindView() {
        mAvatarImg = findViewById(R.id.user_info_avatar_image);
        // The placeholder is shown before any user data arrives.
        ImageLoader.setResourceImage(R.drawable.default_avatar_unknown, mAvatarImg);
        mNicknameTxt = findViewById(R.id.user_info_nickname_txt);
        mNicknameTxt = findViewById(R.id.user_info_nickname_txt);
        bindClickEvent(findViewById(R.id.user_info_nickname_layout));
        bindClickEvent(findViewById(R.id.user_info_avatar_layout));
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.personal_activity_user_info;
    }

    @Override
    public void initPresenter() {
        UserInfoPresenter presenter = new UserInfoPresenter();
        mPresenter = presenter;
        // attachView fills mViewReference, which onResume reads.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoPresenter presenter = (UserInfoPresenter) mPresenter;
        User user = ServiceRouter.getService(AccountService.class).getUser();
        // Reloads from the account service on every resume, so changes made on other screens show
        // on return. It is skipped when the view reference is cleared or there is no user.
        if (presenter.mViewReference.get() != null && user != null) {
            presenter.mViewReference.get().onUserInfoLoaded(user);
        }
    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.user_info_nickname_layout) {
            // The result handler ignores null data and leaves the text unchanged when the returned
            // nickname is empty. The result code is not checked.
            new AppRouter(this).routeActivity(NicknameEditActivity.class).startForResult((requestCode, resultCode, data) -> {
                if (data == null) {
                    return;
                }
                String nickname = data.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname)) {
                    mNicknameTxt.setText(nickname);
                }
            });
        } else if (view.getId() == R.id.user_info_avatar_layout) {
            // The picker is asked to crop to 800×800, with the storage-read permission passed
            // through tags.
            RouterRequestBuilder builder = new AppRouter(this).routeNative("/native/select-image\\.html");
            builder.putExtra("extra_crop_image", true);
            builder.putExtra("extra_crop_width", 800);
            builder.putExtra("extra_crop_height", 800);
            builder.tags = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            builder.startForResult((requestCode, resultCode, data) -> {
                // Nothing is uploaded unless the result carries a data Uri with a path.
                if (data == null || data.getData() == null || data.getData().getPath() == null) {
                    return;
                }
                String selectedAvatarImgPath = data.getData().getPath();
                UserInfoPresenter presenter = (UserInfoPresenter) mPresenter;
                ImageUploader.uploadImage(selectedAvatarImgPath, new UserInfoPresenter.AvatarUploadCallback(presenter));
            });
        }
    }

    @Override
    public void onUserInfoLoaded(User userInfo) {
        updateView(userInfo);
    }

    @Override
    public void onUpdateAvatarSuccess() {
        ToastUtils.showToastRes(R.string.personal_update_success);
    }

    @Override
    public void onUploadAvatarSuccess(String avatarPath) {
        // The uploaded path is displayed directly at the 40 dp avatar size.
        ImageLoadConfig config = new ImageLoadConfig(mAvatarImg, avatarPath);
        ImageLoader.setSizeAndDisplay(config, ScreenUtils.dpToPxTruncated(DEFAULT_AVATAR_ICON_WIDTH), ScreenUtils.dpToPxTruncated(DEFAULT_AVATAR_ICON_HEIGHT));
        UserInfoPresenter presenter = (UserInfoPresenter) mPresenter;
        // The new avatar path is sent with null as the first argument. AvatarUpdateCallback wraps
        // the presenter.
        WebCookieManager.updateUserInfo(null, avatarPath, new UserInfoPresenter.AvatarUpdateCallback(presenter));
    }

    @Override
    public void onUploadAvatarFailed(int responseCode, String errorMsg) {
        // The server's message is preferred; an empty one falls back to the generic network error
        // text.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToastRes(R.string.personal_network_error);
        }
    }
}
