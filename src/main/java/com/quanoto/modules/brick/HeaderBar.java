/*
 * Builds a reusable title bar by inflating the header_bar layout into this RelativeLayout and
 * caching its title, back, more and function views. The setters then switch the right side between
 * a "more" icon, a text function button and an image icon. showMoreIcon(true) and
 * showFunctionButton hide each other, so whichever is called last decides which one is shown.
 */
package com.quanoto.modules.brick;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoto.base.util.StringUtils;
import com.allania.base.R;

public class HeaderBar extends RelativeLayout {
    /**
     * When this is null, a back click finishes the hosting Activity, provided the context is one.
     */
    private View.OnClickListener mBackClickListener;
    protected ViewGroup mainLayout;
    private View mMore;

    protected Context mContext;
    private boolean mShowShare;
    protected TextView mTitle;

    private TextView mFunction;

    public HeaderBar(Context context) {
        super(context);
        init(context);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Because this view is passed as the root, the layout's children are attached to the bar
        // itself, and inflate returns this same view, so mainLayout is the HeaderBar.
        this.mainLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.header_bar, this);
        this.mTitle = (TextView) this.mainLayout.findViewById(R.id.title_bar_title);
        this.mMore = this.mainLayout.findViewById(R.id.title_bar_more);
        findViewById(R.id.title_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A custom back listener takes precedence; otherwise the click finishes the
                // Activity, and it does nothing when the context is not an Activity.
                if (HeaderBar.this.mBackClickListener != null) {
                    HeaderBar.this.mBackClickListener.onClick(view);
                } else if (HeaderBar.this.mContext instanceof Activity) {
                    ((Activity) HeaderBar.this.mContext).finish();
                }
            }
        });
        mFunction = (TextView) this.mainLayout.findViewById(R.id.title_bar_function);
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        mBackClickListener = backClickListener;
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so the previous text stays on screen.
        if (StringUtils.isNotEmpty(title)) {
            this.mTitle.setText(title);
        }
    }

    public void showMoreIcon(boolean flag) {
        if (flag) {
            // 0 is View.VISIBLE and 8 is View.GONE. Showing the more icon hides the function
            // button, but hiding the icon leaves the function button as it was.
            this.mMore.setVisibility(0);
            this.mFunction.setVisibility(8);
        } else {
            this.mMore.setVisibility(8);
        }
    }

    public void showShare(boolean z) {
        mShowShare = z;
    }

    public void setClickFunctionListener(OnClickListener listener) {
        this.mFunction.setOnClickListener(listener);
    }

    public void showFunctionButton(String name) {
        this.mFunction.setText(name);
        // The function button and the more icon are switched in the opposite direction from
        // showMoreIcon(true).
        this.mFunction.setVisibility(0);
        this.mMore.setVisibility(8);
    }

    public void setFunctionButtonEnable(boolean flag) {
        this.mFunction.setEnabled(flag);
    }

    /**
     * i is a drawable resource id. The text function button is hidden, but the image view's own
     * visibility and the more icon are left unchanged.
     */
    public void setRightIcon(int i, OnClickListener listener) {
        this.mFunction.setVisibility(8);
        ImageView imageView = (ImageView) findViewById(R.id.title_bar_iv_right);
        imageView.setImageResource(i);
        imageView.setOnClickListener(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }
}
