/*
 * Lets the user enter or pick a recharge account: a clearable text field plus a list of earlier
 * accounts supplied through setDate. Submitting first validates the text, then asks for
 * confirmation in a dialog that cannot be cancelled, and only on confirm passes the account to
 * RechargeAccountCallback. Tapping a history row fills the field and passes that account at once,
 * with no validation or confirmation. Neither path reports anything until setRechargeViewCallback
 * has been called.
 */
package com.quanoto.modules.pay.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.modules.dialog.AlertDialog;
import com.quanoto.modules.dialog.BaseDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.pay.adapter.RechargeAccountAdapter;
import com.allania.base.dialog.AlertDialogs;

import java.util.List;
import java.util.regex.Pattern;

public class RechargeView extends LinearLayout {
    private ClearEditText mTvAccount;
    private Button mBtnSubmit;
    /**
     * The constructors accept only an Activity, which is used for inflation and for building
     * dialogs.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    private ListView mLvAccounts;
    private RechargeAccountAdapter mRechargeAccountAdapter;
    private TextView mHistroy;
    private List<String> accounts;
    private RechargeAccountCallback rechargeViewCallback;

    public RechargeView(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    public RechargeView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public RechargeView(Activity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setRechargeViewCallback(RechargeAccountCallback rechargeViewCallback) {
        this.rechargeViewCallback = rechargeViewCallback;
    }

    private void assignViews(View root) {
        mTvAccount = (ClearEditText) root.findViewById(R.id.as6);
        mLvAccounts = (ListView) root.findViewById(R.id.as8);
        mBtnSubmit = (Button) root.findViewById(R.id.aqs);
        mHistroy = (TextView) root.findViewById(R.id.as7);
    }

    public void initView() {
        mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.q7, this);
        assignViews(view);
        initAction();
    }

    public void initAction() {
        mBtnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInfo()) {
                    // The account is captured when the button is clicked, and that value is what
                    // the confirm action passes on.
                    final String account = mTvAccount.getText().toString();
                    DialogFactory.init();
                    AlertDialog dialog = DialogFactory.create(mContext, getContext().getString(R.string.rs) + account, "", mContext.getString(R.string.cq), mContext.getString(R.string.ne))
                            .setClickListener(new BaseDialog.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    if (ObjectUtil.isNotEmpty(rechargeViewCallback)) {
                                        rechargeViewCallback.onAccountSelected(account);
                                    }
                                }
                            });
                    // The dialog cannot be dismissed by back or by touching outside it, only by
                    // its own buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
        mLvAccounts.setOnItemClickListener((parent, view, position, id) -> {
            if (ObjectUtil.isNotEmpty(rechargeViewCallback)) {
                // Positions line up with accounts because setDate builds the adapter from the same
                // list. Without a callback, a tap leaves the field unchanged.
                mTvAccount.setText(accounts.get(position));
                rechargeViewCallback.onAccountSelected(accounts.get(position));
            }
        });
    }

    /**
     * A non-empty list fills the field with selectAccount, or with the first entry when
     * selectAccount is empty, and shows the history. For example, ["a","b"] with null shows "a". A
     * null or empty list shows the placeholder view and hides the history list and its title.
     */
    public void setDate(List<String> account, String selectAccount) {
        this.accounts = account;
        if (ObjectUtil.isNotEmpty(accounts)) {
            mRechargeAccountAdapter = new RechargeAccountAdapter(mContext, accounts);
            mLvAccounts.setAdapter(mRechargeAccountAdapter);

            if (ObjectUtil.isNotEmpty(selectAccount)) {
                mTvAccount.setText(selectAccount);
            } else {
                mTvAccount.setText(account.get(0));
            }

            findViewById(R.id.as9).setVisibility(GONE);
            mLvAccounts.setVisibility(VISIBLE);
            mHistroy.setVisibility(VISIBLE);
        } else {
            findViewById(R.id.as9).setVisibility(VISIBLE);
            mLvAccounts.setVisibility(GONE);
            mHistroy.setVisibility(GONE);
        }
    }

    /**
     * Returns true only for non-empty text that either contains "@" or is exactly 11 digits. For
     * example, "12345678901" passes, while "1234567890" (10 digits) shows the alert and returns
     * false. Empty text shows a toast instead.
     */
    public boolean checkInfo() {
        boolean flag = false;
        final String account = mTvAccount.getText().toString();
        if (ObjectUtil.isEmpty(account)) {
            ToastUtils.show(getContext().getString(R.string.rr));
        } else {
            boolean isEmail = false;
            if (ObjectUtil.isNotEmpty(account) && account.contains("@")) {
                isEmail = true;
            }
            // accept an e-mail address or an 11-digit phone number
            if (isEmail || Pattern.compile("^\\d{11}$").matcher(account).matches()) {
                flag = true;
            } else {
                AlertDialogs.create(mContext, mContext.getString(R.string.rt), mContext.getString(R.string.ne), null).show();
            }
        }
        return flag;
    }

    public interface RechargeAccountCallback {
        void onAccountSelected(String account);
    }
}
