package com.allania.base.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid that measures all its rows keeps an exact size when it has no items. */
@RunWith(RobolectricTestRunner.class)
public class FullyGridLayoutManagerTest {

    // a three-span grid with no items, measured at exactly 200x100, is 100 high, not 300
    @Test
    public void emptyGridKeepsExactHeight() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new FullyGridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(100, list.getMeasuredHeight());
    }
}
