/*
 * Shows the personal center page as one RecyclerView whose items come from mPresenter through
 * onUserInfoLoaded, with seven holder classes registered for the item kinds. initPresenter
 * attaches this fragment to mPresenter. initData shows loading, registers for sticky EventBus
 * events and calls En, and onResume calls Eo again on every return. A broadcast receiver for
 * message-count changes lives only between onResume and onPause and lights the red dot on the
 * service item of type 1. Holder clicks reach onAfterAction through the adapter callback. That
 * method requires login and then opens a page chosen by the action code.
 */
package com.allania.star.personalcenter.modules.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.util.ac;
import com.quanoto.base.util.x;
import com.quanoto.modules.brick.adapter.comm.c;
import com.quanoto.modules.brick.adapter.comm.f;
import com.quanoto.modules.brick.adapter.comm.g;
import com.quanoto.modules.brick.adapter.comm.h;
import com.quanoto.modules.brick.base.ui.BaseCompatFragment;
import com.quanoto.modules.track.SkipAction;
import com.bradelor.refresh.SmartRefreshLayout;
import com.bradelor.title.TitleLayout;
import com.allania.base.event.PersonalEvent;
import com.allania.star.personalcenter.modules.personal.a.d;
import com.allania.star.personalcenter.modules.personal.holder.PersonalBalanceHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalBottomBannerHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalDividerHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalOrderItemHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalOrderTitleHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalServiceHolder;
import com.allania.star.personalcenter.modules.personal.holder.PersonalUserInfoHoler;
import com.allania.star.personalcenter.modules.personal.model.PersonalBalanceType;
import com.allania.star.personalcenter.modules.personal.model.PersonalBottomBannerType;
import com.allania.star.personalcenter.modules.personal.model.PersonalServiceType;
import com.allania.star.personalcenter.modules.personal.ui.SettingsActivity;
import com.allania.star.personalcenter.modules.personal.ui.UserInfoActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PersonalCenterFragment extends BaseCompatFragment
        implements TitleLayout.b, com.allania.star.personalcenter.modules.personal.a_2.h {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private f mMultiTypeAdapter;
    private d mPresenter;
    /**
     * On a matching broadcast, the refresh is posted 200 ms later on the RecyclerView's queue, and
     * only if the view still exists.
     */
    private BroadcastReceiver mQiyuMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.quanoto.message.message_count_change")) {
                if (mRecyclerView != null) {
                    mRecyclerView.postDelayed(() -> refreshRedDot(), 200);
                }
            }
        }

        // Stops early if the fragment is not visible or no data has loaded. Otherwise it finds the
        // first PersonalServiceType with type 1 and stops there whether or not d.Ep() is true.
        // Clearing the flag happens only in onAfterAction action 5.
        private void refreshRedDot() {
            if (!isVisible()) {
                return;
            }

            d presenter = mPresenter;
            // bmu is whatever list onUserInfoLoaded last installed, so it is null before the first
            // load.
            List<com.quanoto.modules.brick.adapter.model.d> list = mMultiTypeAdapter.bmu;
            if (list == null || list.isEmpty()) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                com.quanoto.modules.brick.adapter.model.d info = list.get(i);
                if (info instanceof PersonalServiceType) {
                    PersonalServiceType typeInfo = (PersonalServiceType) info;
                    if (typeInfo.type == 1) {
                        if (d.Ep()) {
                            typeInfo.showRedDot = true;
                            // The item's index i in bmu is passed on, and showServiceRedDot here
                            // rebinds just that row.
                            presenter.bNF.showServiceRedDot(i);
                        }
                        return;
                    }
                }
            }
        }
    };

    @Override
    public int inflateLayoutId() {
        return com.allania.star.personalcenter.a_2.d.fragment_personal;
    }

    @Override
    public void bindView() {
        mTitleLayout = getMRootView().findViewById(com.allania.star.personalcenter.a_2.c.header);
        mTitleLayout.setOnTitleActionListener(this);
        mRefreshLayout = getMRootView().findViewById(com.allania.star.personalcenter.a_2.c.personal_refreshlayout);
        mRecyclerView = (RecyclerView) getMRootView().findViewById(com.allania.star.personalcenter.a_2.c.personal_recyclerview);
        // Both gestures are off, so data is reloaded only through the presenter calls in initData,
        // onResume and the no-network retry.
        mRefreshLayout.setEnableRefresh_2(false);
        mRefreshLayout.setEnableLoadMore_2(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Every holder class that the presenter's page data can contain has to be registered here
        // before the adapter is built from this registry.
        h registry = new g()
                .L(PersonalUserInfoHoler.class)
                .L(PersonalDividerHolder.class)
                .L(PersonalOrderTitleHolder.class)
                .L(PersonalOrderItemHolder.class)
                .L(PersonalBalanceHolder.class)
                .L(PersonalServiceHolder.class)
                .L(PersonalBottomBannerHolder.class);
        mMultiTypeAdapter = new f(registry);
        // The three-argument a forwards with a null event. On that path action 3 does nothing,
        // because it needs an Integer tab.
        mMultiTypeAdapter.bmy = new c() {
            @Override
            public void a(com.quanoto.modules.brick.adapter.comm.BaseHolder holder, int position) {
                super.a(holder, position);
            }

            @Override
            public void a(com.quanoto.modules.brick.adapter.comm.BaseHolder holder, int action, int postion) {
                onAfterAction(holder, action, postion, null);
            }

            @Override
            public void onAfterAction(com.quanoto.modules.brick.adapter.comm.BaseHolder holder, int action, int position, Object event) {
                PersonalCenterFragment.this.onAfterAction(holder, action, position, event);
            }
        };
        mMultiTypeAdapter.bmv = this;
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void initPresenter() {
        // initData, onResume, the retry listener and the receiver all read mPresenter, so it must
        // exist before them.
        mPresenter = new d();
        mPresenter.a(this);
    }

    @Override
    public void initData() {
        // endLoading is called in onUserInfoLoaded and onUserInfoLoadFailed.
        showLoadingTranslate();
        // The guard keeps a repeated initData from registering twice, and registerSticky also
        // delivers sticky events posted earlier.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        mPresenter.En();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getContext is null when the fragment is detached, and then no receiver is registered.
        if (getContext() != null) {
            getContext().registerReceiver(mQiyuMsgReceiver, new IntentFilter("com.quanoto.message.message_count_change"));
        }
        x.x(getActivity());
        mPresenter.Eo();
    }

    @Override
    public void onPause() {
        if (getContext() != null) {
            // This unregisters what onResume registered, keeping the receiver active only while
            // the page is resumed.
            getContext().unregisterReceiver(mQiyuMsgReceiver);
        }
        super.onPause();
    }

    @Override
    public void onUserInfoLoaded(List<com.quanoto.modules.brick.adapter.model.d> pageData) {
        endLoading();
        mRefreshLayout.finishRefresh_2();
        // The whole list is replaced and fully rebound. Later red-dot updates then mutate items
        // inside this list.
        mMultiTypeAdapter.bmu = pageData;
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showServiceRedDot(int position) {
        mMultiTypeAdapter.notifyItemChanged(position);
    }

    @Override
    public void onUserInfoLoadFailed(int code, String errMsg) {
        endLoading();
        mRefreshLayout.finishRefresh_2();
        ac.C(errMsg);
    }

    @Override
    public void onNoNetworkAndCache() {
        showLoadingNoNetwork();
        // The retry repeats the same Eo request that onResume makes.
        setNoNetworkLoadingListener(() -> mPresenter.Eo());
    }

    @Override
    public void notifyUserRoleChanged() {
        // The event is posted sticky so subscribers that register later still receive the latest
        // role change.
        EventBus.getDefault().postSticky(new PersonalEvent());
    }

    @Override
    public void onTitleAction(int i) {
        // Only title action 131072 opens SettingsActivity, and other codes are ignored.
        if (i == 131072) {
            com.quanoto.core.center.router.a_2.bR(getContext())
                    .K(SettingsActivity.class)
                    .start();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticPageType() {
        return "personalPage";
    }

    @Override
    public boolean shouldFlowTrack() {
        return true;
    }

    public void onAfterAction(com.quanoto.modules.brick.adapter.comm.BaseHolder holder, int action, int position, Object event) {
        // The login check runs before every action code, including unknown ones. A logged-out user
        // is always sent to login instead.
        boolean isLogged = com.quanoto.base.service.f.J(com.quanoto.base.service.login.a_2.class).vQ();
        if (!isLogged) {
            toLogin();
            return;
        }

        switch (action) {
            // Actions 1 and 2 both open UserInfoActivity.
            case 1:
            case 2:
                com.quanoto.core.center.router.a_2.bR(getActivity())
                        .K(UserInfoActivity.class)
                        .start();
                break;
            case 3: {
                // The event must be the tab number as an Integer. Tab 4 opens the presenter's bNH
                // URL and skips when it is empty. Any other tab opens the order list route with
                // start_tab set to it. For example, tab 2 sends start_tab 2 and the zone label
                // getZone returns for 2.
                if (event instanceof Integer) {
                    int tab = (int) event;
                    if (tab == 4) {
                        String url = mPresenter.bNH;
                        if (!TextUtils.isEmpty(url)) {
                            com.quanoto.core.center.router.a_2.bR(getActivity())
                                    .eO(url)
                                    .b("com_quanoto_modules_track_skip_action", new SkipAction().startBuild()
                                            .buildZone(getZone(tab))
                                            .commit())
                                    .start();
                        }
                    } else {
                        com.quanoto.core.center.router.a_2.bR(getActivity())
                                .eP("/native/youpin-order-list\\.html")
                                .b("start_tab", tab)
                                .b("com_quanoto_modules_track_skip_action", new SkipAction().startBuild()
                                        .buildZone(getZone(tab))
                                        .commit())
                                .start();
                    }
                }
                break;
            }
            case 4: {
                // Assumes only the balance holder sends action 4, since the holder's item is cast
                // to PersonalBalanceType.
                PersonalBalanceType info = (PersonalBalanceType) holder.getT();
                String url = info.balanceUrl;
                if (!TextUtils.isEmpty(url)) {
                    com.quanoto.core.center.router.a_2.bR(getActivity())
                            .eO(url)
                            .b("com_quanoto_modules_track_skip_action", new SkipAction().startBuild()
                                    .buildZone("提现")
                                    .commit())
                            .start();
                }
                break;
            }
            case 5: {
                PersonalServiceType info = (PersonalServiceType) holder.getT();
                // Clicking the type 1 service clears its red dot and rebinds only that row. It
                // then navigates if actionUrl is not empty, which applies to every service type.
                if (info.type == 1) {
                    if (info.showRedDot) {
                        info.showRedDot = false;
                        mMultiTypeAdapter.notifyItemChanged(position);
                    }
                }
                if (!TextUtils.isEmpty(info.actionUrl)) {
                    com.quanoto.core.center.router.a_2.bR(getActivity())
                            .eO(info.actionUrl)
                            .start();
                }
                break;
            }
            case 6: {
                // Banner taps open the banner URL and do nothing when it is empty.
                PersonalBottomBannerType info = (PersonalBottomBannerType) holder.getT();
                if (!TextUtils.isEmpty(info.url)) {
                    com.quanoto.core.center.router.a_2.bR(getActivity())
                            .eO(info.url)
                            .start();
                }
                break;
            }
            default:
                break;
        }
    }

    private void toLogin() {
        // The login route is started with FLAG_ACTIVITY_CLEAR_TASK passed to the router.
        com.quanoto.core.center.router.a_2.bR(getActivity())
                .eP("/native/youpin-login\\.html")
                .cN(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
    }

    private String getZone(int type) {
        // Tabs 1 to 4 map to their own zone labels. Any other value, such as 0, falls back to the
        // all-orders label.
        switch (type) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "售后/退款";
            default:
                return "全部订单";
        }
    }

}
