/*
 * Final step of the experience shop owner flow. When the initial user data fetch succeeds, it
 * tells the view through the presenter of the ExperienceShopOwnerFetchCallback that created it. A
 * failure only shows a toast.
 */
package app.login;

import app.ui.callback.Callbacks;
import app.util.ToastUtils;

import com.quanoto.base.service.login.model.User;

public final class ExperienceShopOwnerCallback implements Callbacks.Callback2 {
    public final ExperienceShopOwnerFetchCallback source;

    public ExperienceShopOwnerCallback(ExperienceShopOwnerFetchCallback source) {
        this.source = source;
    }

    @Override
    public final void onSuccess(Object obj) {
        final User user = (User) obj;
        source.presenter.view.onBeExperienceShopOwnerSuccess();
    }

    @Override
    public final void onFail(int code, String msg) {
        ToastUtils.showToast("code = " + code + ", msg = " + msg, 0);
    }
}
