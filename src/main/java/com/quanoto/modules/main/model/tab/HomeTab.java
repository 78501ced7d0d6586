/*
 * Enumerates the home screen's bottom tabs, each with a numeric type kept as its string tag plus
 * default icon and label resources. fragment() picks the fragment class for each tab, several of
 * them through feature switches with built-in defaults. fillExtras adds matching arguments such as
 * a web address or a page key. buildTab registers a tab with the host and keeps a weak reference
 * so that refreshTab can later swap the fragment and arguments. Until buildTab has run, or once
 * the host is collected, refreshTab does nothing.
 */
package com.quanoto.modules.main.model.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.tabhost.QuanotoFragmentTabHost;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.brick.component.dinamicx.YpDXFragment;
import com.quanoto.modules.home.HomeFragment;
import com.quanoto.modules.home.HomeRaxFragment;
import com.quanoto.modules.main.manager.MainManager;
import com.quanoto.modules.shopkeeper.ShopkeeperFragment;
import com.allania.star.classify.ClassifyFragment;
import com.allania.star.sdk.webview.WebviewFragment;

import java.lang.ref.WeakReference;

import lib.platform.core.base.service.switches.FeatureSwitch;

/**
 * @description 首页底部各tab配置类
 */
public enum HomeTab {
    //首页
    TAB_HOME(1, R.drawable.hq, R.string.pp) {
        // Reads the same switch and default as fillExtras below, so the extras match the fragment
        // chosen here.
        @Override
        public Class<? extends BaseFragment> fragment() {
            return FeatureSwitch.INSTANCE.getBoolean("h5HomePage", true) ? HomeRaxFragment.class : HomeFragment.class;
        }

        @Override
        public void fillExtras(Bundle extras) {
            super.fillExtras(extras);
            if(FeatureSwitch.INSTANCE.getBoolean("h5HomePage", true)) {
                // Unlike the other tabs, this overwrites any web_url already present in the
                // bundle.
                extras.putString("web_url", "https://m.store.example/shopkeeper/home?_fullscreen=true");
            }
        }
    },
    //分类
    TAB_CLASSIFY(2, R.drawable.ho, R.string.pn) {
        @Override
        public Class<? extends BaseFragment> fragment() {
            return ClassifyFragment.class;
        }
    },
    //开店
    TAB_SHOP(3, R.drawable.ht, R.string.pt) {
        @Override
        public Class<? extends BaseFragment> fragment() {
            // The native page is off by default, so unless the switch is set this tab shows the
            // web view.
            return FeatureSwitch.INSTANCE.getBoolean("nativeShopkeeperPage", false) ? ShopkeeperFragment.class : WebviewFragment.class;
        }

        @Override
        public void fillExtras(Bundle extras) {
            super.fillExtras(extras);
            if(!FeatureSwitch.INSTANCE.getBoolean("nativeShopkeeperPage", false)
                    && !extras.containsKey("web_url")) {
                extras.putString("web_url", "https://m.store.example/shopkeeper/shop/manage");
            }
        }
    },
    TAB_PERSONAL(5, R.drawable.hr, R.string.pq) {
        @Override
        public Class<? extends BaseFragment> fragment() {
            return FeatureSwitch.INSTANCE.getBoolean("h5MinePage", true) ? WebviewFragment.class : YpDXFragment.class;
        }

        @Override
        public void fillExtras(Bundle extras) {
            super.fillExtras(extras);
            if(FeatureSwitch.INSTANCE.getBoolean("h5MinePage", true)) {
                if (!extras.containsKey("web_url")) {
                    extras.putString("web_url", "https://m.store.example/shopkeeper/mine?_fullscreen=true");
                }
            }else {
                // The non-web fragment is given a page key instead of an address.
                extras.putString("pageKey", "myPage");
            }
        }
    },
    /**
     * Keeps the base fillExtras, so this enum adds no arguments for it.
     */
    @Deprecated
    TAB_MESSAGE(6, R.drawable.hs, R.string.pr) {
        @Override
        public Class<? extends BaseFragment> fragment() {
            return WebviewFragment.class;
        }
    },
    TAB_H5(7, R.drawable.ht, R.string.pt) {
        @Override
        public Class<? extends BaseFragment> fragment() {
            return WebviewFragment.class;
        }

        @Override
        public void fillExtras(Bundle extras) {
            super.fillExtras(extras);
            if (!extras.containsKey("web_url")) {
                extras.putString("web_url", "https://m.store.example/shopkeeper/shop/manage");
            }
        }
    };

    /**
     * Compares the string form of tabType with each tag. Tags 1, 2, 3, 5, 6 and 7 exist, so an
     * unknown type such as 4 returns null, which callers must handle.
     */
    public static HomeTab findTabByTag(int tabType) {
        HomeTab[] values = values();
        for (HomeTab tab : values) {
            if (TextUtils.equals(String.valueOf(tabType), tab.tag)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * 不同tab在tabhost中的下标
     */
    public int index;
    /**
     * tab对应的唯一标识
     */
    public final String tag;
    /**
     * 缺省的图标和文案资源
     */
    public final int defaultDrawableId;
    public final int defaultStringId;
    /**
     * 弱引用持有tabHost
     */
    public WeakReference<QuanotoFragmentTabHost> refTabHost;

    /**
     * Only the string form of tabType is kept; the int itself is not stored.
     */
    HomeTab(int tabType, int defaultDrawableId, int defaultStringId) {
        this.tag = String.valueOf(tabType);
        this.defaultDrawableId = defaultDrawableId;
        this.defaultStringId = defaultStringId;
    }

    /**
     * 给tab的fragment增加传入参数
     */
    public void fillExtras(Bundle extras) {
    }

    /**
     * 不同tab对应的fragment类
     */
    public abstract Class<? extends BaseFragment> fragment();

    /**
     * build tab
     */
    public void buildTab(QuanotoFragmentTabHost tabHost, int index) {
        // Enum constants are single shared instances, so index and refTabHost belong to the
        // constant, and a later buildTab on another host replaces them.
        this.index = index;

        Context context = tabHost.getContext();
        Bundle extras = new Bundle();
        // createTabView runs before fillExtras and receives the same Bundle, so anything it writes
        // is seen by the containsKey checks in fillExtras.
        View v = MainManager.INSTANCE.createTabView(context, this, extras);

        fillExtras(extras);

        // The tag doubles as the tab spec id.
        tabHost.addTab(tabHost
                .newTabSpec(this.tag)
                .setIndicator(v), fragment(), extras);

        //弱引用持有tabhost
        refTabHost = new WeakReference<>(tabHost);
    }

    /**
     * Extras come from the caller and fillExtras only adds to them, so a web_url already in the
     * bundle survives for tabs that check containsKey.
     */
    public void refreshTab(int index, Bundle extras) {
        if (refTabHost == null || refTabHost.get() == null) {
            return;
        }
        this.index = index;
        fillExtras(extras);
        QuanotoFragmentTabHost tabHost = refTabHost.get();
        tabHost.refreshTab(index, fragment(), extras);
    }
}
