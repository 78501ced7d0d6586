package com.allania.star.personalcenter.modules.personal;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.base.mvp.BasePresenter;
import com.quanoto.modules.brick.base.mvp.BaseRxView;
import com.quanoto.modules.brick.base.mvp.BaseView;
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

    /**
     * Presenter of the about page; it keeps the attached view.
     */
    public interface IAboutYouwuPresenter extends BasePresenter<BaseView> {
    }

    /**
     * The about page: told when an upgrade has been started.
     */
    public interface IAboutYouwuView extends BaseView {
        void onUpgraded();
    }

    /**
     * Presenter of the account and security page; it keeps the attached view.
     */
    public interface IAccountSecurityPresenter extends BasePresenter<BaseView> {
    }

    /**
     * The account and security page: the bound phone, account and tax details, and logout.
     */
    public interface IAccountSecurityView extends BaseView {
        void onSecurityDataLoaded(String mobile, String account, String authStatus, String bankStatus, String bankUrl, String realNameUrl);

        void onLogout(String account);
    }

    /**
     * Presenter of the nickname editor; it keeps the attached view.
     */
    public interface INicknameEditPresenter extends BasePresenter<BaseView> {
    }

    /**
     * The nickname editor: the current nickname, and the result of saving the nickname.
     */
    public interface INicknameEditView extends BaseView {
        void onLoadUsername(String username);

        void onUploadedSuccess(String nickname);

        void onUploadFailed(int errCode, String errMsg);
    }

    /**
     * Presenter of the settings page; it keeps the attached view.
     */
    public interface ISettingsPresenter extends BasePresenter<BaseView> {
    }

    /**
     * The settings page: the result of clearing the cache.
     */
    public interface ISettingsView extends BaseView {
        void onCacheCleared();

        void onCacheClearCanceled();
    }

    /**
     * Presenter of the profile page; it keeps the attached view.
     */
    public interface IUserInfoPresenter extends BasePresenter<BaseView> {
    }

    /**
     * The profile page: the user to show, and the results of uploading and saving a new avatar.
     */
    public interface IUserInfoView extends BaseView {
        void onUserInfoLoaded(User user);

        void onUploadAvatarSuccess(String avatarUrl);

        void onUploadAvatarFailed(int errCode, String errMsg);

        void onUpdateAvatarSuccess();
    }
}
