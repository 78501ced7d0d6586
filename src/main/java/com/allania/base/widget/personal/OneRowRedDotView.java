/*
 * Builds a horizontal row of order-status entries, each a PersonalCenterOrderItemView with an
 * icon, a label and a red-dot badge. The three-argument constructor reads icons, labels and a
 * badge background from XML attributes. It then chooses between three and four entries before
 * initViews creates the children, so both arrays must be final before initViews runs. Callers
 * address entries by zero-based child index to set counts, hint text, titles, icon sizes and click
 * listeners. The autosize path measures badge text against the first entry's icon, margin and
 * padding, and shrinks the font when the text would not fit.
 */
package com.allania.base.widget.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.dialog.JumpClickListener;

import app.util.ScreenUtils;

import app.util2.CommonUtils;

import app.share.AppContextHolder;

public class OneRowRedDotView extends LinearLayout {

    /**
     * Label string resources, one per entry. The three-argument constructor replaces them, and the
     * array's length decides how many children initViews creates.
     */
    private int[] TEXT_RES_ID = {R.string.personal_center_order_waiting_paid,
            R.string.personal_center_order_waiting_delivered, R.string.personal_center_order_waiting_received,
            R.string.personal_center_order_waiting_returned};

    /**
     * Icon drawables matched by position with TEXT_RES_ID; initViews indexes both arrays with the
     * same counter, so they must stay the same length.
     */
    private int[] DRAWABLE_RES_ID = {R.drawable.ic_pt_order_waiting_paid, R.drawable.ic_pt_order_waiting_delivered,
            R.drawable.ic_pt_order_waiting_received, R.drawable.ic_pt_order_waiting_returned};

    /**
     * Badge background resource read from attribute index 0. It stays 0 when the attribute is
     * unset or when the view is built through the four-argument constructor, and setHintTextSize
     * applies it to the badge.
     */
    private int dotBg = 0;

    public OneRowRedDotView(Context context) {
        this(context, null);
    }
    public OneRowRedDotView(Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr -1 to the constructor that reads XML attributes, so both the
        // one- and two-argument constructors go through the attribute lookup.
        this(context, attrs, -1);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OneRowRedDotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Reads no attributes, so the row keeps the four default entries and dotBg stays 0.
        initViews();
    }

    public OneRowRedDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each lookup passes a default, so an unset attribute keeps the built-in icon or label for
        // that slot.
        TypedArray a = context.obtainStyledAttributes(attrs, CommonUtils.homeBannerAttrs);
        int unpay = a.getResourceId(1,R.drawable.ic_pt_order_waiting_paid);
        int undelive = a.getResourceId(5,R.drawable.ic_pt_order_waiting_delivered);
        int unreceive = a.getResourceId(7,R.drawable.ic_pt_order_waiting_received);
        int unback = a.getResourceId(3,R.drawable.ic_pt_order_waiting_returned);

        int unpayText = a.getResourceId(2,R.string.personal_center_order_waiting_paid);
        int undeliverText = a.getResourceId(6,R.string.personal_center_order_waiting_delivered);
        int unreceiveText = a.getResourceId(8,R.string.personal_center_order_waiting_received);
        int unbackText = a.getResourceId(4,R.string.personal_center_order_waiting_returned);

        dotBg = a.getResourceId(0,0);

