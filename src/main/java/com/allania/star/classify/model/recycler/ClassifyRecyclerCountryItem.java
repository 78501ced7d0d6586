package com.allania.star.classify.model.recycler;

/**
 * A country cell: a flag picture that opens activityUrl; it carries the same fields as an
 * activity cell.
 */
public class ClassifyRecyclerCountryItem extends ClassifyRecyclerActivityItem {
    private static final long serialVersionUID = 1L;

    public ClassifyRecyclerCountryItem() {
        type = COUNTRY;
    }
}
