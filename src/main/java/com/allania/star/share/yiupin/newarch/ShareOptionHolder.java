/*
 * Binds one share option to a share_option_view row. The title and icon are always set, while the
 * text tag and tag image are shown only when present. A tap on the row passes the bound option to
 * the listener.
 */
package com.allania.star.share.yiupin.newarch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.recyclerview.holder.BaseRecyclerViewHolder;
import com.quanoto.modules.share.core.model.ShareMeta;

/**
 * 分享选项
 */
public class ShareOptionHolder extends BaseRecyclerViewHolder<ShareMeta.ShareOption> {

    public OptionClickListener listener;

    public ShareOptionHolder(ViewGroup parent, OptionClickListener listener) {
        super(parent, R.layout.share_option_view);
        this.listener = listener;
    }

    @Override
    public final void bindData(Object data) {
        super.bindData(data);
        ShareMeta.ShareOption option = (ShareMeta.ShareOption) data;
        // On null data the row keeps the views and click handler from its previous binding.
        if (option == null) {
            return;
        }
        // Set on every bind so that a recycled row reports the option it currently shows.
        itemView.setOnClickListener(v -> listener.onOptionClick(option));
        TextView title = (TextView) getView(R.id.share_option_title);
        ImageView icon = (ImageView) getView(R.id.share_option_icon);
        TextView tag = (TextView) getView(R.id.share_option_tag);
        ImageView tagImg = (ImageView) getView(R.id.share_option_tag_img);

        title.setText(option.title);
        icon.setImageResource(option.iconResId);

        // Both branches set visibility because rows are reused; a row that once showed a tag must
        // hide it again.
        if (TextUtils.isEmpty(option.tag)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(option.tag);
        }
        if (option.tagResId == 0) {
            tagImg.setVisibility(View.GONE);
        } else {
            tagImg.setVisibility(View.VISIBLE);
            tagImg.setImageResource(option.tagResId);
        }
    }

    public interface OptionClickListener {
        void onOptionClick(ShareMeta.ShareOption option);
    }
}
