/*
 * Text span drawn in a set color, without underline unless the field is changed, that on click
 * either lets a listener handle the link text or routes to that text through AppRouter.
 */
package ui.link;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.crop.task.AppRouter;
import app.util.StringUtils;

/**
 * 链接点击
 *
 */
public final class ClickableLink extends ClickableSpan {
    public String text;
    public boolean underline;
    public int color;
    public ClickListener listener;

    public interface ClickListener {
        /**
         * 跳转链接时执行的操作
         */
        boolean onLinkClick(View view, String url);
    }

    public ClickableLink(String text, int color) {
        this.text = text;
        this.underline = false;
        this.color = color;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
        ds.setColor(color);
    }

    /**
     * 自定义路由执行点击事件
     *
     */
    @Override
    public final void onClick(View view) {
        // A listener that returns true consumes the click; false, or no listener at all, falls
        // through to routing.
        boolean intercepted = listener != null && listener.onLinkClick(view, text);
        if (intercepted) {
            return;
        }

        // Blank text is never routed, so a click on it does nothing beyond the listener call.
        if (StringUtils.isNotBlank(text)) {
            Context context = view.getContext();
            new AppRouter(context).route(text).start();
        }
    }
}
