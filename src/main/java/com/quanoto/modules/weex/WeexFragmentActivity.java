/*
 * Opens a screen whose only content is a WeexFragment for the bundle id "CommentDetail", with
 * fixed mainId and type arguments, placed into activity_weex_container.
 */
package com.quanoto.modules.weex;

import android.os.Bundle;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;

public class WeexFragmentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_weex);
        initWeexContainerFragment();
    }

    private void initWeexContainerFragment() {
        final String bundleId = "CommentDetail";
        WeexFragment fragment = new WeexFragment();
        Bundle bundle = new Bundle();
        // These string arguments reach the page as init data when the fragment renders. The
        // transaction commits even after state has been saved, and every onCreate replaces the
        // fragment.
        bundle.putString("bundleId", bundleId);
        bundle.putString("mainId", "95049");
        bundle.putString("type", "6");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(
                R.id.activity_weex_container, fragment).commitAllowingStateLoss();
    }
}
