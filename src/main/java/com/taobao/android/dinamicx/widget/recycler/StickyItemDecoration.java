/*
 * Draws pinned section headers over a RecyclerView and reserves space above sticky items, using an
 * IStickyAdapter to find each position's section. getSectionHolder returns one bound holder per
 * sticky position. It looks first in mWfSectionArray, then in the mSectionScrapArray pool by view
 * type, and creates a new holder only if both are empty. scrapSectionHolder moves holders back
 * into that pool. getItemOffsets rebuilds mDrawnSections, detaches header views in mSectionLayout
 * whose sections are no longer shown, and inserts space for sticky items. onDrawOver then paints
 * the headers, pinning the first visible section's header and letting the next section push it up.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamic.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Cached ViewHolders by view type.
     */
    public SparseArray<List<RecyclerView.ViewHolder>> mSectionScrapArray = new SparseArray<>();

    /**
     * Bound holder for each sticky position, filled by getSectionHolder and cleared entry by entry
     * by scrapSectionHolder.
     */
    public SparseArray<RecyclerView.ViewHolder> mWfSectionArray = new SparseArray<>();

    /**
     * Drawn headers in current screen.
     */
    public Set<Integer> mDrawnSections = new HashSet<>();

    /**
     * Container that header views are added to when attached. getItemOffsets reads it without a
     * null check, so it must be set before layout.
     */
    public StickyLayout mSectionLayout;

    public IStickyAdapter mSectionAdapter;

    public StickyItemDecoration() {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (mSectionAdapter == null) {
            return;
        }
        int childCount = parent.getChildCount();

        final RecyclerView.Adapter adapter = parent.getAdapter();

        if (!(adapter instanceof BaseStickyAdapter)) {
            return;
        }


        // Each sticky position listed as changed has its cached holder pooled, so the next
        // getSectionHolder call rebinds it. The list itself is not cleared here.
        List<Integer> stickChangedList = ((BaseStickyAdapter)adapter).stickChangedList;
        if(stickChangedList !=null && !stickChangedList.isEmpty()) {
            for(Integer stickyPosition : stickChangedList) {
                RecyclerView.ViewHolder viewHolder =  mWfSectionArray.get(stickyPosition);
                scrapSectionHolder(stickyPosition,viewHolder);
            }
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A header is drawn above a child that is sticky, and also for the first visible child
            // when its section has a header, so that header stays pinned.
            if (!isSticky(position) &&
                    (i != 0 || !mSectionAdapter.hasPreSticky(position))) {
                continue;
            }

            // Draw section view.
            View view = getSectionHolder(parent, position, true).itemView;
            c.save();

            Rect outRect = new Rect();
            if (parent.getLayoutManager() != null) {
                parent.getLayoutManager().calculateItemDecorationsForChild(child, outRect);
            }

            int left = parent.getPaddingLeft() + outRect.left;

            // The header sits directly above its child, in the space that getItemOffsets reserved.
            int top = (int) child.getY() - view.getHeight();
            int itemCount = parent.getAdapter().getItemCount();
            if (i == 0) {
                int childCount2 = parent.getChildCount();

                int sectionId = mSectionAdapter.getStickyPosition(position);

                // The first header of another section decides: if it overlaps, push this header up.
                boolean pushed = false;
                for (int j = 1; j < childCount2; ++j) {
                    int nextPos = parent.getChildAdapterPosition(parent.getChildAt(j));
                    if(nextPos == -1) {
                        continue;
                    }
                    if (!mSectionAdapter.hasPreSticky(nextPos)) {
                        continue;
                    }
                    if (sectionId == mSectionAdapter.getStickyPosition(nextPos)) {
                        continue;
                    }
                    // This is the top at which this header's bottom meets the next section's
                    // header. Example: next child y 80, next header 60, this header 50 gives -30,
                    // so this header shifts up 30px. The loop stops at the first other section
                    // either way.
                    int nextTop = (int) parent.getChildAt(j).getY() - (getSectionHolder(parent, nextPos, false).itemView.getHeight() + view.getHeight());
                    if (nextTop < 0) {
                        top = nextTop;
                        pushed = true;
                    }
                    break;
                }

                if (!pushed) {
                    // Clamping at 0 keeps the header pinned once its section start has scrolled
                    // above the list.
                    top = Math.max(0, top);
                }
            }

            Log.e(StickyItemDecoration.class.getSimpleName(), "position: " + position + "section top: " + top + " height: " + view.getMeasuredHeight());
            int bottom = top + view.getMeasuredHeight();
            // Headers lying wholly above or below the parent are skipped, and restore balances the
            // earlier save.
            if (bottom <= 0 || top >= parent.getMeasuredHeight()) {
                c.restore();
                continue;
            }
            c.translate(left, top);
            view.draw(c);
            c.restore();

            // Keeps the attached view's bounds in step with where it was just drawn.
            view.layout(left, top, left + view.getMeasuredWidth(), bottom);

        }


    }

    public final void scrapSectionHolder(int position,RecyclerView.ViewHolder holder) {
        // The cache entry is removed even when there is no holder to pool.
        mWfSectionArray.remove(position);
        if(holder == null) {
            return;
        }
        int viewType = mSectionAdapter.getItemViewType(position);
        List<RecyclerView.ViewHolder> viewHolders = mSectionScrapArray.get(viewType);
        if (viewHolders == null) {
            viewHolders = new LinkedList<>();
            mSectionScrapArray.put(viewType, viewHolders);
        }
        viewHolders.add(holder);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so non-sticky items and early returns get no offset.
        outRect.set(0, 0, 0, 0);
        if (parent.getAdapter() == null || mSectionAdapter == null) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);

        // Rebuilt on every call with the same selection rule as onDrawOver, so it matches the
        // children currently laid out.
        mDrawnSections.clear();

        int childCount = parent.getChildCount();
        final RecyclerView.Adapter adapter = parent.getAdapter();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isSticky(position) &&
                    (i != 0 || !mSectionAdapter.hasPreSticky(position))) {
                continue;
            }
            mDrawnSections.add(mSectionAdapter.getStickyPosition(position));
        }

        final List<View> viewsToRemove = new ArrayList<>(0);
        for (int i = 0; i < mSectionLayout.getChildCount(); ++i) {
            View v = mSectionLayout.getChildAt(i);
            // The cast needs each child of mSectionLayout to carry the position tag and holder tag
            // that getSectionHolder sets.
            int viewPosition = (int) v.getTag(R.id.dinamicPropertyTag);
            if (!mDrawnSections.contains(viewPosition)) {
                RecyclerView.ViewHolder vh = (RecyclerView.ViewHolder) v.getTag(R.id.dinamicKeyBoardListener);
                scrapSectionHolder(viewPosition, vh);
                viewsToRemove.add(v);
            }
        }

        // Views are removed after the scan so that removal does not shift the indices being
        // walked.
        for (View v : viewsToRemove) {
            mSectionLayout.removeView(v);
        }

        if (!isSticky(adapterPosition)) {
            return;
        }
        RecyclerView.ViewHolder sectionViewHolder = getSectionHolder(parent, adapterPosition, true);

        int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
        ViewGroup.LayoutParams lp = sectionViewHolder.itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLeft = marginLayoutParams.leftMargin;
            marginTop = marginLayoutParams.topMargin;
            marginRight = marginLayoutParams.rightMargin;
            marginBottom = marginLayoutParams.bottomMargin;
        }
        // The top offset is the header's measured height minus its top margin. Example: height 80
        // and topMargin 10 reserve 70px above the item.
        outRect.set(marginLeft, sectionViewHolder.itemView.getMeasuredHeight() - marginTop, marginRight, marginBottom);
    }

    /**
     * Returns the holder for the sticky position that pos belongs to. A holder that is reused or
     * new is tagged and bound, then measured at an exact width and an unspecified height. Example:
     * a parent 1080 wide with no padding and 16px side margins measures it at 1048.
     */
    public RecyclerView.ViewHolder getSectionHolder(RecyclerView parent, int pos, boolean attachment) {
        int stickyPosition = mSectionAdapter.getStickyPosition(pos);
        RecyclerView.ViewHolder sectionViewHolder = mWfSectionArray.get(stickyPosition);
        if (sectionViewHolder == null) {
            int viewType = mSectionAdapter.getItemViewType(stickyPosition);
            List<RecyclerView.ViewHolder> viewHolders = mSectionScrapArray.get(viewType);
            sectionViewHolder = null;
            if (viewHolders != null && viewHolders.size() > 0) {
                sectionViewHolder = viewHolders.remove(0);
            }
            if (sectionViewHolder == null) {
                sectionViewHolder = mSectionAdapter.onCreateViewHolder(parent, mSectionAdapter.getItemViewType(stickyPosition));
            }
            sectionViewHolder.itemView.setTag(R.id.dinamicKeyBoardListener, sectionViewHolder);
            sectionViewHolder.itemView.setTag(R.id.dinamicPropertyTag, stickyPosition);
            mSectionAdapter.onBindStickyHolder(sectionViewHolder, stickyPosition);

            int offsetLeft = 0, offsetTop = 0, offsetRight = 0, offsetBottom = 0;
            View v = sectionViewHolder.itemView;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                offsetLeft = marginLayoutParams.leftMargin;
                offsetTop = marginLayoutParams.topMargin;
                offsetRight = marginLayoutParams.rightMargin;
                offsetBottom = marginLayoutParams.bottomMargin;
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - offsetLeft - offsetRight, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSpec, heightSpec);
            v.layout(offsetLeft, offsetTop, offsetRight + v.getMeasuredWidth(),
                    offsetBottom + v.getMeasuredHeight());

            mWfSectionArray.put(stickyPosition, sectionViewHolder);
        }

        // A view is attached only on request and only when it has no parent, since a view can
        // belong to one parent at a time.
        if (attachment && sectionViewHolder.itemView.getParent() == null && mSectionLayout != null) {

            ViewGroup.LayoutParams lp = sectionViewHolder.itemView.getLayoutParams();
            mSectionLayout.addView(sectionViewHolder.itemView, lp);
        }

        return sectionViewHolder;
    }

    public final boolean isSticky(int position) {
        // Null-safe, so no position is sticky until an adapter is set.
        return mSectionAdapter != null && mSectionAdapter.isSticky(position);
    }
    
}
