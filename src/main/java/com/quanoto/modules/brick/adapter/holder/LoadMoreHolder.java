/*
 * Binds the load-more footer row in the adapter. The annotation pairs LoadMoreModel with a
 * LoadFootView item view. Binding always leaves the footer hidden, whatever the model holds.
 */
package com.quanoto.modules.brick.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quanoto.base.ui.loading.LoadFootView;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

import java.util.Objects;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;
import com.quanoto.modules.brick.adapter.model.LoadMoreModel;

@ViewHolderBinding(libraryHolder = 0, model = LoadMoreModel.class, resId = -1, view = LoadFootView.class)
public class LoadMoreHolder extends BaseViewHolder<LoadMoreModel> {
    public LoadMoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindVM(LoadMoreModel viewModel, int position, ActionSender sender) {
        // The cast holds only while the bound view is a LoadFootView, as the annotation declares.
        final LoadFootView itemView = (LoadFootView) mItemView;
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null model throws NullPointerException here, before the footer is hidden.
        Objects.requireNonNull(viewModel);
        // Runs on every bind, so a recycled footer never shows.
        itemView.hide();
    }
}
