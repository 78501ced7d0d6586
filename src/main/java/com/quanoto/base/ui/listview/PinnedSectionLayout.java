/*
 * Overlays a pinned copy of the current section header on the PinnedSectionListView taken as this
 * FrameLayout's first child. On each scroll, listViewOnScroll picks the section to pin and
 * ensureShadowForPosition creates or replaces the PinnedShadow, then shifts it up by its overlap
 * with the next visible section header so that header pushes it away. The header view is added to
 * the layout in dispatchDraw and removed in destroyPinnedShadow, which keeps the old holder for
 * reuse by the next createPinnedShadow.
 */
package com.quanoto.base.ui.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import listener.ClassifyItemClickListener;
import app.share.ErrorLogger;

public class PinnedSectionLayout extends FrameLayout implements ClassifyItemClickListener {

    /**
     * Shadow currently pinned, or null when no header is pinned.
     */
    private PinnedShadow mPinnedSection;
    /**
     * Holder left by the last destroyPinnedShadow, taken and reused by the next
     * createPinnedShadow.
     */
    private PinnedShadow mRecycleSection;
    /**
     * Vertical offset of the pinned view: negative while the next section header pushes it up,
     * otherwise 0.
     */
    public int mTranslateY;
    /**
     * Gap between the next section header's top and the pinned view's bottom plus top padding;
     * Integer.MAX_VALUE when no next section was found.
     */
    private int mSectionsDistanceY;


    private boolean isAttachToWindow;
    /**
     * Forwarded to the list only on first attach, so it must be set before then.
     */
    private boolean isUpdateDataNeedRefreshPinnedView;

    /**
     * Reuses the recycled holder if there is one, asks the list for the header view and resets the
     * offset; the view is not added here, dispatchDraw adds it.
     */
    public void createPinnedShadow(int position) {
        // try to recycle shadow
        PinnedShadow pinnedShadow = mRecycleSection;
        mRecycleSection = null;

        // create new shadow, if needed
        if (pinnedShadow == null) {
            pinnedShadow = new PinnedShadow();
        }
        // request the pinned view for this position
        View pinnedView = mPinnedSectionListView.getPinnedView(position);
        mTranslateY = 0;
        PinnedShadow shadow = pinnedShadow;
        shadow.view = pinnedView;
        shadow.position = position;
        mPinnedSectionListView.getAdapter().getItemId(position);

        mPinnedSection = shadow;
    }

    /**
     * Position treated as a boundary past which no pin is shown; 0 means unset.
     */
    private int mDonotShowPinViewPosition;

