/*
 * Binds a list of SingleSelectModel rows into a RecyclerView. Each row shows its content text and
 * a check icon that is visible only while the model's selected flag is set. Tapping a row clears
 * the flag on every other model and sets it on the tapped one. It then redraws the whole list and
 * reports the model and its bind-time position to the optional callback.
 */
package com.quanoto.modules.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.SingleSelectCallback;
import com.quanoto.modules.dialog.SingleSelectModel;

import java.util.List;

/**
 * 单选内容适配器
 */
public class SingleSelectAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final List<SingleSelectModel> mData;
    private final SingleSelectCallback mListener;

    public SingleSelectAdapter(Context context, List<SingleSelectModel> data, SingleSelectCallback listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    /**
     * The row's text and the icon that marks the chosen row.
     */
    public final class SingleSelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView textView;

        public SingleSelectViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.single_select_text);

            icon = (ImageView) itemView.findViewById(R.id.single_select_icon);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SingleSelectViewHolder holder;

        // 加载item布局
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.single_select_item, parent, false);
        holder = new SingleSelectViewHolder(itemView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SingleSelectViewHolder mViewHolder = (SingleSelectViewHolder) holder;

        // A position outside the list is skipped instead of throwing from mData.get.
        if (position >= 0 && position < getItemCount()) {
            final SingleSelectModel model = mData.get(position);
            mViewHolder.textView.setText(model.getContent());
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the selection moves.
            mViewHolder.icon.setVisibility(model.selected ? View.VISIBLE : View.INVISIBLE);
            // A tap marks this row as the only chosen one and reports it.
            mViewHolder.itemView.setOnClickListener(v -> {
                for (SingleSelectModel item : mData) {
                    // The comparison is by reference, so only this exact model object ends up
                    // selected, even if another item would compare equal to it.
                    item.selected = item == model;
                }
                // Every row is redrawn, because the row that was selected before may be anywhere
                // in the list and must lose its icon.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSelect(model, position);
                }
            });
        }
    }
}
