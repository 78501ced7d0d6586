package com.quanoto.modules.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;

/**
 * 单选内容适配器
 */
public class SingleSelectAdapter extends RecyclerView.Adapter {

    /**
     * Holds only the icon view; the text view is looked up in the constructor but not kept.
     */
    public final class SingleSelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public SingleSelectViewHolder(View itemView) {
            super(itemView);

            TextView textView = (TextView) itemView.findViewById(R.id.single_select_text);

            icon = (ImageView) itemView.findViewById(R.id.single_select_icon);
        }
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SingleSelectViewHolder holder;

        // 加载item布局
        View itemView = LayoutInflater.from(null).inflate(R.layout.single_select_item, parent, false);
        holder = new SingleSelectViewHolder(itemView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders always come from onCreateViewHolder, so this cast always succeeds.
        SingleSelectViewHolder mViewHolder = (SingleSelectViewHolder) holder;

        if (position >= 0 && position < getItemCount()) {
            // 选项数据为空
            throw new NullPointerException();
        }
    }
}
