/*
 * Shows the shipping tracks of one order, keyed by the order id and group order id passed in the
 * launch intent. onCreate reads both ids and builds the views, then shows either the loading
 * layout or the no-network layout. initData requests the logistics bean from the server. On
 * success, the callback stores the waybill and notice tips and then updates the package tabs, the
 * notice strip and the pager, in that order. The showPushNotification flag links the request
 * result to onResume, which asks the notification banner to check its tips only while the flag is
 * set. Leaving the page clears the logistics and status entries in OrderCache.
 */
package com.quanoto.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.annotation.router.Route;
import com.quanoto.base.util.NetworkUtil;
import app.collection.CollectionUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.ResponseParser;
import com.quanoto.modules.order.OrderCache;
import com.quanoto.modules.order.PhoneLinkUtil;
import com.quanoto.modules.order.adapter.LogisticsTabPagerAdapter;
import com.quanoto.modules.order.helper.LogisticsCallback;
import com.quanoto.modules.order.helper.OrderApi;
import com.quanoto.modules.order.model.logistics.Logistics;
import com.quanoto.modules.order.model.logistics.NoticeTips;
import com.quanoto.modules.order.model.logistics.WayBillInfo;
import com.quanoto.modules.statistics.BaseDotBuilder;
import com.bradelor.tab.SmartTabLayout;
import com.bradelor.title.TitleLayout;
import com.allania.star.biz.notification.widgets.NotificationBannerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单物流信息页
 */
