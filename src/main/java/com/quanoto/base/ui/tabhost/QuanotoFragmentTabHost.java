/*
 * Shows fragment-backed tabs in a TabHost. TabHost itself only shows empty placeholder views, and
 * the real content is fragments in containerId. setup must come before addTab, because addTab uses
 * the stored context and setup makes this view TabHost's own listener. Each switch goes through
 * doTabChanged, which detaches the current tab's fragment and attaches or creates the new one in a
 * single transaction. currentTab, lastTag and attached are shared by the callbacks and decide
 * whether a switch touches fragments at all.
 */
package com.quanoto.base.ui.tabhost;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * The bottom-tab host of the main screen: a TabHost whose tabs are fragments shown in one
 * container. Besides switching fragments it remembers the tab shown before the last switch
 * (getLastTag) and lets a tab be given another fragment class later (refreshTab).
 */
public class QuanotoFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Per-tab record. clss and args can change so that refreshTab can swap the fragment class.
     * fragment stays null until the tab is first shown or a fragment is found under its tag.
     */
    static final class TabInfo {
        final String tag;
        Class<?> clss;
        Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * TabHost needs content for each tab, so this supplies an empty view with zero minimum size.
     */
    static final class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The tab whose fragment is attached. It is null before the first switch, and refreshTab
     * clears it so that doTabChanged rebuilds the tab.
     */
    private TabInfo currentTab;
    private String lastTag;
    /**
     * While false, tab changes create no fragment transactions and addTab skips the lookup of
     * restored fragments.
     */
    private boolean attached;

    public QuanotoFragmentTabHost(Context context) {
        super(context, null);
    }

    public QuanotoFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // The super call registers this view with TabHost. The override below only stores the
        // caller's listener, which onTabChanged calls afterwards.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (attached) {
            // A fragment restored for this tag stays detached until its tab is selected.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                fragmentManager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    /**
     * Gives the tab at index another fragment class and arguments; a fragment already made for it
     * is removed, and a shown tab is rebuilt at once.
     */
    public void refreshTab(int index, Class<?> clss, Bundle args) {
        if (index < 0 || index >= tabs.size() || fragmentManager == null) {
            return;
        }
        TabInfo info = tabs.get(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The old fragment is removed in the same transaction that may add its replacement.
        if (info.fragment != null) {
            ft.remove(info.fragment);
            info.fragment = null;
        }
        info.clss = clss;
        info.args = args;
        // Clearing currentTab keeps doTabChanged from treating the tab as unchanged, so it creates
        // the new class right away.
        if (info == currentTab) {
            currentTab = null;
            doTabChanged(info.tag, ft);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The tag of the tab that was shown before the last switch, or null before any switch.
     */
    public String getLastTag() {
        return lastTag;
    }

    public Fragment getFragmentForTag(String tag) {
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                // A tab not yet taken over falls back to the manager's fragment under the same
                // tag.
                return info.fragment != null ? info.fragment : fragmentManager.findFragmentByTag(tag);
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (fragmentManager == null) {
            return;
        }
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // Fragments restored by the manager are taken over; only the current tab stays attached.
        for (TabInfo info : tabs) {
            // Each tab takes the fragment the manager already holds under its tag, or null if
            // there is none.
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                if (info.tag.equals(currentTag)) {
                    currentTab = info;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(info.fragment);
                }
            }
        }
        // If the current tab's fragment was found attached, currentTab already equals it and ft
        // comes back unchanged. Otherwise the current tab is created or attached here.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the transaction at once, so the tab's fragment exists when attachment returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Read before doTabChanged replaces currentTab. Switching from tab "a" to "b" sets lastTag
        // to "a".
        lastTag = currentTab != null ? currentTab.tag : null;
        // While detached only currentTab stays stale. onAttachedToWindow catches up later using
        // getCurrentTabTag.
        if (attached && fragmentManager != null) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        // The loop does not stop at the first match, so with a duplicate tag the last tab wins.
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                newTab = info;
            }
        }
        // For an unknown tag or the tab already shown, the given transaction (possibly null) is
        // returned unchanged, so callers commit only when it is not null.
        if (newTab == null || currentTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (currentTab != null && currentTab.fragment != null) {
            ft.detach(currentTab.fragment);
        }
        if (newTab.fragment == null) {
            // A new fragment comes from the manager's FragmentFactory by class name. It is added
            // under the tab's tag so that findFragmentByTag finds it again after a restore.
            newTab.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        currentTab = newTab;
        return ft;
    }
}
