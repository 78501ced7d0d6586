/*
 * View holder for the footer row of the search list. When it is bound at a position no greater
 * than CHANGE_POSITION, it hides its text and sends action 7 to the sender; at later positions it
 * shows the text.
 */
package com.allania.star.search.holder;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

import app.util.ScreenUtils;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;

import com.allania.star.search.model.FooterViewType;

@ViewHolderBinding(model = FooterViewType.class)
public class FooterViewHolder extends BaseViewHolder<FooterViewType>
{

    /**
     * Computed once when the class loads: the number of 130dp rows that fit in the screen height
     * minus 146dp. Example: a 2400px screen at density 3 gives (2400 - 438) / 390 = 5, so footers
     * at position 5 or less hide their text.
     */
    private static final int CHANGE_POSITION = (ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(146f)) / ScreenUtils.dp2px(130f);

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider
    {
        @Override
        public int get()
        {
            return R.layout.search_footer_view_item;
        }
    }

    public FooterViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void bindVM(FooterViewType footerModel, int position, ActionSender sender)
    {
        if (position <= CHANGE_POSITION)
        {
            View view = mItemView.findViewById(R.id.search_footer_text);
            view.setVisibility(View.INVISIBLE);
            // Action 7 is sent with no payload on every bind at such a position, not only the
            // first.
            sendAction(sender, position, 7, null);
        }
        else
        {
            View view = mItemView.findViewById(R.id.search_footer_text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
