/*
 * An ArrayList of pager items that also keeps the Context given to its constructor, read back
 * through getContext.
 */
package com.bradelor.tab.items;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T> extends ArrayList<T> {

    private static final long serialVersionUID = -6960931031522345064L;

    private final Context context;

    public PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
