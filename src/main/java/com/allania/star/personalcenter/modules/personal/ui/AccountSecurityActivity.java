/*
 * Account and security screen. bindView looks up the phone, WeChat, bank card and auth (Alipay)
 * rows plus the logout and close-account entries. initData asks the AccountSecurityPresenter to
 * load data, which comes back through onSecurityDataLoaded; that callback fills the text views and
 * attaches click handlers only where a link or an authorization step applies. Logout runs from the
 * dialog to confirmLogout, then the presenter's LogoutListener, and ends in onLogout, which
 * broadcasts the status and closes the screen. An AuthorizedEvent of type 2 on the EventBus
 * reloads the data.
 */
package com.allania.star.personalcenter.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.allania.base.event.AuthorizedEvent;

import de.greenrobot.event.EventBus;

import app.util.ToastUtils;

import app.account.AccountService;

import service.ServiceRouter;

import app.crop.task.AppRouter;

import com.allania.star.personalcenter.modules.personal.PersonalContact;

import com.allania.star.personalcenter.modules.personal.presenter.AccountSecurityPresenter;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends BaseCompatActivity implements PersonalContact.IAccountSecurityView {

    private PersonalContact.IAccountSecurityPresenter mPresenter;

    public TextView mPersonalPhoneNumber;
    public TextView mPersonalWechat;
    public TextView mBankCardNumberTv;
    public TextView mAuthNumber;
    private View mPersonalWechatContainer;
    public View bankCardContainer;
    public View mAuthNumberContainer;

    @Override
    public int inflateLayoutId() {
        return R.layout.personal_activity_account_security;
    }

    @Override
    public void bindView() {
        mPersonalPhoneNumber = (TextView) findViewById(R.id.personal_phone_number);
        mPersonalWechatContainer = findViewById(R.id.my_certification_layout);
        mPersonalWechat = (TextView) findViewById(R.id.personal_wechat);
        mBankCardNumberTv = (TextView) findViewById(R.id.personal_bank_card_number);
        mAuthNumberContainer = findViewById(R.id.alipay_certification);
        mAuthNumber = (TextView) findViewById(R.id.personal_alipay_number);
        bankCardContainer = findViewById(R.id.bank_card_rl);
        RelativeLayout logoutLayout = ((RelativeLayout) findViewById(R.id.logout));
        bindClickEvent(logoutLayout);
        RelativeLayout shutdown = ((RelativeLayout) findViewById(R.id.my_close_layout));
        bindClickEvent(shutdown);
    }

    @Override
    public void initPresenter() {
        AccountSecurityPresenter presenter = new AccountSecurityPresenter();
        mPresenter = presenter;
        presenter.mView = this;
    }

    @Override
    public void initData() {
        ((AccountSecurityPresenter) mPresenter).loadSecurityData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ServiceRouter.getService(AccountService.class).initialize(this);
    }

    public void onEventMainThread(AuthorizedEvent authorizedEvent) {
        // Type 2 reloads the security data; control then falls into the empty default, so no other
        // work runs.
        switch (authorizedEvent.getType()) {
            case 2: {
                ((AccountSecurityPresenter) mPresenter).loadSecurityData();
            }
            default:
        }
    }

    // 打开支付宝链接
    public void openAlipayUrl(String titleAlipay,View view) {
        // The view argument is unused in both open helpers; only the given link decides where
        // AppRouter goes.
        new AppRouter(this).route(titleAlipay).start();
    }

    // 打开银行卡链接
    public void openBankCardUrl(String titleBankCard,View view) {
        new AppRouter(this).route(titleBankCard).start();
    }

    public void authorizeWechat(View view) {
        ServiceRouter.getService(AccountService.class).openLogin(this);
    }

    /**
     * The account email is read before logout starts and handed to the LogoutListener together
     * with the presenter.
     */
    private void confirmLogout() {
        AccountSecurityPresenter presenter = (AccountSecurityPresenter) mPresenter;
        String account = presenter.mAccountService.getUserEmail();
        presenter.mAccountService.logout(new AccountSecurityPresenter.LogoutListener(presenter, account));
    }

    private void showLogoutDialog() {
        // Dialog with the logout title, an empty message and no/yes buttons; only the confirm
        // listener leads to confirmLogout.
        QuanotoDialog dialog = DialogFactory.create().build(this, getString(R.string.personal_logout), "",
                getString(R.string.personal_no), getString(R.string.personal_yes));
        dialog.setConfirmListener(this::confirmLogout);
        dialog.show();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.logout) {
            showLogoutDialog();
        }
        if(v.getId() == R.id.my_close_layout){
            new AppRouter(this).route("https://m.shop.example/shopkeeper/deregister").start();
        }
    }

    @Override
    public void onSecurityDataLoaded(String personalPhoneNumber, String personalWechat, String authNumber, String bankCardNumber,String titleBankCard,String titleAlipay) {
        // Empty values leave whatever text the layout already shows.
        if(!TextUtils.isEmpty(personalPhoneNumber))
            mPersonalPhoneNumber.setText(personalPhoneNumber);
        // WeChat state comes from the account service's current user, not from this method's
        // arguments. With no user or an empowered one, the row shows the WeChat nickname (or
        // blank) and its click handler is cleared.
        User user = ServiceRouter.getService(AccountService.class).getUser();
        if (user == null || user.isWechatEmpower()) {
            if (user != null) {
                mPersonalWechat.setText(user.wxNickname);
            } else {
                mPersonalWechat.setText("");
            }
            mPersonalWechatContainer.setOnClickListener(null);
        } else {
            // An unauthorized user gets the unauthorized label and a click that opens login
            // through authorizeWechat.
            mPersonalWechat.setText(getResources().getString(R.string.personal_unauthorized));
            mPersonalWechatContainer.setOnClickListener(v -> authorizeWechat(v));
        }
        // With no auth number, the row becomes clickable only if an Alipay link is given. With a
        // number, the number is displayed and no listener is set here.
        if(TextUtils.isEmpty(authNumber)){
            if(!TextUtils.isEmpty(titleAlipay)){
                mAuthNumberContainer.setOnClickListener(v -> openAlipayUrl(titleAlipay, v));
            }
        }else{
            mAuthNumber.setText(authNumber);
        }
        if(!TextUtils.isEmpty(bankCardNumber))
            mBankCardNumberTv.setText(bankCardNumber);
        // The bank card row is clickable whenever a link is given, even when a card number is
        // already shown.
        if(!TextUtils.isEmpty(titleBankCard))
            bankCardContainer.setOnClickListener(v -> openBankCardUrl(titleBankCard, v));
    }

    @Override
    public void onLogout(String phone) {
        // 退出登录后,发送广播
        Intent intent = new Intent("com.allania.ACTION_LOGIN_STATUS");
        intent.putExtra("login_status", 2);
        intent.putExtra("logout_user_account", phone);
        // setPackage limits the broadcast to components in this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // finish runs right after sending, so the screen closes without waiting for any receiver.
        finish();
    }

    public void onLogoutFailed(int errorCode, String errorMsg) {
        // The error code and message are ignored; a fixed resource string is shown instead.
        ToastUtils.showToastRes(R.string.personal_logout_failed);
    }
}
