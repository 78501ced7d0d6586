/*
 * A debug screen with a ViewPager of ten TextView pages whose exposure is reported through
 * ExposureFacade and ExposurePagerAdapter. onCreateView inflates the layout and registers the
 * pager with this fragment, and onViewCreated then builds the pages and sets the adapter. The
 * adapter returns the same prebuilt TextView for a position each time. It adds that view to the
 * container in createPageView and removes it in destroyItem. It does not bind views to tracks
 * itself; it supplies a track for a position through getExposureTrack.
 */
package com.quanoto.modules.debugpanel.exposure;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposurePagerAdapter;
import com.quanoto.modules.track.exposure.ExposureFacade;

import java.util.ArrayList;
import java.util.List;

public class ExposureTestViewPagerFragment extends BaseFragment {
    ViewPager mViewPager;

    /**
     * Builds a new VIEW_PAGER track on every call, with the given id and a single ExposureItem
     * that has fixed values.
     */
    private static ExposureTrack createExposureTrack(String id) {
        ExposureTrack track = new ExposureTrack();
        track.setActionType("VIEW_PAGER");
        track.setId(id);
        List<ExposureItem> list = new ArrayList<>();
        ExposureItem item = new ExposureItem();
        item.trackid = "A";
        item.Zone = "A";
        item.resId = "0.0.0.0";
        list.add(item);
        track.setExContent(list);
        return track;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h7, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.a0o);
        ExposureFacade.registerExposure(this, mViewPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ten page views are built once and reused; a view can have only one parent, so
        // destroyItem must remove a page before createPageView can add it again.
        List<TextView> pageViews = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TextView textView = new TextView(getContext());
            // The text has no space after the colon, the same format getExposureTrack uses for
            // ids, so page 3 shows "VIEW_PAGER:3" and its track id is also "VIEW_PAGER:3".
            textView.setText("VIEW_PAGER:" + i);
            pageViews.add(textView);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(getContext(), pageViews));
    }

    final class ViewPagerAdapter extends ExposurePagerAdapter {
        Context context;
        List<TextView> pageViews;

        public ViewPagerAdapter(Context context, List<TextView> pageViews) {
            this.context = context;
            this.pageViews = pageViews;
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            // createPageView returns the TextView itself, and this checks by identity whether the
            // given view is that object.
            return arg0 == arg1;
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the object is one of the TextView pages.
            container.removeView((TextView) object);
        }

        @Override
        public final ExposureTrack getExposureTrack(int position) {
            // The id depends only on the position, e.g. position 3 gives "VIEW_PAGER:3".
            return createExposureTrack("VIEW_PAGER:" + position);
        }

        @Override
        public final View createPageView(ViewGroup container, int position) {
            TextView view = pageViews.get(position);
            container.addView(view);
            return view;
        }
    }
}
