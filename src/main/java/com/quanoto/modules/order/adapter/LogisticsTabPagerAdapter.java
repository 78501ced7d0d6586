/*
 * Builds each package page in code. instantiateItem lays out a scrolling column of content and
 * time pairs for billList's entry at that position, and destroyItem removes it again. getCount and
 * getPageTitle both follow billList, so the tabs and pages stay in step as long as billList is set
 * before notifyDataSetChanged.
 */
package com.quanoto.modules.order.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quanoto.modules.order.model.detail.WayBill;
import com.quanoto.modules.order.model.detail.WayBill4View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per package of the logistics page: its tracking entries, newest first as the server
 * sends them, each with its time. The tab of a page reads "包裹N".
 */
public class LogisticsTabPagerAdapter extends PagerAdapter {
    public List<WayBill4View> billList = new ArrayList<>();
    public View.OnClickListener clickListener;
    private final Context mContext;

    public LogisticsTabPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null billList counts as no pages.
        return billList == null ? 0 : billList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "包裹" + (position + 1);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ScrollView page = new ScrollView(mContext);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels, cut down by the int cast: at density 2.75 it is 33 px.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        // A package without tracking entries still gets an empty, padded page.
        List<WayBill> entries = billList.get(position).getWayBill();
        if (entries != null) {
            for (WayBill entry : entries) {
                TextView content = new TextView(mContext);
                content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                content.setText(entry.getContext());
                TextView time = new TextView(mContext);
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                time.setText(entry.getTime());
                // The bottom padding under each time separates one entry from the next.
                time.setPadding(0, 0, 0, padding);
                list.addView(content);
                list.addView(time);
            }
        }
        page.addView(list);
        // Set on the scroll view of every page, so a tap on a page reports to the same
        // clickListener.
        page.setOnClickListener(clickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so a new billList replaces the stale pages.
        return POSITION_NONE;
    }
}
