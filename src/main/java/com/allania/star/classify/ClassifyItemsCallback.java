/*
 * Receives a category's items from ClassifyDataManager and applies them to ClassifyFragment,
 * reading and writing its selectedItem, items, adapter, errorPending and views. A result is
 * dropped unless it belongs to the currently selected type 2 category, so a slow reply for an
 * earlier selection never overwrites a newer one. The adapter is created on the first non-empty
 * result that is shown, and reused after that.
 */
package com.allania.star.classify;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.classify.ClassifyListAdapter;
import app.collection.CollectionUtils;
import app.ui.callback.Callbacks;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.allania.star.classify.model.list.ClassifyListBaseItem;
import com.allania.star.classify.model.list.ClassifyNameItem;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyItemsCallback implements Callbacks.ResultCallback<List<ClassifyListBaseItem>> {
    public final ClassifyFragment fragment;
    public final ClassifyNameItem requestedItem;


    public ClassifyItemsCallback(ClassifyFragment fragment, ClassifyNameItem classifyNameItem) {
        this.fragment = fragment;
        this.requestedItem = classifyNameItem;
    }

    @Override
    public void onResult(List<ClassifyListBaseItem> classifyListItems, boolean isResultFromCache) {
        // A stale reply is one where the selection is gone or now has another category id.
        if (this.fragment.selectedItem == null || this.fragment.selectedItem.getCategoryId() != this.requestedItem.getCategoryId()) {

            return;
        }
        if (this.fragment.selectedItem == null || this.fragment.selectedItem.getType() != 2) {
            return;
        }
        this.fragment.setErrorPending(isResultFromCache);
        // An empty cached list is ignored; an empty network list shows the error view only while
        // errorPending is set.
        if (CollectionUtils.isEmpty(classifyListItems)) {
            if (isResultFromCache) {
                return;
            }
            if (this.fragment.errorPending) {
                this.fragment.showNetworkError(null);
            }
            return;
        }
        // A cached list is applied only when no items are shown yet, while a network list always
        // replaces them.
        if (!isResultFromCache || CollectionUtils.isEmpty(this.fragment.items)) {
            if (this.fragment.activityIsAlive()) {
                if (CollectionUtils.isEmpty(classifyListItems)) {
                    this.fragment.showNetworkError(null);
                    return;
                }
                this.fragment.items.clear();
                this.fragment.items.addAll(classifyListItems);
                if (this.fragment.adapter == null) {
                    ClassifyFragment classifyFragment = this.fragment;
                    FragmentActivity activity = classifyFragment.getActivity();
                    ArrayList arrayList = this.fragment.items;
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int sidebarWidth = ClassifyFragment.SIDEBAR_WIDTH;
                    ClassifyNameItem classifyNameItem = this.fragment.selectedItem;
                    // The content width is the screen width minus the sidebar width.
                    classifyFragment.adapter = new ClassifyListAdapter(activity, this.fragment, this.fragment, arrayList, screenWidth - sidebarWidth, classifyNameItem);
                    this.fragment.contentListView.setAdapter(this.fragment.adapter);
                } else {
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.adapter.nameItem = this.fragment.selectedItem;
                    // A reused adapter gets the new category, and the list jumps back to its first
                    // row.
                    this.fragment.contentListView.setSelection(0);
                }
                this.fragment.loadingView.setVisibility(View.GONE);
                this.fragment.contentListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onValue(String tip, Object classifyListItems, boolean isResultFromCache) {
        this.fragment.setErrorPending(isResultFromCache);
        // The error view appears only while errorPending is set and no items are held; otherwise a
        // non-empty tip from a network result is toasted.
        if (this.fragment.errorPending && CollectionUtils.isEmpty(this.fragment.items)) {
            this.fragment.showNetworkError(tip);
        } else if (!isResultFromCache && !TextUtils.isEmpty(tip)) {
            ToastUtils.showToast(tip, 0);
        }
    }
}
