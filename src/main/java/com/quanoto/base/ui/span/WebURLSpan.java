/*
 * Clickable link span that draws with its own underline and color settings. When tapped, it first
 * offers its URL to an optional listener and otherwise opens the URL through the app's activity
 * router.
 */
package com.quanoto.base.ui.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanoto.base.util.StringUtils;
import com.quanoto.core.center.router.ActivityRouterInternal;

public class WebURLSpan extends ClickableSpan {

    public String mUrl;
    public boolean underlineText;
    public int linkColor;

    public WebURLSpan(String url, boolean textUnderline, int color) {
        mUrl = url;
        underlineText = textUnderline;
        linkColor = color;
    }

    /**
     * Performs the click action associated with this span.
     */
    @Override
    public void onClick(View widget) {
        // A listener that returns true consumes the click and skips the router; returning false,
        // or having no listener, falls through to default navigation.
        if (onSpanClickListener != null) {
            if (onSpanClickListener.onSpanClick(widget, mUrl)) {
                return;
            }
        }
        // A blank or null URL makes the tap do nothing.
        if (StringUtils.isNotBlank(mUrl)) {
            Context context = widget.getContext();
            new ActivityRouterInternal(context).url(mUrl).start(null);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies default link styling first, and the two calls after it override
        // underline and color with this span's fields.
        super.updateDrawState(ds);
        ds.setUnderlineText(underlineText);
        ds.setColor(linkColor);
    }

    public OnSpanClickListener onSpanClickListener;

    public interface OnSpanClickListener {
        boolean onSpanClick(View widget, String url);
    }

}