    @Override
    public void destroyPinnedShadow() {
        if (mPinnedSection != null) {
            mRecycleSection = mPinnedSection;
            // On this brand at API 18 or lower, the view is hidden, removed and the pin cleared at once.
            // Elsewhere the pin is cleared at once and removal of its view is posted.
            if (Build.BRAND.equals("OPPO") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mPinnedSection.view.setVisibility(GONE);
                removeView(mPinnedSection.view);
                mPinnedSection.position = -1;
                mPinnedSection = null;
            } else {
                // Captured before the field is cleared so the posted removal still holds the view.
                final View oldView = mPinnedSection.view;
                mPinnedSection = null;
                // Removal runs later on the UI thread, and failures there are logged instead of
                // thrown.
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (oldView != null) {
                                removeView(oldView);
                            }
                        } catch (Throwable t) {
                            ErrorLogger.logThrowable(t);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void dispatchDraw() {
        if (mPinnedSection != null) {
            View view = mPinnedSection.view;
            if (view != null && view.getParent() == null) {
                addView(mPinnedSection.view);
            }
        }
    }

    @Override
    public void ensureShadowForPosition(int sectionPosition, int firstVisibleItem, int visibleItemsCount) {
        // A different section replaces the pin; the same section keeps its view and only has its
        // offset updated below.
        if (mPinnedSection != null && mPinnedSection.position != sectionPosition) {
            destroyPinnedShadow();
        }

        if (mPinnedSection == null) {
            createPinnedShadow(sectionPosition);
        }

        // next section (if available) will push this away or just show it?
        int nextPosition = sectionPosition + 1;
        // When the pinned section is the last adapter position, the offset is left as it was.
        if (nextPosition < mPinnedSectionListView.getCount()) {
            // Searches from the row after the pinned one to the last visible row: with
            // firstVisibleItem 5, 8 visible rows and section 5, it checks 7 rows, positions 6 to
            // 12.
            int sectionPos = mPinnedSectionListView.findFirstVisibleSectionPosition(nextPosition, visibleItemsCount - (nextPosition - firstVisibleItem));
            if (sectionPos == -1) {
                // With no section header visible, the no-pin position acts as the next boundary if
                // it lies before the end of the visible rows.
                if (mDonotShowPinViewPosition != 0 && mDonotShowPinViewPosition < visibleItemsCount + firstVisibleItem) {
                    sectionPos = mDonotShowPinViewPosition;
                }
            }
            if (sectionPos > -1) {
                View nextSectionView = mPinnedSectionListView.getChildAt(sectionPos - firstVisibleItem);

                int top = mPinnedSection.view.getBottom();
                int padding = getPaddingTop();
                // For example, a pinned bottom of 100, top padding 0 and a next header top of 60
                // give -40, so the pin moves up 40 px.
                mSectionsDistanceY = nextSectionView.getTop() - (top + padding);
                if (mSectionsDistanceY < 0) {
                    mTranslateY = mSectionsDistanceY;
                    // Translation is applied only once dispatchDraw has attached the view.
                    if (mPinnedSection.view.getParent() != null) {
                        mPinnedSection.view.setTranslationY(mTranslateY);
                    }
                } else {
                    mTranslateY = 0;
                    if (mPinnedSection.view.getParent() != null) {
                        mPinnedSection.view.setTranslationY(mTranslateY);
                    }
                }
            } else {
                mTranslateY = 0;
                if (mPinnedSection.view.getParent() != null) {
                    mPinnedSection.view.setTranslationY(mTranslateY);
                }
                mSectionsDistanceY = Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public void listViewOnScroll(int firstVisibleItem, int visibleItemCount, boolean isTop) {
        if (isTop) {
            // The first row's top equals this layout's top padding only when the list rests at its
            // very top, where no pin is shown; otherwise the first visible row itself is pinned.
            int padding = mPinnedSectionListView.getChildAt(0).getTop();
            if (padding == getPaddingTop()) {
                destroyPinnedShadow();
            } else {
                ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            // Once scrolling reaches the no-pin position, the pin is removed.
            if (mDonotShowPinViewPosition != 0 && firstVisibleItem >= mDonotShowPinViewPosition) {
                destroyPinnedShadow();
                return;
            }
            // With no section at or above the first row, -1 drops the pin.
            int section = mPinnedSectionListView.findCurrentSectionPosition(firstVisibleItem);
            if (section > -1) {
                ensureShadowForPosition(section, firstVisibleItem, visibleItemCount);
            } else {
                destroyPinnedShadow();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only on the first attach; the first child must be a PinnedSectionListView for the
        // cast to succeed.
        if (!isAttachToWindow) {
            mPinnedSectionListView = (PinnedSectionListView) getChildAt(0);
            isAttachToWindow = true;
            if (mPinnedSectionListView != null) {
                mPinnedSectionListView.setUpdateDataNeedRefreshPinnedView(isUpdateDataNeedRefreshPinnedView);
            }
        }
    }

    @Override
    public void setDonotShowPinViewPosition(int donotShowPinViewPosition) {
        mDonotShowPinViewPosition = donotShowPinViewPosition;
    }

    public void setUpdateDataNeedRefreshPinnedView(boolean updateDataNeedRefreshPinnedView) {
        isUpdateDataNeedRefreshPinnedView = updateDataNeedRefreshPinnedView;
    }

    /**
     * Mutable holder pairing a pinned header view with its adapter position.
     */
    public static final class PinnedShadow {

        public View view;
        public int position;
    }

    public PinnedSectionLayout(Context context) {
        this(context, null);
    }

    public PinnedSectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedSectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Set from the first child on first attach and read by every scroll callback.
     */
    private PinnedSectionListView mPinnedSectionListView;
}
