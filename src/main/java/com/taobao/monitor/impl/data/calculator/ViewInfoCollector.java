/*
 * Walks a view tree depth first and collects a ViewInfo for each view judged to show content. That
 * means views tagged "valid_view", fully loaded web views, image views with a bitmap-like drawable
 * or background, edit texts, buttons, text views with text, and one view class matched by name.
 * Subtrees outside the visible area or not VISIBLE are skipped, and a collected container is never
 * descended into. The drawable cache and the edit-focus flag are shared across the recursion, so a
 * caller clears them before a walk and reads editFocus after it.
 */
package com.taobao.monitor.impl.data.calculator;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.applicationmonitor.impl.R;
import com.taobao.monitor.impl.data.DefaultWebView;
import com.taobao.monitor.impl.data.IWebView;
import com.taobao.monitor.impl.data.ViewUtils;
import com.taobao.monitor.impl.data.WebViewProxy;

import java.util.HashSet;
import java.util.List;

public class ViewInfoCollector {
    public final View container;
    public final View rootView;
    /**
     * Drawables already counted, so the same Drawable instance shown by several image views is
     * collected only once per walk.
     */
    public HashSet<Drawable> drawableCache = new HashSet<>();
    /**
     * Holds the focusable state of the last EditText visited, and stays false if the walk meets
     * none.
     */
    public boolean editFocus = false;

    public ViewInfoCollector(View container, View rootView) {
        this.container = container;
        this.rootView = rootView;
    }

    /**
     * Tagged and matched views go into viewInfos, and "invalid_view" views go into
     * invalidViewInfos. Either list may be null, in which case those views are not recorded but
     * still end the walk of their branch.
     */
    public final void getAssortedView(View root, View rootView, List<ViewInfo> viewInfos, List<ViewInfo> invalidViewInfos) {

        // Outside the visible area the whole subtree is ignored.
        boolean dx_control = ViewUtils.isInVisibleArea(root, rootView);
        if (!dx_control) {
            return;
        }
        // An INVISIBLE or GONE view drops all of its descendants as well.
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // The tag takes priority over the view's type: a tagged view is handled here and its
        // children are not visited. Any exception is swallowed, so the type rules below still run.
        try {
            Object test = root.getTag(R.id.apm_view_token);
            if (test instanceof String) {
                if ("valid_view".equals(test)) {
                    ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                    if (viewInfos != null) {
                        viewInfos.add(info);
                    }
                    return;
                }
                if ("invalid_view".equals(test)) {
                    ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                    if (invalidViewInfos != null) {
                        invalidViewInfos.add(info);
                    }
                    return;
                }
            }
        } catch (Exception e) {

        }
        if (root instanceof ViewGroup) {

            ViewGroup mRoot = (ViewGroup) root;
            IWebView real = WebViewProxy.INSTANCE.real;
            // A web view counts as one rectangle only at progress 100, that is fully loaded, and
            // its child views are never walked.
            if (mRoot instanceof WebView) {
                WebView webView = (WebView) mRoot;
                if (DefaultWebView.INSTANCE.webViewProgress(webView) == 100) {
                    ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                    if (viewInfos != null) {
                        viewInfos.add(info);
                    }
                }
            } else if (real != null && real.isWebView(mRoot)) {
                // Other web views are recognised through the proxy's current implementation;
                // progress is taken as 0 if that implementation is null on the second read.
                IWebView currentReal = WebViewProxy.INSTANCE.real;
                if ((currentReal != null ? currentReal.webViewProgress(mRoot) : 0) == 100) {
                    ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                    if (viewInfos != null) {
                        viewInfos.add(info);
                    }
                }
            } else {
                // Children are visited in array order, and a null entry ends the loop, so no entry
                // after it is visited.
                View[] child = ViewUtils.getChildren(mRoot);
                for (int i = 0, length = child.length; i < length; ++i) {
                    View v = child[i];
                    if (v == null) {
                        break;
                    }
                    getAssortedView(v, rootView, viewInfos, invalidViewInfos);
                }
            }
        } else if (root instanceof ImageView) {
            ImageView imageView = ((ImageView) root);
            Drawable drawable = imageView.getDrawable();
            // On API 23 and later one DrawableWrapper layer is removed, so the wrapped drawable is
            // the one tested and cached.
            if (Build.VERSION.SDK_INT >= 23 && (drawable instanceof DrawableWrapper)) {
                drawable = ((DrawableWrapper) drawable).getDrawable();
            }
            // An image counts once through its own drawable and returns. An unsupported or already
            // cached drawable falls through to the background check below.
            if (isValidDrawable(drawable) && !drawableCache.contains(drawable)) {
                drawableCache.add(drawable);
                ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                if (viewInfos != null) {
                    viewInfos.add(info);
                }
                // 假如Image有自己的drawable，那么就不考虑背景了
                return;
            }
            // 没有自己drawable的时候，再尝试获取背景
            drawable = root.getBackground();
            if (Build.VERSION.SDK_INT >= 23 && (drawable instanceof DrawableWrapper)) {
                drawable = ((DrawableWrapper) drawable).getDrawable();
            }
            if (isValidDrawable(drawable) && !drawableCache.contains(drawable)) {
                drawableCache.add(drawable);
                ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                if (viewInfos != null) {
                    viewInfos.add(info);
                }
            }

        } else if (root instanceof TextView) {

            if (root instanceof EditText) {
                // Every EditText is counted whatever its content, and each one overwrites
                // editFocus.
                editFocus = root.isFocusable();

                ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                if (viewInfos != null) {
                    viewInfos.add(info);
                }
            } else if (root instanceof Button) {

                // Buttons count even when their text is empty.
                ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                if (viewInfos != null) {
                    viewInfos.add(info);
                }
            } else {
                String text = ((TextView) root).getText().toString();
                // Plain text views count only when their text is non-empty.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
                if (viewInfos != null) {
                    viewInfos.add(info);
                }
            }
        } else if ("com.taobao.android.dinamicx.view.DXNativeFastText".equals(root.getClass().getName())) {
            ViewInfo info = ViewInfo.obtainWithCheck(root, rootView);
            if (viewInfos != null) {
                viewInfos.add(info);
            }
        }
    }

    /**
     * Only these five types count; null and other types such as ColorDrawable or GradientDrawable
     * return false.
     */
    public final boolean isValidDrawable(Drawable d) {
        return d instanceof BitmapDrawable
                || d instanceof NinePatchDrawable
                || d instanceof AnimationDrawable
                || d instanceof ShapeDrawable
                || d instanceof PictureDrawable;
    }

}
