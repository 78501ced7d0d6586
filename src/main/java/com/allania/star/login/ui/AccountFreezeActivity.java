/*
 * Popup telling the user the account is frozen, showing the title and HTML content of the
 * FreezeData passed under "freeze_data". The confirm view, the close icon and the back key all end
 * in onCloseFreeze, which either just closes the popup or, for a freeze met during a request, logs
 * the user out and restarts at LoginActivity with the task cleared.
 */
package com.allania.star.login.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import com.quanoto.modules.brick.component.BasePopupActivity;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.model.FreezeData;

import app.crop.task.RouterRequestBuilder;
import app.crop.task.AppRouter;
import com.quanoto.base.ui.HtmlTagHandler;
import login2.UserSession;

public class AccountFreezeActivity extends BasePopupActivity {
    public static final String FREEZE_DATA = "freeze_data";
    /**
     * Match the literal 1 and 2 tested in onCloseFreeze.
     */
    public static final int FROM_LOGIN = 1;
    public static final int FROM_REQUEST = 2;
    private TextView mContentView;
    private FreezeData mFreezeData;
    private TextView mTitleView;

    public void onDefineClick(View view) {
        UTTrackHelper.trackClickSpm(this, "define", null);
        onCloseFreeze();
    }

    public void onCloseClick(View view) {
        UTTrackHelper.trackClickSpm(this, "close", null);
        onCloseFreeze();
    }

    private void onCloseFreeze() {
        // Any value other than 1 or 2 does nothing, so the popup stays open.
        int i = mFreezeData.from;
        if (1 == i) {
            finish();
        } else if (2 == i) {
            UserSession.getInstance().logout();
            AppRouter appRouter = new AppRouter(this);
            RouterRequestBuilder requestBuilder = appRouter.routeActivity(LoginActivity.class);
            // 32768 (0x8000) is the value of Intent.FLAG_ACTIVITY_CLEAR_TASK, asking to clear the
            // existing activities of the task.
            requestBuilder.flags |= 32768;
            requestBuilder.start();
            finish();
        }
    }


    @Override
    public String getSpmbPageID() {
        return "shop-dj-tc";
    }

    public void bindView()
    {
        this.mTitleView = ((TextView)findViewById(R.id.title));
        this.mContentView = ((TextView)findViewById(com.zalmefen.yiupin.R.id.content));
        // The view with id close goes to the "define" handler and close_iv to the "close" one;
        // both end the same way and differ only in the tracked click.
        findViewById(com.zalmefen.yiupin.R.id.close).setOnClickListener(this::onDefineClick);
        findViewById(com.zalmefen.yiupin.R.id.close_iv).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Turns off the closing animation, matching the opening one turned off in onCreate.
        overridePendingTransition(0, 0);
    }

    public void initData()
    {
        FreezeData freezeData;
        // When the extra is missing the popup finishes at once without setting any text.
        this.mFreezeData = (freezeData = (FreezeData) getIntent().getSerializableExtra("freeze_data"));
        if (freezeData == null)
            finish();
        else {
            mTitleView.setText(mFreezeData.title);
            String content = mFreezeData.content;
            // Null content also leaves the text view empty.
            Spanned spanned = null;
            if (content != null) {
                try {
                    spanned = Html.fromHtml(new HtmlTagHandler().overrideTags(content), null, new HtmlTagHandler());
                } catch (Exception e) {
                    // content that cannot be parsed is shown empty
                }
            }
            mContentView.setText(spanned);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        setContentView(com.zalmefen.yiupin.R.layout.login_activity_account_freeze);
        // Views must be bound after setContentView and before initData, which writes into them.
        bindView();
        initData();
        UTTrackHelper.trackExposure(this, "define", null, null, null);
        UTTrackHelper.trackExposure(this, "close", null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 4 is KEYCODE_BACK; returning true consumes it, so the popup closes only through
        // onCloseFreeze.
        if (keyCode == 4)
        {
            UTTrackHelper.trackClickSpm(this, "back", null);
            onCloseFreeze();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
