package com.quanoto.base.ui.recyclerview.holder;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The paged lists' footer (PageAdapter) shows the state its list is in. */
@RunWith(RobolectricTestRunner.class)
public class CommonFooterHolderTest {

    // a failed load, then a load that completes: the footer says all is loaded, not the failure
    @Test
    public void loadedAfterFailureShowsLoadedText() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        CommonFooterHolder holder = new CommonFooterHolder(parent);
        holder.bindData(3);
        holder.bindData(1);
        TextView label = (TextView) holder.getView(R.id.bottom_loaded_tv);
        assertEquals(parent.getContext().getString(R.string.bottom_loading_layout_bottom_loaded_tv), label.getText().toString());
    }
}