        // Drops to three entries only when the first icon is overridden and the fourth is left at
        // its default. For example, overriding both the first and the fourth icon gives four
        // entries, and overriding neither also gives four.
        if(unpay != DRAWABLE_RES_ID[0]
        && unback == DRAWABLE_RES_ID[3] ) {
            DRAWABLE_RES_ID = new int[]{unpay,undelive,unreceive};
            TEXT_RES_ID = new int[]{unpayText,undeliverText,unreceiveText};
        } else {
            DRAWABLE_RES_ID = new int[]{unpay,undelive,unreceive,unback};
            TEXT_RES_ID = new int[]{unpayText,undeliverText,unreceiveText,unbackText};
        }
        // Safe to recycle before initViews because the resource IDs are already copied into local
        // ints and the arrays.
        a.recycle();
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        final int len = TEXT_RES_ID.length;
        PersonalCenterOrderItemView childView;
        // With three entries the middle one gets weight 2 and the sides weight 1, so widths split
        // 1:2:1, for example 270, 540 and 270 px across a 1080 px row. Four entries share the
        // width equally.
        if(len == 3){
            for (int i = 0; i < len; ) {
                childView = new PersonalCenterOrderItemView(getContext());
                if(i == 1){
                    childView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,2f));
                }else{
                    childView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,1f));
                }
                childView.setLabel(getContext().getString(TEXT_RES_ID[i]));
                childView.setIcon(DRAWABLE_RES_ID[i]);
                // The pre-increment both advances the loop and tags each child with a one-based
                // position, so the first entry carries tag 1 and the last carries tag len.
                childView.setTag(++i);
                addView(childView);
            }
        }else{
            for (int i = 0; i < len; ) {
                childView = new PersonalCenterOrderItemView(getContext());
                LayoutParams layoutParams =new LayoutParams(0,  LayoutParams.WRAP_CONTENT,1f);
                childView.setLayoutParams(layoutParams);
                childView.setLabel(getContext().getString(TEXT_RES_ID[i]));
                childView.setIcon(DRAWABLE_RES_ID[i]);
                childView.setTag(++i);
                addView(childView);
            }
        }
    }

    /**
     * 重置所有红点
     */
    public void clear() {
        // Hides every badge, because setRedDot(0) and an empty strong hint both set the badge
        // INVISIBLE.
        int len = getChildCount();
        PersonalCenterOrderItemView childView;
        for (int i = 0; i < len; i++) {
            childView = (PersonalCenterOrderItemView) getChildAt(i);
            childView.setRedDot(0);
            childView.setStrongHint("");
        }
    }

    /**
     * 获取某个item的icon控件
     *
     * @param index 位置下标
     * @return icon控件
     */
    public ImageView getIconView(int index) {
        // Returns null for an out-of-range index instead of throwing, so callers have to check the
        // result.
        if (index > -1 && index < getChildCount()) {
            return ((PersonalCenterOrderItemView) getChildAt(index)).getIvIcon();
        } else {
            return null;
        }
    }

    /**
     * 获取某个item的红点控件
     *
     * @param index 位置下标
     * @return 红点控件
     */
    public TextView getRedDotView(int index) {
        if (index > -1 && index < getChildCount()) {
            return ((PersonalCenterOrderItemView) getChildAt(index)).getTvRedDot();
        } else {
            return null;
        }
    }
    /**
     * Sets the badge background and picks the text the badge will show: strongHint when non-null,
     * otherwise num capped at "99+". It measures that text with the badge's own Paint and switches
     * to the 10sp dimension when the text is wider than the badge's share of space. This method
     * only ever applies the smaller size.
     */
    public void setHintTextSize(TextView redDot, int num, String strongHint) {
        redDot.setBackgroundResource(dotBg);
        Paint paint = redDot.getPaint();
        String check;
        if (strongHint == null) {
            if (num > 99) {
                check = "99+";
            } else {
                check = "" + num;
            }
        } else {
            check = strongHint;
        }

        Rect bounds = new Rect();
        {
            paint.getTextBounds(check, 0, check.length(), bounds);
        }
        int w = bounds.width() > Integer.MIN_VALUE ? bounds.width() : Integer.MIN_VALUE;

        // Space per entry is taken as a fifth of the screen width. The icon width, margin and
        // padding are read from the first entry whichever badge is passed in, so that entry must
        // exist and be laid out for its widths to be non-zero.
        int per = ScreenUtils.getScreenWidth() / 5;
        int paddingIcon = getIconView(0).getWidth();

        ViewGroup.MarginLayoutParams marginParams = ((MarginLayoutParams) getRedDotView(0).getLayoutParams());
        int margin = marginParams.leftMargin;

        int paddingLeft = getRedDotView(0).getPaddingLeft();

        int paddingRight = getRedDotView(0).getPaddingRight();

        // Example: a 1080 px screen gives per 216, and a 96 px icon leaves dotMarginW 120. With
        // margin 4 and padding 6 on each side, the limit is 60 - 4 - 12 - 1 = 43, so text 44 px
        // wide or more is shrunk.
        int dotMarginW = per - paddingIcon;

        // 文案宽度超出红点可用空间时缩小字号
        if (w > (dotMarginW / 2 - margin - paddingLeft - paddingRight - 1)) {
            redDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContextHolder.context.getResources().getDimensionPixelSize(R.dimen.text_size_10sp));
        }
    }
    /**
     * 设置icon的大小
     *
     * @param index   位置下标
     * @param wHeight icon的尺寸
     */
    public void setIconSize(int index, int wHeight) {
        View iconView = getIconView(index);
        if (iconView != null) {
            // Converts the dp size to pixels and writes it into the icon's existing layout params,
            // in place, for both height and width. An out-of-range index is ignored because
            // getIconView returns null.
            iconView.getLayoutParams().height = ScreenUtils.dpToPxTruncated(wHeight);
            iconView.getLayoutParams().width = ScreenUtils.dpToPxTruncated(wHeight);
        }
    }

    /**
     * 监听每个红点区域的点击
     *
     */
    public void setOnEachClickListener(final OnClickListener listener) {
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final View itemView = getChildAt(i);
            // Each entry keeps its one-based tag from initViews, and the listener is wrapped in
            // JumpClickListener with argument 5 rather than attached directly.
            itemView.setOnClickListener(new JumpClickListener(listener, 5));
        }
    }

    /**
     * 监听每个红点区域的点击
     */
    public void setOnEachClickListenerIndex(final OnClickListener listener) {
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            final int indexChild = i;
            final View itemView = getChildAt(i);
            // Overwrites the child's tag with its zero-based index before forwarding each click,
            // so after a click the tag no longer holds the one-based value set in initViews. A
            // null listener makes clicks do nothing.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    v.setTag(indexChild);
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * 更新某个红点控件的数值
     *
     * @param index 位置下标
     * @param num   值
     */
    public void setRedDotLabel(int index, int num) {
        // Out-of-range indexes are ignored without error, as in the other index-based setters.
        if (index > -1 && index < getChildCount()) {
            ((PersonalCenterOrderItemView) getChildAt(index)).setRedDot(num);
        }
    }

    /**
     * 更新某个红点控件的数值，跟着文案变化
     *
     * @param index 位置下标
     * @param num   值
     */
    public void setRedDotLabelAutoSize(int index, int num) {
        // Passing null selects the numeric badge path in the three-argument overload.
        setRedDotLabelAutoSize(index, num, null);
    }

    public void setStrongHintLabel(int index, String strongHint) {
        if (index > -1 && index < getChildCount()) {
            ((PersonalCenterOrderItemView) getChildAt(index)).setStrongHint(strongHint);
        }
    }

    public void setTitleTx(int index, String title) {
        if (index > -1 && index < getChildCount()) {
            ((PersonalCenterOrderItemView) getChildAt(index)).setLabel(title);
        }
    }

    public void setRedDotLabelAutoSize(int index, int num, String strongHint) {
        if (index > -1 && index < getChildCount()) {
            PersonalCenterOrderItemView child = (PersonalCenterOrderItemView) getChildAt(index);
             // Sizing runs before the text is set, so it measures the text about to be shown
             // rather than the current one. A non-null strongHint wins over num; an empty hint
             // measures zero width and then hides the badge.
             setHintTextSize(child.getTvRedDot(), num, strongHint);
             if (strongHint != null) {
                 child.setStrongHint(strongHint);
             } else {
                 child.setRedDot(num);
             }
        }
    }

    public static void dispatchClick(OnClickListener listener, View v) {
        // Static entry point that forwards to notifyClick, which skips a null listener.
        notifyClick(listener, v);
    }

    private static  void notifyClick(OnClickListener listner, View view) {
        if(listner != null) {
            listner.onClick(view);
        }
    }
}
