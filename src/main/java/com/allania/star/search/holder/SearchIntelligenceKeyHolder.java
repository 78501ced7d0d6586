/*
 * View holder for one search suggestion row. bindVM shows the level-one keyword and makes a tap on
 * its container send action 5 with the redirect URL. setSecond then rebuilds the level-two
 * keywords as small text views inside a LinearLayout. Each of these is tagged with its list index
 * and gets a MenuClickListener with code 2, and onSecondClick sends action 6 carrying that tag as
 * the payload.
 */
package com.allania.star.search.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.star.search.model.SearchIntelligenceKeyType;

import com.quanoto.base.util.ColorUtils;
import app.util.ScreenUtils;

import app.menu.MenuClickListener;

import adapter.holder.ActionSender;
import adapter.holder.ViewHolderBinding;

import java.util.List;

/**
 * 一级联想词
 */
@ViewHolderBinding(model = SearchIntelligenceKeyType.class)
public class SearchIntelligenceKeyHolder extends BaseViewHolder<SearchIntelligenceKeyType>
{

    /**
     * Truncated pixel value of 3dp; level-two keywords get three times this horizontally and once
     * vertically, for example 8px becomes 24px left and right and 8px top and bottom.
     */
    private int mPadding = ScreenUtils.dpToPxTruncated(3);

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider
    {
        @Override
        public int get()
        {
            return R.layout.search_associate_key_item;
        }
    }

    public SearchIntelligenceKeyHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void bindVM(SearchIntelligenceKeyType searchKeyType, int position, ActionSender sender)
    {
        // 一级关键词
        if (TextUtils.isEmpty(searchKeyType.levelOneKeyWords) == false)
        {
            TextView tv_one = (TextView) mItemView.findViewById(R.id.intelligence_item);
            LinearLayout one = (LinearLayout) mItemView.findViewById(R.id.intelligence_second);
            View container = mItemView.findViewById(R.id.intelligence_container);
            tv_one.setText(searchKeyType.levelOneKeyWords);
            // The lambda captures this bind's position and URL, so each rebind replaces the
            // listener with current values.
            container.setOnClickListener(v -> sendAction(sender, position, 5, searchKeyType.redirectUrl));
            setSecond(sender, searchKeyType.levelTwoKeyWords, one, position);
        }
    }

    /**
     * 设置二级
     */
    private void setSecond(ActionSender ctx, List<String> str, final LinearLayout view, int position)
    {
        // The holder is reused across bindings, so old keyword views are removed first; without
        // this, keywords from earlier rows would pile up.
        view.removeAllViews();
        if (str == null || str.size() == 0)
        {
            return;
        }
        for (int i = 0; i < str.size(); i++)
        {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText(str.get(i));
            textView.setTextColor(ColorUtils.getColor(R.color.base_color_333333));
            textView.setBackgroundResource(R.drawable.search_bg_intelligence_two);
            textView.setPadding(mPadding * 3, mPadding, mPadding * 3, mPadding);
            // The Integer index stored here is what onSecondClick reads back and sends as the
            // payload.
            textView.setTag(Integer.valueOf(i));
            view.addView(textView);
            textView.setOnClickListener(new MenuClickListener(this, ctx, position, 2));
        }
    }

    /**
     * 二级点击事件
     */
    public static void onSecondClick(SearchIntelligenceKeyHolder holder, ActionSender ctx, int position, View view)
    {
        // Sends action 6 with the clicked view's tag, which is the keyword index set in setSecond.
        holder.sendAction(ctx, position, 6, view.getTag());
    }
}
