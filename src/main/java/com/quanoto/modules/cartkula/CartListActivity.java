/*
 * Hosts CartListFragment as a standalone cart page, separate from the home tab. onCreate sets the
 * layout and builds the fragment with is_home_tab set to false. Any still-attached fragment of the
 * same class left under the same tag is removed in its own transaction, and then the new fragment
 * is added into the R.id.ge container. The page reports the statistic type "cartPage" and turns
 * off flow tracking.
 */
package com.quanoto.modules.cartkula;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zalmefen.yiupin.R;
import com.quanoto.annotation.page.Page;
import com.quanoto.base.util.ActivityUtil;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.component.BaseFragment;

@Page
public class CartListActivity extends BaseActivity {
    private static final String TAG = CartListActivity.class.getSimpleName();

    @Override
    public String getStatisticPageType() {
        return "cartPage";
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        Bundle bundle = new Bundle();
        // The argument bundle marks this instance as not being the home tab.
        bundle.putBoolean("is_home_tab", false);
        BaseFragment fragment = CartListFragment.newInstance(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = TAG;
        // Removal and adding run in separate try blocks, so a failure while clearing the old
        // fragment still lets the new one be added; exceptions are only printed.
        try {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(tag);
            // Only a leftover fragment of the same class that is still attached is handled: it is
            // detached and removed, and that transaction is committed before the new fragment is
            // added.
            if (findFragmentByTag != null && findFragmentByTag.getClass() == fragment.getClass() && !findFragmentByTag.isDetached()) {
                beginTransaction.detach(findFragmentByTag);
                beginTransaction.remove(findFragmentByTag);
                beginTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            FragmentTransaction beginTransaction2 = fragmentManager.beginTransaction();
            beginTransaction2.add(R.id.ge, fragment, tag);
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the add can then be lost if that state is restored.
            beginTransaction2.commitAllowingStateLoss();
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        // Activity setup runs after the fragment transactions have been committed.
        ActivityUtil.setupActivity(this);
    }
}
