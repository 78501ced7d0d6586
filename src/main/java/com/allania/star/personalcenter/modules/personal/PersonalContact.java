package com.allania.star.personalcenter.modules.personal;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.base.mvp.BaseRxView;
import mvp.MvpPresenter;
import mvp.MvpView;
import java.util.List;

public interface PersonalContact {

    interface PersonalPresenter extends MvpPresenter {
    }

    interface IPersonalView extends BaseRxView {
        void onUserInfoLoaded(List<AdapterModel> brickModels);

        void onUserInfoLoadFailed(int errCode, String errMsg);

        void onNoNetworkAndCache();

        void notifyUserRoleChanged();

        void showServiceRedDot(int redDot);
    }

    interface UpgradePresenter extends MvpPresenter<UpgradeView> {
        void upgrade();
    }


    interface UpgradeView extends MvpView {
        void onUpgraded();
    }

    interface AvatarPresenter extends MvpPresenter<AvatarView> {
        void loadAvatar();

        void selectAvatar(String path);

        void uploadAvatar(String path);
    }

    interface AvatarView extends MvpView {
        void onUserInfoLoaded(User user);

        void onUpdateAvatarSuccess();

        void onUploadAvatarSuccess(String avatarUrl);

        void onUploadAvatarFailed(int errCode, String errMsg);
    }

    interface CachePresenter extends MvpPresenter<CacheView> {
        void clearCache();
    }

    interface CacheView extends MvpView {
        void onCacheCleared();

        void onCacheClearCanceled();
    }

    interface LogoutPresenter extends MvpPresenter<LogoutView> {
        void logout();

        void loadSecurityData();
    }

    interface LogoutView extends MvpView {
        void onLogout(String realMobile);

        void onSecurityDataLoaded(String mobile, String email, String realName, String idNumber, String erpGwRealName);
    }

    interface UsernamePresenter extends MvpPresenter<UsernameView> {
        void loadUsername();

        void uploadUsername(String username);
    }

    interface UsernameView extends MvpView {
        void onLoadUsername(String username);

        void onUploadedSuccess(String username);

        void onUploadFailed(int errCode, String errMsg);
    }

}
