/*
 * Debug screen with four buttons. Each button swaps a different exposure test fragment into the
 * R.id.n2 container.
 */
package com.quanoto.modules.debugpanel.exposure;

import android.os.Bundle;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;

public class ExposureTestActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a7);
        // Each click builds a new fragment, and replace removes whatever fragment was in n2, so
        // the chosen test starts fresh. The transaction is not added to the back stack, so Back
        // does not return to the previous fragment.
        findViewById(R.id.m4).setOnClickListener(view -> getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.n2, new ExposureTestListViewFragment(), null)
                .commit()
        );
        findViewById(R.id.m5).setOnClickListener(view -> getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.n2, new ExposureTestRecyclerViewFragment(), null)
                .commit()
        );
        findViewById(R.id.m6).setOnClickListener(view -> getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.n2, new ExposureTestScrollViewFragment(), null)
                .commit()
        );
        findViewById(R.id.m7).setOnClickListener(view -> getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.n2, new ExposureTestViewPagerFragment(), null)
                .commit()
        );
    }

}
