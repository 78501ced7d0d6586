/*
 * Wraps PopupWindow so that showing and dismissing happen only while the owning context is still
 * alive, and any throwable from those calls is reported instead of reaching the caller.
 * canHandleSafely is the shared gate: show and dismiss call it with the stored context, and it
 * falls back to the content view's context when that is null. Before showing, a popup whose anchor
 * or parent belongs to an immersive-title TitleActivity gets light-status-bar and
 * fullscreen-layout UI flags on its content view. Each show path returns early when no content
 * view is set.
 */
package com.allania.base.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.quanoto.base.util.ActivityUtils;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.core.async.Lifeful;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.brick.component.TitleActivity;

public class BaseWhiteBgPopupWindow extends PopupWindow {
    /**
     * Set only by the one-argument constructor; the other constructors leave it null, so
     * canHandleSafely then judges liveness by the content view's context.
     */
    public Context mContext;
    public BaseWhiteBgPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns false for a null view, true for a live Lifeful, true for a live Activity, true for
     * any other non-null context, and false when the liveness check throws or no context can be
     * found.
     */
    public static boolean canHandleSafely(Context context, View view) {
        if (view == null) {
            return false;
        }
        try {
            if (context == null) {
                context = view.getContext();
            }
            if (context != null) {
                // Lifeful is tested before Activity, so a context that is both is judged only by
                // isAlive.
                if (context instanceof Lifeful) {
                    if (((Lifeful)context).isAlive()) {
                        return true;
                    }
                } else if (context instanceof Activity) {
                    if (ActivityUtils.activityIsAlive(context)) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            ExceptionUtils.printExceptionTrace(e);
        }
        return false;
    }

    @Override
    public void dismiss() {
        try {
            // A null content view makes canHandleSafely return false, so dismiss does nothing in
            // that case.
            if (canHandleSafely(mContext, getContentView())) {
                super.dismiss();
            }
        } catch (Throwable e) {
            ExceptionUtils.uploadCatchedException(e);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        try {
            View view = getContentView();
            if (view == null) {
                return;
            }

            if (anchor != null && anchor.getContext() instanceof TitleActivity) {
                // The flags are applied only when both the activity's own immersive setting and
                // the global StatusBarUtils setting are on.
                if (((TitleActivity) anchor.getContext()).isImmersiveTitle() && StatusBarUtils.isImmersiveTitle()) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            // Liveness is checked against mContext or the content view's context, not the anchor's
            // context.
            if (canHandleSafely(mContext, view)) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } catch (Throwable e) {
            ExceptionUtils.uploadCatchedException(e);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            View view = getContentView();
            if (view == null) {
                return;
            }

            if (parent != null && parent.getContext() instanceof TitleActivity) {
                if (((TitleActivity) parent.getContext()).isImmersiveTitle() && StatusBarUtils.isImmersiveTitle()) {
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            if (canHandleSafely(mContext, view)) {
                super.showAtLocation(parent, gravity, x, y);
            }
        } catch (Throwable e) {
            ExceptionUtils.uploadCatchedException(e);
        }
    }

    public BaseWhiteBgPopupWindow() {}

    public BaseWhiteBgPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
