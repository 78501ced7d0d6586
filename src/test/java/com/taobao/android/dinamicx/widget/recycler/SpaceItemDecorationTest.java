/*
 * Lays out a three-column vertical staggered grid of four items in a 1080 by 1920 RecyclerView
 * with SpaceItemDecoration(20, 30, 30, 3), then checks the children's left and right edges. The
 * adapter makes item 0 a full-span banner and the others one-column cells 100 pixels tall. measure
 * and layout are called directly, so the children get positions without the list being attached to
 * a window.
 */
package com.taobao.android.dinamicx.widget.recycler;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DinamicX list helpers: grid items sit leftGap in from the edge and columnGap apart; a full-span item gets both side gaps. */
@RunWith(RobolectricTestRunner.class)
public class SpaceItemDecorationTest {

    @Test
    public void columnsKeepTheirGaps() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // As the column arithmetic below shows, 20 is the gap between columns, the two 30s are the
        // outer side gaps, and 3 is the column count.
        list.addItemDecoration(new SpaceItemDecoration(20, 30, 30, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(-1, 100);
                // Only view type 1 is full span; the size is -1 wide and 100 tall.
                params.setFullSpan(viewType == 1);
                cell.setLayoutParams(params);
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                // Only position 0 becomes the banner; positions 1 to 3 fill one row of three
                // columns.
                return position == 0 ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View banner = list.getChildAt(0);
        // The full-span banner runs from 30 to 1050, so it is 30 in from each side.
        assertEquals(30, banner.getLeft());
        assertEquals(1050, banner.getRight());
        // Columns are (1080 - 2 * 20 - 30 - 30) / 3 = 326 wide: at 30, at 30 + 326 + 20, and the last ends 30 from the edge.
        assertEquals(30, list.getChildAt(1).getLeft());
        assertEquals(376, list.getChildAt(2).getLeft());
        // 724 + 326 = 1050, which is 30 short of 1080, so the third column's right edge lines up
        // with the banner's.
        assertEquals(724, list.getChildAt(3).getLeft());
    }
}
