/*
 * Settings screen that turns taps on its rows into routed page opens, and also shows a new-version
 * dot, the phone authorization status, a cache-clearing confirmation and a hidden way into the
 * debug panel. bindView finds the rows and registers them with bindClickEvent, and taps on them
 * then arrive in onSingleClick, which dispatches by view id. The phone authorization label is
 * built from the account service's current user and rebuilt when an AuthorizedEvent arrives over
 * EventBus, which is subscribed between onCreate and onDestroy. Cache clearing goes through a
 * confirm dialog before a SettingsPresenter.ClearCacheTask is run with the presenter that
 * initPresenter created.
 */
package com.allania.star.personalcenter.modules.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.quanoto.app.ChannelUtils;
import com.quanoto.base.service.login.model.ShopAuthorizationInfo;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.base.event.AuthorizedEvent;

import app.account.AccountService;

import com.allania.star.personalcenter.modules.personal.PersonalContact;

import de.greenrobot.event.EventBus;

import com.allania.star.personalcenter.modules.personal.presenter.SettingsPresenter;

import app.crop.task.AppRouter;

import service.ModuleService;
import service.ServiceRouter;

import app.util.PreferenceUtils;
import app.util.ToastUtils;

public class SettingsActivity extends BaseCompatActivity implements PersonalContact.ISettingsView {
    /**
     * Preference key holding the getPriority value that was current the last time the About row
     * was opened; bindView compares against it to decide on the red dot.
     */
    private static final String PREF_APP_NEW_VERSION_CODE = "app_new_version_code";
    /**
     * Number of title-action taps needed in non-debug builds before the input dialog appears.
     */
    private static final int DEBUG_PANEL_SHOW_NUM = 10;
    /**
     * Never reset in this class, so once it reaches the threshold every further tap opens the
     * dialog again.
     */
    private int mDebugCount;
    private PersonalContact.ISettingsPresenter mPresenter;
    private ImageView mNewVersionDot;
    /**
     * Kept so that clearCache can refuse to open a second dialog while this one is still showing.
     */
    private QuanotoDialog mClearCacheDialog;

    /**
     * When the user is authorized, the click listener is cleared so the row does nothing.
     * Otherwise taps route to the empower page. If getUser returns null, nothing is changed: the
     * label keeps its previous text and any listener set earlier stays.
     */
    private void initPhoneAuthorize() {
        View layoutPhone = findViewById(R.id.layout_phone_authorize);
        TextView tvPhone = findViewById(R.id.textView_phone_authorize);
        User user = ServiceRouter.getService(AccountService.class).getUser();
        if (user != null) {
            ShopAuthorizationInfo info = user.shopAuthorizationInfo;
            if (info != null && info.phoneEmpower) {
                tvPhone.setText(getResources().getString(R.string.personal_authorized));
                layoutPhone.setOnClickListener(null);
            } else {
                tvPhone.setText(getResources().getString(R.string.personal_unauthorized));
                layoutPhone.setOnClickListener(v -> new AppRouter(this).route("https://m.shop.example/native/dialog/phone_empower").start());
            }
        }
    }

    @Override
    public void bindView() {
        RelativeLayout mClearCacheLayout = findViewById(R.id.clear_cache_layout);
        RelativeLayout mAboutYouwuLayout = findViewById(R.id.about_youwu_layout);
        RelativeLayout mAccountSecurityLayout = findViewById(R.id.account_security);
        RelativeLayout mAccountPrivacySettingsLayout = findViewById(R.id.account_privacy_settings);
        RelativeLayout mSystemAuthoritySettingsLayout = findViewById(R.id.system_authority_settings);
        bindClickEvent(mClearCacheLayout);
        bindClickEvent(mAboutYouwuLayout);
        bindClickEvent(mAccountSecurityLayout);
        bindClickEvent(mAccountPrivacySettingsLayout);
        bindClickEvent(mSystemAuthoritySettingsLayout);
        bindClickEvent(findViewById(R.id.layout_collection_list));
        bindClickEvent(findViewById(R.id.layout_share_list));
        TextView versionTitleText = findViewById(R.id.version_information_tv_left_text);
        TextView versionCodeText = findViewById(R.id.version_information_tv_right_text);
        mNewVersionDot = findViewById(R.id.version_information_iv_red_dot);
        versionTitleText.setText(getString(R.string.personal_about_youwu));
        versionCodeText.setText(getString(R.string.personal_version_format_2, ChannelUtils.getVersionName()));

        // The dot shows only if the module is visible, getPriority is not -1 and it differs from
        // the stored value. The stored default is -1, so on a fresh install any real priority
        // shows it. For example, priority 5 against a stored 3 is visible, and it goes once About
        // has stored 5.
        ModuleService moduleService = ServiceRouter.getService(ModuleService.class);
        int newVersionCode = moduleService.getPriority();
        int oldVersionCode = PreferenceUtils.getIntWithContext(PREF_APP_NEW_VERSION_CODE, -1);
        mNewVersionDot.setVisibility(moduleService.isVisible() && newVersionCode != -1 && newVersionCode != oldVersionCode ? View.VISIBLE : View.GONE);

        initPhoneAuthorize();
    }

    @Override
    public String getStatisticPageType() {
        return "settingPage";
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.personal_activity_setting;
    }


    public void showClearCacheProgressDialog() {
    }

