/*
 * Hosts one fragment, chosen by intent extras, in the window's content view, and applies the
 * theme, animations, soft input mode and status bar style given by further extras. onCreate sets
 * the container id and calls setTheme before super.onCreate, then reads the statistic extras and
 * calls ensureFragment. ensureFragment reuses a fragment found by tag or creates one from a class
 * name. The resulting mFragment gets forwarded activity results and supplies the statistic page
 * type. A positive "activity_limit" extra finishes instances of this activity that host the same
 * fragment class, in ActivityStack's list order.
 */
package com.quanoto.modules.brick.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmefen.yiupin.R;

import app.util.ActivityStack;
import app.util.StatusBarUtils;

import java.util.List;

public class SingleFragmentActivity extends BaseEventActivity {

    /**
     * The hosted fragment; it stays null when no fragment matches the tag extra and no class name
     * extra is given.
     */
    private Fragment mFragment;
    /**
     * Set in onCreate to android.R.id.content, so the fragment fills the window's content area.
     */
    private int mContainerViewId;
    private String mStatisticType = "";
    private String mStatisticID = "";

    /**
     * Returning true makes SwipeBackActivity skip the launch animation and never create its swipe
     * layout.
     */
    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    /**
     * The parameter named fragmentTag holds the class name passed to Fragment.instantiate, while
     * clsName is the manager tag. The commit is asynchronous, so the returned fragment is not yet
     * in the manager's list when this returns.
     */
    private Fragment addFragmentByTag(String fragmentTag, String clsName, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(clsName);
        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            fragment = Fragment.instantiate(this, fragmentTag, bundle);
            ft.add(mContainerViewId, fragment, clsName);
            ft.commit();
        } else {
            // A found fragment that is detached is reattached; one that is already attached is
            // returned as is.
            if (fragment.isDetached()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.attach(fragment);
                ft.commit();
            }
        }

        return fragment;
    }

    private void ensureFragment() {
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        String clsName = intent.getStringExtra("fragment_tag");
        // After the activity is recreated, the fragment manager restores its fragments, so this
        // tag lookup finds the old one and no duplicate is added.
        mFragment = getSupportFragmentManager().findFragmentByTag(clsName);
        if (mFragment == null) {
            String fragmentTag = intent.getStringExtra("fragment_name");
            // A missing or empty class name leaves mFragment null, and no fragment is shown.
            if (!TextUtils.isEmpty(fragmentTag)) {
                mFragment = addFragmentByTag(fragmentTag, clsName, intent.getBundleExtra("fragment_argu"));
            }
        }

        // 相同Fragment的SingleFragmentActivity数量达到上限时，关闭已有的实例
        int limit = intent.getIntExtra("activity_limit", 0);
        // The limit extra defaults to 0, which turns limiting off.
        if (limit > 0 && null != mFragment) {
            try {
                String limitClsName = mFragment.getClass().getName();
                List<Activity> activities = ActivityStack.getActivities();
                int count = 0;
                for (Activity activity : activities) {
                    if (activity instanceof SingleFragmentActivity) {
                        SingleFragmentActivity singleFragmentActivity = (SingleFragmentActivity) activity;
                        List<Fragment> list = singleFragmentActivity.getSupportFragmentManager().getFragments();
                        // Only activities holding exactly one fragment of the same class are
                        // counted.
                        if (list != null && list.size() == 1) {
                            if (limitClsName.equals(list.get(0).getClass().getName())) {
                                count++;
                            }
                        }
                    }
                }

                // Matches are finished in list order until count drops below the limit; with limit
                // 2 and three matches, count goes 3 to 2 to 1, so two are finished.
                for (Activity oldActivity : activities) {
                    if (count < limit) {
                        break;
                    }
                    if (oldActivity instanceof SingleFragmentActivity) {
                        SingleFragmentActivity oldSingleFragmentActivity = (SingleFragmentActivity) oldActivity;
                        List<Fragment> allFragment = oldSingleFragmentActivity.getSupportFragmentManager().getFragments();
                        if (allFragment != null && allFragment.size() == 1) {
                            if (limitClsName.equals(allFragment.get(0).getClass().getName())) {
                                oldSingleFragmentActivity.finish();
                                count--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The exit animation is set after super.finish; an extra of -1 or none keeps the default
     * transition.
     */
    @Override
    public void finish() {
        super.finish();

        int anim = getIntent().getIntExtra("theme_anim_exit", -1);
        if (anim != -1) {
            overridePendingTransition(R.anim.anim_no, anim);
        }
    }

    @Override
    public String getStatisticPageType() {
        // The fragment's own page type takes priority over the "str_statistic_type" extra.
        if (mFragment instanceof BaseFragment) {
            return ((BaseFragment) mFragment).getStatisticPageType();
        }
        return TextUtils.isEmpty(mStatisticType) ? super.getStatisticPageType() : mStatisticType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() == null) {
            finish();
            return;
        }

        mContainerViewId = android.R.id.content;

        // Runs before super.onCreate so the theme and soft input mode are set before the window
        // content is built.
        setTheme();
        super.onCreate(savedInstanceState);
        mStatisticType = getIntent().getStringExtra("str_statistic_type");
        mStatisticID = getIntent().getStringExtra("str_statistic_id");
        ensureFragment();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("theme_status_bar_white", false)) {
            StatusBarUtils.setLightStatusBar(this);
        }
    }

    /**
     * Each extra uses -1 as "not given"; the enter animation is paired with R.anim.anim_no for the
     * outgoing screen.
     */
    public void setTheme() {
        int theme = getIntent().getIntExtra("theme", -1);
        if (theme != -1) {
            setTheme(theme);
        }

        int enterAnim = getIntent().getIntExtra("theme_anim_enter", -1);
        if (enterAnim != -1) {
            overridePendingTransition(enterAnim, R.anim.anim_no);
        }

        int softInputMode = getIntent().getIntExtra("theme_soft_input_flag", -1);
        if (softInputMode != -1) {
            getWindow().setSoftInputMode(softInputMode);
        }
    }
}
