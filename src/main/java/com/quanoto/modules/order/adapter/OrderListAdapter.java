/*
 * Flattens orders into one list of three row kinds and binds each kind with a view holder built in
 * code. getItemViewType sorts a row by its class. getView builds the matching holder only when no
 * recycled view is given, then finds the holder again through the view's tag, and the holder's
 * class picks the bind method. Pages arrive through clear and setData, and every bind replaces the
 * row's click listener so that a tap reports the row now shown.
 */
package com.quanoto.modules.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.modules.brick.component.ILoadingListener;
import com.quanoto.modules.order.model.IOrderItem;
import com.quanoto.modules.order.model.OrderItemFooter;
import com.quanoto.modules.order.model.OrderItemGoods;
import com.quanoto.modules.order.model.OrderItemHeader;
import com.quanoto.modules.order.widget.OrderBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list and the order search: for each parent order a header (shop and status),
 * its goods, and a footer with the totals and the order's action bar (pay with its countdown,
 * cancel, logistics, confirm receipt, delete). A tap on a row opens the order through
 * itemClickListener.
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * These three values must stay within 0 to getViewTypeCount() - 1, because ListView indexes
     * its recycled views by them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Public and read by getView directly, so a change made from outside only shows after
     * notifyDataSetChanged.
     */
    public List<IOrderItem> dataList = new ArrayList<>();
    public OnOrderItemClickListener itemClickListener;
    private final Context mContext;

    public OrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends the rows of one more page; a first page comes after {@link #clear()}.
     */
    public void setData(List<IOrderItem> items) {
        // A null page adds nothing but still refreshes the list.
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing also refreshes at once, so the old rows leave the screen before the first page
     * arrives.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public IOrderItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not tied to any order.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One per holder class: header, goods and footer.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A row that is neither a header nor a footer counts as goods, whatever its IOrderItem
        // class. GoodsViewHolder.bind empties itself for those rows.
        IOrderItem item = dataList.get(position);
        if (item instanceof OrderItemHeader) {
            return TYPE_HEADER;
        }
        if (item instanceof OrderItemFooter) {
            return TYPE_FOOTER;
        }
        return TYPE_GOODS;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IOrderItem item = dataList.get(position);
        int type = getItemViewType(position);
        // ListView passes back only a view of the same type, so a new holder is needed only the
        // first time a view is built.
        if (convertView == null) {
            if (type == TYPE_HEADER) {
                convertView = new HeaderViewHolder(mContext).itemView;
            } else if (type == TYPE_FOOTER) {
                convertView = new OrderItemViewHolder(mContext).itemView;
            } else {
                convertView = new GoodsViewHolder(mContext).itemView;
            }
        }
        // Each holder constructor tags its itemView with itself. The cast in each branch holds
        // because the holder's kind came from the same instanceof checks on this item.
        Object holder = convertView.getTag();
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((OrderItemHeader) item);
        } else if (holder instanceof OrderItemViewHolder) {
            ((OrderItemViewHolder) holder).bind((OrderItemFooter) item, position);
        } else if (holder instanceof GoodsViewHolder) {
            ((GoodsViewHolder) holder).bind(item);
        }
        // Set on every bind, not once per view, because a recycled view must report the item it
        // now shows.
        convertView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        });
        return convertView;
    }

    private static TextView text(Context context, float sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5 + 0.5, giving 32 px.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Called with the tapped row's view and the row.
     */
    public interface OnOrderItemClickListener {
        void onItemClick(View view, IOrderItem orderItem);
    }

    static final class HeaderViewHolder {
        final LinearLayout itemView;
        final TextView shopName;
        final TextView status;

        HeaderViewHolder(Context context) {
            itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            int padding = dp(context, 12);
            // Half padding at the bottom keeps the header close to its first goods row.
            itemView.setPadding(padding, padding, padding, padding / 2);
            shopName = text(context, 14);
            status = text(context, 14);
            status.setGravity(Gravity.END);
            // Zero width with weight 1 lets the shop name take whatever space the wrapped status
            // text leaves.
            itemView.addView(shopName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            itemView.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setTag(this);
        }

        void bind(OrderItemHeader header) {
            shopName.setText(header.shopName);
            status.setText(header.getOrderStatusDesc());
        }
    }

    static final class GoodsViewHolder {
        final LinearLayout itemView;
        final TextView introduce;
        final TextView properties;
        final TextView price;
        final TextView afterSale;

        GoodsViewHolder(Context context) {
            itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(context, 12);
            itemView.setPadding(padding, padding / 2, padding, padding / 2);
            introduce = text(context, 14);
            introduce.setMaxLines(2);
            properties = text(context, 12);
            price = text(context, 12);
            afterSale = text(context, 12);
            itemView.addView(introduce);
            itemView.addView(properties);
            itemView.addView(price);
            itemView.addView(afterSale);
            itemView.setTag(this);
        }

        void bind(IOrderItem item) {
            // Reached for rows typed as goods that aren't OrderItemGoods. The text is emptied and
            // the optional lines are hidden, so no content from a recycled row stays.
            if (!(item instanceof OrderItemGoods)) {
                introduce.setText(null);
                properties.setVisibility(View.GONE);
                price.setText(null);
                afterSale.setVisibility(View.GONE);
                return;
            }
            OrderItemGoods goods = (OrderItemGoods) item;
            introduce.setText(goods.getIntroduce());
            properties.setText(goods.getProperties());
            properties.setVisibility(TextUtils.isEmpty(goods.getProperties()) ? View.GONE : View.VISIBLE);
            // Price and count share one line, two spaces apart.
            price.setText(goods.getPrice() + "  " + goods.getCount());
            afterSale.setText(goods.getAfterSale());
            afterSale.setVisibility(TextUtils.isEmpty(goods.getAfterSale()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The footer row. Its action bar runs the pay countdown, which the list refreshes each second.
     */
    public static final class OrderItemViewHolder {
        final LinearLayout itemView;
        final TextView summary;
        public final OrderBottomView countDownView;

        OrderItemViewHolder(Context context) {
            itemView = new LinearLayout(context);
            itemView.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(context, 12);
            summary = text(context, 13);
            summary.setGravity(Gravity.END);
            summary.setPadding(padding, padding / 2, padding, padding / 2);
            countDownView = new OrderBottomView(context);
            // The loading state is wired to the action bar only when the context implements
            // ILoadingListener. For any other context it stays unset.
            if (context instanceof ILoadingListener) {
                countDownView.setLoadingListener((ILoadingListener) context);
            }
            itemView.addView(summary);
            itemView.addView(countDownView);
            itemView.setTag(this);
        }

        void bind(OrderItemFooter footer, int position) {
            summary.setText(footer.getGoodsNum() + "  " + footer.getPayAmount());
            // Without a parent order the action bar is hidden. Otherwise it gets the order, its id
            // and this row's list position.
            if (footer.getGorder() != null) {
                countDownView.setData(footer.getGorder(), footer.getGorderId(), position);
                countDownView.setVisibility(View.VISIBLE);
            } else {
                countDownView.setVisibility(View.GONE);
            }
        }
    }
}