    public void dismissClearCacheProgressDialog() {
    }

    public void clearCache() {
        // No dialog is created for an activity that is no longer alive.
        if (!isAlive()) {
            return;
        }
        // Repeated taps while the confirm dialog is open are ignored, so dialogs never stack.
        if (mClearCacheDialog != null && mClearCacheDialog.isShowing()) {
            return;
        }
        // The message is empty. The negative ("no") button leads to onCacheClearCanceled and the
        // positive one to onClearCacheConfirmed.
        QuanotoDialog dlg = DialogFactory.getInstance().createConfirmDialog(this, getString(R.string.personal_clear_cache_confirm),  "",getString(R.string.personal_no), getString(R.string.personal_yes));
        dlg.setNegativeClickListener(v -> onCacheClearCanceled());
        dlg.setPositiveClickListener(v -> onClearCacheConfirmed());
        mClearCacheDialog = dlg;
        mClearCacheDialog.show();
    }

    public void onClearCacheConfirmed() {
        showClearCacheProgressDialog();
        // This cast relies on initPresenter having stored a SettingsPresenter whose view
        // is this activity.
        SettingsPresenter presenter = (SettingsPresenter) mPresenter;
        new SettingsPresenter.ClearCacheTask(presenter.mView).execute();
    }

    /**
     * This must run before onClearCacheConfirmed, which casts mPresenter back to SettingsPresenter
     * and reads the mView field set here.
     */
    @Override
    public void initPresenter() {
        SettingsPresenter presenter = new SettingsPresenter();
        mPresenter = presenter;
        presenter.mView = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy. AuthorizedEvent is
        // delivered only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus runs this on the main thread, so touching views is allowed. Only events of type 1
     * refresh the phone label; others are ignored.
     */
    public void onEventMainThread(AuthorizedEvent event) {
        if (event.getType() == 1) {
            initPhoneAuthorize();
        }
    }

    @Override
    public void onCacheCleared() {
        dismissClearCacheProgressDialog();
        ToastUtils.showToastResWithDuration(R.string.personal_clear_cache_success, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCacheClearCanceled() {
        dismissClearCacheProgressDialog();
    }

    /**
     * Each row id maps to one destination. Clicks on ids not listed here do nothing.
     */
    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.account_security) {
            new AppRouter(this).route("https://m.shop.example/native/account/security").start();
        } else if (view.getId() == R.id.account_privacy_settings) {
            // The privacy row records a tracking click before routing.
            UTTrackHelper.trackClick(this,"privacy-setting",null,null,null);
            new AppRouter(this).routeNative("/native/setting/privacyModify").start();
        } else if (view.getId() == R.id.system_authority_settings) {
            new AppRouter(this).route("https://market.m.taobao.com/app/msd/m-privacy-center/index.html#/sysAuth").start();

        } else if (view.getId() == R.id.clear_cache_layout) {
            clearCache();
        } else if (view.getId() == R.id.about_youwu_layout) {
            // Hiding the dot and storing the current priority keeps the dot off on later bindView
            // calls until getPriority reports a different value.
            mNewVersionDot.setVisibility(View.GONE);
            PreferenceUtils.putIntWithContext(PREF_APP_NEW_VERSION_CODE, ServiceRouter.getService(ModuleService.class).getPriority());
            new AppRouter(this).route("https://m.shop.example/native/about/yiupin").start();
        } else if(view.getId()==R.id.layout_collection_list){
            new AppRouter(this).route("https://m.shop.example/shopkeeper/double-list/collect").start();
        } else if(view.getId()==R.id.layout_share_list){
            new AppRouter(this).route("https://m.shop.example/cms?key=%E7%AC%AC%E4%B8%89%E6%96%B9SDK%E6%94%B6%E9%9B%86%E4%BD%BF%E7%94%A8%E4%BF%A1%E6%81%AF%E8%AF%B4%E6%98%8E").start();
        }
    }

    /**
     * Only this action id is handled here; all other ids go to the base class. Debug builds open
     * the panel at once, and other builds count taps.
     */
    @Override
    public void onTitleAction(int actionId) {
        // repeated taps on this title action unlock the debug panel
        if (actionId == 1048576) {
            if (ChannelUtils.DEBUG) {
                new AppRouter(this).routeNative("/native/debug_panel\\.html").start();
            } else {
                // The count is incremented before the compare, so the tenth tap (count 10 ≥ 10) is
                // the first to show the dialog.
                if (++mDebugCount >= DEBUG_PANEL_SHOW_NUM) {
                    EditText editText = new EditText(this);
                    // The same EditText is placed in the dialog and captured by the confirm
                    // lambda, so the confirm handler reads what the user typed.
                    QuanotoDialog dlg = DialogFactory.getInstance().createInputDialog(this, "", "是否开启Debug模式？", editText,"关闭", "打开");
                    dlg.setPositiveClickListener(v -> onInputConfirmed(this, editText));
                    dlg.show();
                }
            }
        } else {
            super.onTitleAction(actionId);
        }
    }

    /**
     * The debug panel opens only when the entered text equals the expected string exactly; any
     * other input does nothing here.
     */
    public static void onInputConfirmed(SettingsActivity activity, EditText editText) {
        if (editText.getText().toString().equals("<debug-passcode>")) {
            new AppRouter(activity).routeNative("/native/debug_panel\\.html").start();
        }
    }
}
