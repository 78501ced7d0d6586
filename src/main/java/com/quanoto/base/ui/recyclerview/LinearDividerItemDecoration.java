/*
 * Spaces out and paints the gaps between the items of a RecyclerView laid out along one axis. If
 * mDivider is set, getItemOffsets reserves its intrinsic height (or width) after each item, and
 * onDraw paints the drawable into that strip. If mDivider is null, offsets come from the three
 * spacing fields, and onDraw fills each item's decorated area with backgroundColor. Both callbacks
 * branch on mOrientation and mDivider.
 */
package com.quanoto.base.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;

import app.util.ScreenUtils;

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Index 0 is read by the constructor as the divider drawable.
     */
    public static final int[] THEME_ATTRS = new int[] {
            android.R.attr.listDivider
    };

    /**
     * Default divider will be used
     */
    public LinearDividerItemDecoration(Context context) {
        // The theme's list divider becomes the default drawable; the TypedArray is recycled once
        // the drawable is held.
        final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();

        mOrientation = LinearLayoutManager.VERTICAL;
    }

    /**
     * Builds a spacing-only decoration: 10dp before the first item and after each item, on a white
     * fill. Setting mDivider to null is what switches both callbacks to spacing mode.
     */
    public static LinearDividerItemDecoration createDefault(Context c) {
        LinearDividerItemDecoration divider = new LinearDividerItemDecoration(c);

        int headSpacing = ScreenUtils.dpToPxTruncated(10);
        int contentSpacing = ScreenUtils.dpToPxTruncated(10);
        int bottomSpacing = ScreenUtils.dpToPxTruncated(10);

        divider.headSpacing = headSpacing;
        divider.contentSpacing = contentSpacing;
        divider.bottomSpacing = bottomSpacing;

        divider.backgroundColor = c.getResources().getColor(R.color.white);
        divider.mDivider = null;

        return divider;
    }

    /**
     * Scratch rectangle reused for each child in onDraw.
     */
    public final Rect mBounds = new Rect();
    public Drawable mDivider;
    public int mOrientation;

    public int headSpacing;
    public int contentSpacing;
    public int bottomSpacing;

    public int backgroundColor;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider != null) {
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        } else {
            // Vertical example with five items and 10dp spacings: position 0 gets 10dp above and
            // below, positions 1 to 3 get 10dp below, and position 4 gets bottomSpacing only. A
            // single item takes the first branch, so it never gets bottomSpacing.
            int currentIndex = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // With a null adapter itemCount is 0, so only a view at position -1,
            // RecyclerView.NO_POSITION, matches the last-item branch.
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                if (currentIndex == 0) {
                    outRect.set(0, headSpacing, 0, contentSpacing);
                } else if (currentIndex == (itemCount - 1)) {
                    outRect.set(0, 0, 0, bottomSpacing);
                } else {
                    outRect.set(0, 0, 0, contentSpacing);
                }
            } else {
                if (currentIndex == 0) {
                    outRect.set(headSpacing, 0, contentSpacing, 0);
                } else if (currentIndex == (itemCount - 1)) {
                    outRect.set(0, 0, bottomSpacing, 0);
                } else {
                    outRect.set(0, 0, contentSpacing, 0);
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        // Without a divider drawable, a plain color is drawn instead
        Drawable d = mDivider;
        if (d == null) {
            // Zero would be fully transparent; the field itself is overwritten with opaque white,
            // so later passes see white too.
            if (backgroundColor == 0) {
                backgroundColor = 0xffffffff;
            }
            d = new ColorDrawable(backgroundColor);
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // save and restore keep the padding clip from leaking into later drawing on this
            // canvas.
            c.save();
            final int left;
            final int right;
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                c.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding the translation keeps the paint under items while they animate, e.g. a
                // decorated bottom of 300 with translationY 2.6 gives 303.
                final int bottom = mBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                // A divider is painted only in a strip of its intrinsic height ending at that
                // bottom, e.g. 303 - 2 = 301. The color fill starts at the decorated top, covering
                // the item and its offsets, and lies beneath the items because onDraw runs before
                // they draw.
                final int top = mDivider != null ? bottom - d.getIntrinsicHeight()
                        : mBounds.top + Math.round(ViewCompat.getTranslationY(child));
                d.setBounds(left, top, right, bottom);
                d.draw(c);
            }
            c.restore();
        } else {
            c.save();
            final int top;
            final int bottom;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                final int right = mBounds.right + Math.round(ViewCompat.getTranslationX(child));
                // Mirrors the vertical case along x, with the strip ending at the decorated right
                // edge.
                final int left = mDivider != null ? right - d.getIntrinsicWidth()
                        : mBounds.left + Math.round(ViewCompat.getTranslationX(child));
                d.setBounds(left, top, right, bottom);
                d.draw(c);
            }
            c.restore();
        }
    }
}