@Route
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers must use to pass the two ids; a missing id makes initData
     * show the empty or no-network state instead of making a request.
     */
    public static final String INTENT_IN_STR_ORDER_ID = "orderId";
    public static final String INTENT_IN_STR_GORDER_ID = "gid";

    // UI
    private LinearLayout mLoadingLayout;
    private LinearLayout mNoNetworkLayout;
    private LinearLayout mEmptyLayout;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;
    // 通知
    private View mNoticeTipsLayout;
    private TextView mNoticeTipsTextView;
    private NotificationBannerView mNotificationBannerView;
    //data
    private String mOrderId;
    private String mGorderId;
    private WayBillInfo mWayBillInfo;
    private LogisticsTabPagerAdapter mLogisticsTabPagerAdapter;
    private NoticeTips mNoticeTips;
    /**
     * Becomes true when the request fails or when the response has no notice text, and false when
     * a notice is shown; onResume reads it.
     */
    private boolean showPushNotification = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra(INTENT_IN_STR_ORDER_ID);
        mGorderId = intent.getStringExtra(INTENT_IN_STR_GORDER_ID);
        // Puts the group order id into the statistics attributes before the views are built, so it
        // is present even when no request is made.
        baseDotBuilder.attributeMap.put("ID", mGorderId);
        initView();
        if (NetworkUtil.isNetworkAvailable()) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            initData();
        } else {
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including rotation, so OrderCache's logistics and status data
        // never outlive this page.
        OrderCache.clearLogistics();
        OrderCache.clearStatus();
    }

    private void initView() {
        // init titlebar
        mTitleLayout = (TitleLayout) findViewById(R.id.hj);
        //init notification banner view
        mNotificationBannerView = (NotificationBannerView) findViewById(R.id.hk);
        mNotificationBannerView.setType("物流轨迹页");
        //init notice tips
        mNoticeTipsLayout = findViewById(R.id.hm);
        mNoticeTipsTextView = (TextView) findViewById(R.id.abb);
        // init view pager
        mViewPager = (ViewPager) findViewById(R.id.hq);
        mLogisticsTabPagerAdapter = new LogisticsTabPagerAdapter(this);
        // Clicks inside the pager pages come back to onClick below; only the retry button id is
        // acted on there, and other views fall through to the default branch.
        mLogisticsTabPagerAdapter.clickListener = this;
        mViewPager.setAdapter(mLogisticsTabPagerAdapter);
        // init tab View
        mSmartTabLayout = (SmartTabLayout) findViewById(R.id.hl);
        mSmartTabLayout.setCustomTabView(R.layout.ks, R.id.abi);
        // init loading view
        mLoadingLayout = (LinearLayout) findViewById(R.id.hp);
        mNoNetworkLayout = (LinearLayout) findViewById(R.id.ho);
        mEmptyLayout = (LinearLayout) findViewById(R.id.hn);
        // The retry button belongs to the no-network layout, so it is only reachable while that
        // layout is visible.
        TextView retryBtn = (TextView) mNoNetworkLayout.findViewById(R.id.a2w);
        retryBtn.setOnClickListener(this);
        mTitleLayout.setTitleText("查看物流");
    }

    private void initData() {
        // Without both ids there is nothing to ask for; updateView(null) hides the loading view
        // and shows the empty layout when online, or the no-network layout otherwise.
        if (mOrderId == null || mGorderId == null) {
            updateView(null);
            return;
        }
        BrickCallbacks.ResultCallback<Logistics> callback = new BrickCallbacks.ResultCallback<Logistics>() {
            @Override
            public final void onSuccess(Logistics logistics) {
                mWayBillInfo = logistics.getWayBillInfo();
                mNoticeTips = logistics.getNoticeTips();
                // Tab visibility is set before updateView attaches the pager. updateNoticeInfo
                // runs before updateView so the flag and banner reflect the notice first.
                handlePackageTab();
                updateNoticeInfo(mNoticeTips);
                updateView(mWayBillInfo);
            }

            @Override
            public final void onFailure(int i, String errMsg) {
                // Failure marks the banner as wanted so that the next onResume calls
                // checkShouldShowTips.
                showPushNotification = true;
                updateView(null);
            }
        };
        RequestEngine netTask = new RequestEngine();
        ResponseParser<Logistics> parser = new OrderApi.BeanParser<>(Logistics.class);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        NetRequest<Logistics> request = new NetRequest<>();
        // The group order id goes in the URL path and the order id as a query parameter.
        request.path = "/api/user/order/logistics/" + mGorderId;
        request.params = params;
        request.parser = parser;
        request.callback = new LogisticsCallback(callback);
        netTask.getWithBaseHost(request);
    }

    /**
     * Every state layout is hidden first, so exactly one of empty, no-network or the pager content
     * ends up visible. For example, a waybill with packageCount 2 and an empty bill list shows the
     * empty layout, while a null waybill when offline shows the no-network layout.
     */
    private void updateView(WayBillInfo wayBillInfo) {
        mLoadingLayout.setVisibility(View.GONE);
        mNoNetworkLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);

        if (null == wayBillInfo || wayBillInfo.getPackageCount() == 0) {
            if (NetworkUtil.isNetworkAvailable()) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mNoNetworkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (CollectionUtils.isEmpty(wayBillInfo.getBillList())) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                // Reads the field rather than the parameter; the only non-null caller passes
                // mWayBillInfo itself, so both refer to the same object.
                mLogisticsTabPagerAdapter.billList = mWayBillInfo.getBillList();
                mLogisticsTabPagerAdapter.notifyDataSetChanged();
                // The tab strip is bound only after the adapter has its bills, so it builds one
                // tab for each page that now exists.
                mSmartTabLayout.setViewPager(mViewPager);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a2w:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showPushNotification) {
            // Repeats the banner check on each return to the page, but only while no notice tip
            // took its place.
            mNotificationBannerView.checkShouldShowTips();
        }
    }

    /**
     * A notice with text takes the place of the push banner. A null notice, or one with empty
     * text, hides the strip and asks the banner to check its tips at once.
     */
    private void updateNoticeInfo(final NoticeTips noticeTips) {
        if (noticeTips != null && !TextUtils.isEmpty(noticeTips.getTipsContent())) {
            mNoticeTipsLayout.setVisibility(View.VISIBLE);
            showPushNotification = false;
            mNoticeTipsTextView.setText(noticeTips.getTipsContent());
            // Turns the phone positions given by the server into links inside the notice text.
            PhoneLinkUtil.linkPhones(this, mNoticeTipsTextView,
                    noticeTips.getTipsPhonePosMap(), null);
            mNoticeTipsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // noticeTips is captured as final, so the click opens the link of the notice
                    // shown at the time, even after a later refresh.
                    Router.with(LogisticsActivity.this).openUrl(noticeTips.getTipsLinkUrl()).start();
                }
            });
        } else {
            mNoticeTipsLayout.setVisibility(View.GONE);
            showPushNotification = true;
            mNotificationBannerView.checkShouldShowTips();
        }
    }

    public void handlePackageTab() {
        // Tabs appear only when there are two or more packages; with packageCount 1 or a null
        // waybill the strip is hidden and the pager shows the single page alone.
        if (mWayBillInfo != null && 2 <= mWayBillInfo.getPackageCount()) {
            mSmartTabLayout.setVisibility(View.VISIBLE);
        } else {
            mSmartTabLayout.setVisibility(View.GONE);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  埋点

    @Override
    public String getStatisticPageType() {
        return "LogisticsTrackPage";
    }

    @Override
    public String getStatisticPageID() {
        return mGorderId;
    }

    @Override
    public boolean buildCommDotMap() {
        // Adds the group order id to the shared statistics map before the base class builds it.
        baseDotBuilder.commAttributeMap.put("ID", mGorderId);
        return super.buildCommDotMap();
    }

    @Override
    public void menuItemClickDot(int i) {
        super.menuItemClickDot(i);
        BaseDotBuilder.jumpAttributeMap.put("ID", mGorderId);
        BaseDotBuilder.jumpAttributeMap.put("zone", "导航菜单栏");
        // The position of the clicked menu item is recorded as text, so index 3 becomes "3".
        BaseDotBuilder.jumpAttributeMap.put("position", String.valueOf(i));
    }
}
