/*
 * Abstract contract for laying out one section of a list. The fill methods lay views toward a
 * pixel limit from the start or the end, given the first visible position and offset, the
 * section's data and the shared layout state. The finish variants also take the section header
 * view. computeHeaderOffset positions the header, and getFirstVisibleView finds the first visible
 * child.
 */
package com.bradelor.superslim;

import android.view.View;

public abstract class SectionLayoutManager {


    /**
     * Returns a SectionLayoutManager, so setup can be chained after construction.
     */
    public abstract SectionLayoutManager init();


    public abstract int fillToStart(final int firstVisibleAdapterPosition, final int firstVisibleAdapterOffset, final int fillToPixel,
                                    final SectionData firstVisibleLiveSectionItem, final LayoutState layoutState);


    public abstract int fillToEnd(final int headerViewAdapterPosition, final int firstVisibleAdapterOffset, final int fillToPixel,
                                  final SectionData firstVisibleLiveSectionItem, final LayoutState layoutState);


    public abstract int finishFillToEnd(final int fillToPixel, final View headerView, final SectionData firstVisibleLiveSectionItem,
                                        final LayoutState layoutState);

    public abstract int finishFillToStart(final int fillToPixel, final View headerView, final SectionData firstVisibleLiveSectionItem,
                                          final LayoutState layoutState);


    public abstract int computeHeaderOffset(final int firstVisibleAdapterOffset, SectionData firstVisibleLiveSectionItem,
                                            final LayoutState layoutState);


    /**
     * isInitialFill lets implementations tell the first layout pass apart from later ones.
     */
    public abstract View getFirstVisibleView(final int firstVisiblePosition, final boolean isInitialFill);
}
