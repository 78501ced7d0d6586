/*
 * Lets the user pick an address inside a right-hand drawer that covers 85% of the screen width.
 * onCreate puts a list of saved addresses into the drawer container, and the "add" and "no
 * address" callbacks swap in a region selector. onPostCreate opens the drawer after a short delay.
 * Closing the drawer for any reason finishes the activity, so each selection path first sets
 * RESULT_OK with a Contact under ADDRESS_INFO and then calls closePage. When NEED_SAVE is true,
 * which is the default, the choice is also written to AddressCache and, for a saved contact, to
 * preferences.
 */
package com.allania.star.personalcenter.modules.address.activity;

import com.zalmefen.yiupin.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.brick.component.BaseActivity;
import com.allania.star.personalcenter.modules.address.widget.AddressListWidget;
import com.allania.star.personalcenter.modules.address.widget.AddressSelectWidget;

import app.json2.JsonParser;
import app.support.ThreadPools;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util2.CommonUtils;
import lib.kit.core.lifecycle.LifecycleRunnable;
import lib.kit.service.address.cache.AddressCache;

/**
 * 选择地址页面
 */
@Deprecated
public class AddressSelectedActivity extends BaseActivity {
    public static final String DEFAULT_ID = "default_id";
    public static final String NEED_SAVE = "need_save";

    public static final String ADDRESS_INFO = "address_info";
    /**
     * Computed once when the class loads and never recomputed. For example, a 1080 px wide screen
     * gives 918 px.
     */
    public static final int FILTER_WINDOW_WIDTH = (int) (ScreenUtils.getScreenWidth() * 0.85);

    public DrawerLayout mMainDrawerLayout;
    public FrameLayout mContainer;

    public AddressSelectWidget mSelectWidget;
    /**
     * Read from the launching intent in onCreate; it decides whether selections are persisted.
     */
    public boolean mNeedSave;

    /**
     * 打开此页面
     */
    public static void launch(Fragment fragment,
                              final int requestCode,
                              boolean needSave,
                              long defaultId) {
        final Intent intent = new Intent(fragment.getActivity(), AddressSelectedActivity.class);
        intent.putExtra(NEED_SAVE, needSave);
        intent.putExtra(DEFAULT_ID, defaultId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity,
                              final int requestCode,
                              boolean needSave,
                              long defaultId) {
        final Intent intent = new Intent(activity, AddressSelectedActivity.class);
        intent.putExtra(NEED_SAVE, needSave);
        intent.putExtra(DEFAULT_ID, defaultId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, back only closes it, and the drawer listener then finishes the
        // page. The default back action runs only when the drawer is already closed.
        if (!closePage()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the drawer was open and a close was requested; finishing the activity
     * happens later, in onDrawerClosed.
     */
    public final boolean closePage() {
        boolean closed = false;
        if (mMainDrawerLayout.isDrawerOpen(Gravity.END)) {
            mMainDrawerLayout.closeDrawer(Gravity.END);
            closed = true;
        }
        return closed;
    }

    /**
     * 延迟打开侧滑抽屉
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LifecycleRunnable openDrawerTask = new LifecycleRunnable(new Runnable() {
            @Override
            public void run() {
                // Skips the open when the views are gone or the drawer is already open, for
                // example after showSelectAddress ran within the delay.
                if (mMainDrawerLayout == null || mMainDrawerLayout.isDrawerOpen(Gravity.END)) {
                    return;
                }
                mMainDrawerLayout.openDrawer(Gravity.END);
            }
        }, this);
        Handler handler = ThreadPools.mainHandler;
        if (handler != null) {
            // The drawer opens 200 ms after creation; if mainHandler is null it is never opened
            // automatically.
            handler.postDelayed(openDrawerTask, 200L);
        }
    }

    public final void showSelectAddress() {
        // The selector replaces the address list in the same container at the same width.
        ViewGroup.LayoutParams paramsSelectAddress = new ViewGroup.LayoutParams(FILTER_WINDOW_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.removeAllViews();
        mContainer.addView(mSelectWidget, paramsSelectAddress);
        mMainDrawerLayout.openDrawer(Gravity.END);
    }

    /**
     * 滑动关闭监听
     */
    public DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Any close, including a user swipe, ends the activity with whatever result was set
            // beforehand.
            finish();
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate to remove the activity's enter animation, leaving the
        // drawer slide as the visible transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_selected_activity);
        final AddressListWidget addressListWidget = new AddressListWidget(this);
        mSelectWidget = new AddressSelectWidget(this);

        mMainDrawerLayout = (DrawerLayout) findViewById(R.id.address_selected_main);
        mContainer = (FrameLayout) findViewById(R.id.address_select_container);

        //设置内容部分的宽度
        ViewGroup.LayoutParams params1 = mContainer.getLayoutParams();
        // Keeps the container the same width as the widgets placed in it.
        params1.width = FILTER_WINDOW_WIDTH;
        mContainer.setLayoutParams(params1);

        ViewGroup.LayoutParams paramsAddress = new ViewGroup.LayoutParams(FILTER_WINDOW_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(addressListWidget, paramsAddress);
        //设置dl监听。抽屉打开，关闭时操作
        mMainDrawerLayout.addDrawerListener(mDrawerListener);
        // Defaults to true when the extra is absent.
        mNeedSave = getIntent().getBooleanExtra(NEED_SAVE, true);

        // Defaults to 0 when the caller passed no default id.
        addressListWidget.setDefaultId(getIntent().getLongExtra(DEFAULT_ID, 0));
        addressListWidget.setListener(new AddressListWidget.OnContactSelectListener() {
            @Override
            public void onAddClick() {
                showSelectAddress();
            }

            @Override
            public void onNoAddress() {
                // Without a saved address the user picks a region instead.
                showSelectAddress();
            }

            @Override
            public void onContactSelect(Contact contact) {
                Intent intent = new Intent();
                intent.putExtra(ADDRESS_INFO, contact);
                // The result is set before closePage so it is already in place when the
                // drawer-closed listener calls finish.
                setResult(RESULT_OK, intent);

                if (mNeedSave) {
                    if (CommonUtils.isNotEmpty(contact)) {
                        // The chosen contact's JSON form is kept under "lastModifiyAddress".
                        PreferenceUtils.putStringWithContext("lastModifiyAddress", JsonParser.toJsonString(contact));
                    }

                    // The cache receives the contact's district code, id and street address.
                    AddressCache.save(contact.getDistrictCode(), contact.getId(), contact.getAddress());
                }
                closePage();
            }
        });

        mSelectWidget.setSelectListener(new AddressSelectWidget.SelectListener() {
            @Override
            public void onAddressSelected(String provinceName, String provinceCode, String cityName, String cityCode, String districtName, String districtCode) {

                Intent intent = new Intent();
                // This Contact holds only region names and codes; it has no id and no street
                // address.
                Contact contact = new Contact();
                contact.setProvinceCode(provinceCode);
                contact.setProvinceName(provinceName);
                contact.setCityName(cityName);
                contact.setCityCode(cityCode);
                contact.setDistrictName(districtName);
                contact.setDistrictCode(districtCode);
                intent.putExtra(ADDRESS_INFO, contact);
                setResult(RESULT_OK, intent);
                if (mNeedSave) {
                    // For a region choice only the district code is cached, with a null id and a
                    // null address.
                    AddressCache.save(districtCode, null, null);
                }
                closePage();
            }

            @Override
            public void onClose() {
                // Closing the selector closes the drawer, which finishes the activity; this path
                // sets no result.
                closePage();
            }
        });
    }
}
