/*
 * Nickname editor. initData asks the NicknameEditPresenter's account service for the current name
 * and shows it through onLoadUsername, which focuses the field and raises the keyboard. A title
 * action with id 524288 triggers updateNickname, which rejects an empty entry and otherwise sends
 * the name through WebCookieManager with a NicknameUpdateCallback. Success returns the name to the
 * caller under NICKNAME_KEY with RESULT_OK and finishes; failure shows the server message or a
 * generic network error.
 */
package com.allania.star.personalcenter.modules.personal.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.base.ui.BaseCompatActivity;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.allania.star.personalcenter.modules.personal.PersonalContact;

import com.quanoto.modules.net.cookie.WebCookieManager;

import ui.util.InputLengthFilter;
import com.allania.star.personalcenter.modules.personal.presenter.NicknameEditPresenter;

public class NicknameEditActivity extends BaseCompatActivity implements PersonalContact.INicknameEditView {
    private static final int MAX_WORDS_NUM = 24;

    public static final String NICKNAME_KEY = "nickname";

    private EditText mNicknameEdit;

    private PersonalContact.INicknameEditPresenter mPresenter;

    @Override
    public int inflateLayoutId() {
        return R.layout.personal_activity_nickname_edit;
    }

    @Override
    public void bindView() {
        bindClickEvent((ImageView) findViewById(R.id.nickname_edit_clear_image));

        mNicknameEdit = (EditText) findViewById(R.id.nickname_edit);
        // setFilters replaces any filters from the layout, leaving only this length filter on the
        // field.
        mNicknameEdit.setFilters(new InputFilter[]{
                new InputLengthFilter(getString(R.string.personal_nickname_too_long, 32))
        });
    }

    @Override
    public void initData() {
        NicknameEditPresenter presenter = (NicknameEditPresenter) mPresenter;
        presenter.mView.onLoadUsername(presenter.mAccountService.getUserName());
    }

    @Override
    public void initPresenter() {
        NicknameEditPresenter presenter = new NicknameEditPresenter();
        mPresenter = presenter;
        // attachView links the presenter back to this screen, and initData relies on that through
        // presenter.mView.
        presenter.attachView(this);
    }

    @Override
    public void onLoadUsername(String username) {
        // An empty or null name clears the field and puts the cursor at 0. Otherwise the cursor
        // goes after the last character, so "abc" puts it at 3.
        if (!TextUtils.isEmpty(username)) {
            mNicknameEdit.setText(username);
            mNicknameEdit.setSelection(username.length());
        } else {
            mNicknameEdit.setText("");
            mNicknameEdit.setSelection(0);
        }
        mNicknameEdit.requestFocus();
        // Posting defers showing the keyboard until after focus is requested, on a later UI pass.
        mNicknameEdit.post(this::showKeyboard);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.nickname_edit_clear_image) {
            mNicknameEdit.setText("");
        }
    }

    @Override
    public void onTitleAction(int actionId) {
        // The base handler runs first for every action; only 524288 also saves.
        super.onTitleAction(actionId);
        if (actionId == 524288) {
            updateNickname();
        }
    }

    private void updateNickname() {
        String nickname = mNicknameEdit.getText().toString();
        // Whitespace-only names pass this check, since TextUtils.isEmpty only tests for null or
        // zero length.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(getString(R.string.personal_nickname_not_null), 0);
            return;
        }
        NicknameEditPresenter presenter = (NicknameEditPresenter) mPresenter;
        WebCookieManager.updateUserInfo(nickname, null, new NicknameEditPresenter.NicknameUpdateCallback(presenter, nickname));
    }

    @Override
    public void onUploadedSuccess(String nickname) {
        Intent intent = new Intent();
        intent.putExtra(NICKNAME_KEY, nickname);
        // The caller reads the new name from the result intent under NICKNAME_KEY.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadFailed(int errorCode, String errorMsg) {
        // A non-empty server message wins; null or empty falls back to the network error string.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showToast(errorMsg, 0);
        } else {
            ToastUtils.showToastRes(R.string.personal_network_error);
        }
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(mNicknameEdit);
    }
}
