/*
 * Retries from the no-network view: it reloads categories when none is selected, and otherwise
 * reloads the selected category's items.
 */
package com.allania.star.classify;

import com.quanoto.modules.net.LoadingView;

public final class ClassifyRetryListener implements LoadingView.OnNetWrongRefreshListener {
    public final ClassifyFragment fragment;

    public ClassifyRetryListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (this.fragment.selectedItem == null) {
            this.fragment.loadCategories();
        } else {
            this.fragment.selectCategory(this.fragment.selectedItem);
        }
    }
}
