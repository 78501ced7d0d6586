package app.scroll2;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quanoto.modules.net.cookie.WebCookieManager;

public final class ScrollHelper {

    /**
     * Returns {@code false} if a visible {@code view} can still scroll down. Otherwise, when
     * {@code touch} falls on a visible child, the answer of that child is returned; else
     * {@code shouldCheck} or whether {@code view} can scroll up.
     *
     * @param view        to check scrollDown on
     * @param touch       the touch point in the coordinates of {@code view}, or {@code null}
     * @param shouldCheck returned as {@code true} regardless of the upward scroll state
     */
    public static boolean canChildScrollDown(@NonNull View view, PointF touch, boolean shouldCheck) {

        // A visible view that can still scroll down answers false at once. An invisible one falls
        // through to its children and the upward check.
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && touch != null && !WebCookieManager.isScrollableView(view)) {
            ViewGroup viewGroup = (ViewGroup) view;

            PointF viewOffset = new PointF();
            // The last child in index order (normally drawn on top) that contains the touch decides
            // the result; the other children are never checked.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View innerView = viewGroup.getChildAt(i);
                if (isTouchInChildView(viewGroup, innerView, touch.x, touch.y, viewOffset)) {
                    // The touch is moved into the child's coordinates for the recursive call and
                    // moved back afterwards, so the caller sees it unchanged.
                    touch.offset(viewOffset.x, viewOffset.y);
                    boolean canChildren = canChildScrollDown(innerView, touch, shouldCheck);
                    touch.offset(-viewOffset.x, -viewOffset.y);
                    return canChildren;
                }
            }
        }
        // Also reached when touch is null or no visible child contains it.
        return shouldCheck || view.canScrollVertically(-1);
    }

    /**
     * Returns {@code false} if a visible {@code view} can still scroll up. Otherwise, when
     * {@code touch} falls on a visible child (topmost first), the answer of that child is
     * returned; else {@code true}.
     *
     * @param view  to check scrollUp on
     * @param touch the touch point in the coordinates of {@code view}, or {@code null}
     */
    public static boolean canChildScrollUp(@NonNull View view, PointF touch) {

        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && touch != null) {
            ViewGroup viewGroup = (ViewGroup) view;

            PointF point = new PointF();
            // Scans from the last child, which is normally drawn on top, so overlapping children
            // resolve to the one the user sees.
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View innerView = viewGroup.getChildAt(i);
                if (isTouchInChildView(viewGroup, innerView, touch.x, touch.y, point)) {
                    touch.offset(point.x, point.y);
                    boolean result = canChildScrollUp(innerView, touch);
                    touch.offset(-point.x, -point.y);
                    return result;
                }
            }
        }
        return true;
    }

    /**
     * Tells you if this touch (x, y) is in the target view.
     *
     * @return True if (x, y) is in the target view, false otherwise.
     */
    public static boolean isTouchInChildView(
            @NonNull View parent, @NonNull View childView, float x, float y, PointF outLocalPoint) {

        if (childView.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Adds the parent's scroll and subtracts the child's position, for example x 50, scrollX 0
        // and left 20 give localX 30. Child translation and scale are ignored.
        float localX = x + (parent.getScrollX() - childView.getLeft());
        float localY = y + (parent.getScrollY() - childView.getTop());

        // Left and top edges count as inside; right and bottom edges do not.
        boolean inView = localX >= 0 && localY >= 0
                && localX < childView.getWidth() && localY < childView.getHeight();

        // on a hit, the out point receives the offset from parent to child coordinates
        if (inView) {
            outLocalPoint.set(localX - x, localY - y);
        }

        return inView;
    }
}
