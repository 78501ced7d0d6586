package com.allania.star.personalcenter.modules.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.app.ChannelUtils;
import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;

import de.greenrobot.event.EventBus;

import service.ModuleService;
import service.ServiceRouter;

import app.util.StringUtils;
import app.util.ToastUtils;

import app.crop.task.AppRouter;

import com.allania.star.personalcenter.modules.personal.PersonalContact;

import com.allania.star.personalcenter.modules.personal.presenter.AboutYouwuPresenter;

import java.util.Calendar;

/**
 * 关于页面
 */
public class AboutYouwuActivity extends BaseCompatActivity implements PersonalContact.IAboutYouwuView {
    private TextView mVersionInfo;
    private TextView mCopyInfo;
    private PersonalContact.IAboutYouwuPresenter mPresenter;
    private ModuleService mUpgradeService;

    @Override
    public String getStatisticPageType() {
        return "aboutYoupinPage";
    }

    @Override
    public int inflateLayoutId() {
        return R.layout.personal_activity_about_youwu;
    }

    @Override
    public void bindView() {
        // Fetched first because the visibility checks below and onUpgraded both call it.
        mUpgradeService = ServiceRouter.getService(ModuleService.class);

        mVersionInfo = findViewById(R.id.about_youwu_tv_app_info);
        mCopyInfo = findViewById(R.id.about_youwu_copy);
        bindClickEvent(findViewById(R.id.about_youwu_upgrade));
        bindClickEvent(findViewById(R.id.about_youwu_zizhi));
        // An enabled service hides the row; otherwise a visible one shows it; otherwise the row is
        // hidden and the newest-version toast is queued.
        if (mUpgradeService.isEnabled()) {
            findViewById(R.id.about_youwu_upgrade).setVisibility(View.GONE);
        } else if (mUpgradeService.isVisible()) {
            findViewById(R.id.about_youwu_upgrade).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.about_youwu_upgrade).setVisibility(View.GONE);
            // post defers the toast to a later UI pass instead of running it inside bindView.
            mVersionInfo.post(AboutYouwuActivity::showNewest);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setVersion();
        // The year comes from the device clock when the data loads, not from a fixed value.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        mCopyInfo.setText(getResources().getString(R.string.personal_copyright_youwu, year));
    }

    @Override
    public void initPresenter() {
        AboutYouwuPresenter presenter = new AboutYouwuPresenter();
        mPresenter = presenter;
        presenter.mView = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.about_youwu_upgrade) {
            // This cast assumes initPresenter created an AboutYouwuPresenter; view is checked for null
            // before use.
            PersonalContact.IAboutYouwuView view = ((AboutYouwuPresenter) mPresenter).mView;
            if (view != null) {
                view.onUpgraded();
            }
            // This message shows whether or not the presenter's view was set.
            showMsg("新版本下载中...");
        } else if (id == R.id.about_youwu_zizhi) {
            new AppRouter(this).route("https://m.shop.example/cms?key=yp_zz").start();
        }
    }

    private void setVersion() {
        // For example, version name 1.2 and code 45 give the text "Android v1.2 45".
        String versionInfo = ChannelUtils.getVersionName() + " " + ChannelUtils.getCurrentVersionCode();
        mVersionInfo.setText(String.format("Android v%1$s", versionInfo));
    }

    public void onEventMainThread(QuanotoMessage message) {
        if (message == null) {
            return;
        }
        // Only what 113 refreshes the version; other values hit the empty default.
        switch (message.mWhat) {
            case 113:
                setVersion();
                break;
            default:
        }
    }

    @Override
    public void onUpgraded() {
        mUpgradeService.refresh();
    }

    /**
     * Static so bindView can pass it to post as a method reference.
     */
    public static void showNewest() {
        ToastUtils.showToast(StringUtils.getResString(R.string.personal_newest), 0);
    }

    public void onUpgradeFailed(int statusCode, String strMsg) {}
}
