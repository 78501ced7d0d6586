package com.allania.star.personalcenter.modules.personal.presenter;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

import java.lang.ref.SoftReference;

/**
 * UserInfoPresenter
 *
 */
public class UserInfoPresenter implements PersonalContact.IUserInfoPresenter {
    /**
     * Soft reference, so callbacks must null-check get() before using the view.
     */
    public SoftReference<PersonalContact.IUserInfoView> mViewReference;
    /**
     * Last uploaded avatar URL, copied into the cached user after the update succeeds.
     */
    public String mAvatarUrl;

    @Override
    public void attachView(BaseView baseView) {
        this.mViewReference = new SoftReference<>((PersonalContact.IUserInfoView) baseView);
    }

}
