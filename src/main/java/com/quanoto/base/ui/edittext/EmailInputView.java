/*
 * An email field that suggests full addresses by combining what was typed with a fixed list of
 * domains. The constructors install nothing. setEmailAutoComplete creates the SuggestAdapter and
 * adds a text listener, and each text change rebuilds the suggestion list and pushes it into that
 * adapter.
 */
package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.util.StringUtils;

import java.util.ArrayList;

import app.suggest.SuggestAdapter;

public class EmailInputView extends AutoCompleteClearEditText {
    /**
     * Domain suffixes, each starting with "@", in the order the suggestions are listed.
     */
    public static final String[] MAIL_KINDS = new String[]{
            "@163.com",
            "@126.com",
            "@yeah.net",
            "@vip.163.com",
            "@vip.126.com",
            "@popo.163.com",
            "@188.com",
            "@vip.188.com",
            "@qq.com",
            "@yahoo.com",
            "@sina.com",
    };

    /**
     * Null until setEmailAutoComplete runs.
     */
    public SuggestAdapter mAccountTextAdapter;

    public EmailInputView(Context context) {
        super(context);
        init();
    }

    public EmailInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private void initView() {
        mAccountTextAdapter = new SuggestAdapter(getContext(), MAIL_KINDS.length);
        setAdapter(mAccountTextAdapter);
    }

    private void initListener() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String word = s.toString();
                String mailKind = null;
                String mailName = null;
                if (StringUtils.isNotBlank(word) && word.contains("@")) {
                    // Splits at the first "@", so "abc@vip" gives mailKind "@vip" and mailName
                    // "abc".
                    mailKind = word.substring(word.indexOf("@"), word.length());
                    mailName = word.substring(0, word.indexOf("@"));
                }

                ArrayList<String> tplist = new ArrayList<>();
                if (word.length() > 0) {
                    if (!StringUtils.isNotBlank(mailKind)) {
                        for (int i = 0; i < MAIL_KINDS.length; i++) {
                            tplist.add(i, word + MAIL_KINDS[i]);
                        }
                    } else {
                        for (String kind : MAIL_KINDS) {
                            if (kind.contains(mailKind)) {
                                tplist.add(mailName + kind);
                            }
                        }
                    }
                }

                // replace the suggestions and re-run the adapter's filter
                mAccountTextAdapter.items.clear();
                mAccountTextAdapter.items.addAll(tplist);
                mAccountTextAdapter.filter.filter(null);
                mAccountTextAdapter.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Suggestions work only after this is called. Each call creates a new adapter and adds one
     * more text listener.
     */
    public void setEmailAutoComplete() {
        initView();
        initListener();
    }

}
