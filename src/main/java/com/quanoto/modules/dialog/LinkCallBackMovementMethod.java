/*
 * Lets a TextView's clickable links be tapped, stepped through with arrow keys and triggered by
 * Enter, while keeping text scrolling. A tap on text that carries both a ClickableSpan and a
 * URLSpan is consumed, and on finger-up the span's text and URL go to the listener instead of the
 * span's onClick. Arrow keys move the selection between clickable spans in the visible lines
 * through action, falling back to scrolling when none is found. FROM_BELOW records that focus
 * arrived from below.
 */
package com.quanoto.modules.dialog;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkCallBackMovementMethod extends ScrollingMovementMethod {
    public static LinkCallBackMovementMethod sInstance;
    public onLinkClickListener mOnLinkClickListener;
    /**
     * Zero-length marker span at offset 0, set when focus arrives backward; action then treats a
     * missing selection as starting at the end of the text.
     */
    public static Object FROM_BELOW = new NoCopySpan.Concrete();

    /**
     * Codes: 1 clicks the selected link, 2 selects the previous link, 3 selects the next. Returns
     * true only when a new selection was made, so callers can fall back to scrolling.
     */
    public final boolean action(int what, TextView widget, Spannable buffer) {
        Layout layout = widget.getLayout();

        // The visible text range runs from the scroll offset to the scroll offset plus the inner
        // height, mapped to lines and then to the character offsets first and last.
        int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        int areatop = widget.getScrollY();
        int areabot = areatop + widget.getHeight() - padding;

        int linetop = layout.getLineForVertical(areatop);
        int linebot = layout.getLineForVertical(areabot);

        int first = layout.getLineStart(linetop);
        int last = layout.getLineEnd(linebot);

        ClickableSpan[] candidates = buffer.getSpans(first, last, ClickableSpan.class);

        int a = Selection.getSelectionStart(buffer);
        int b = Selection.getSelectionEnd(buffer);

        int selStart = Math.min(a, b);
        int selEnd = Math.max(a, b);

        // With no selection, focus from below starts the search at the end of the text so it moves
        // upward from there.
        if (selStart < 0) {
            if (buffer.getSpanStart(FROM_BELOW) >= 0) {
                selEnd = selStart = buffer.length();
            }
        }

        // A selection outside the visible range is collapsed past the end or before the start, so
        // the search restarts from that edge.
        if (selStart > last) {
            selEnd = selStart = Integer.MAX_VALUE;
        }
        if (selEnd < first) {
            selEnd = selStart = -1;
        }

        switch (what) {
            case 3:
                int bestStart = Integer.MAX_VALUE;
                int bestEnd = Integer.MAX_VALUE;

                for (ClickableSpan candidate : candidates) {
                    int start = buffer.getSpanStart(candidate);

                    // Keeps the candidate that starts earliest after the selection start; with a
                    // collapsed selection every visible span qualifies, so the first visible link
                    // wins.
                    if ((start > selStart || selStart == selEnd) && start < bestStart) {
                        bestStart = start;
                        bestEnd = buffer.getSpanEnd(candidate);
                    }
                }

                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    return true;
                }

                break;

            case 2:
                int bestStart2 = -1;
                int bestEnd2 = -1;
                for (int i = 0; i < candidates.length; i++) {
                    int end = buffer.getSpanEnd(candidates[i]);

                    // Keeps the candidate that ends latest before the selection end; with a
                    // collapsed selection this is the last-ending visible span.
                    if (end < selEnd || selStart == selEnd) {
                        if (end > bestEnd2) {
                            bestStart2 = buffer.getSpanStart(candidates[i]);
                            bestEnd2 = end;
                        }
                    }
                }

                if (bestStart2 >= 0) {
                    // The selection is set from the span's end back to its start.
                    Selection.setSelection(buffer, bestEnd2, bestStart2);
                    return true;
                }

                break;

            case 1:
                // A collapsed selection means no link is selected.
                if (selStart == selEnd) {
                    return false;
                }

                ClickableSpan[] link = buffer.getSpans(selStart, selEnd, ClickableSpan.class);

                // Clicks only when exactly one clickable span overlaps the selection; the method
                // still returns false.
                if (link.length == 1)
                    link[0].onClick(widget);
                break;

            default:
        }

        return false;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Starts with no selection and no focus-direction marker.
        Selection.removeSelection(text);
        text.removeSpan(FROM_BELOW);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);

        // Backward focus counts as entry from below and is recorded with the marker.
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(FROM_BELOW);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point is converted into layout coordinates by removing padding and adding
            // scroll, then mapped to a line and a character offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            URLSpan[] urlSpans = buffer.getSpans(off, off, URLSpan.class);
            // Both span types must be present at the offset; otherwise the selection is cleared
            // and the event goes to scrolling.
            if (link.length == 0 || urlSpans.length == 0) {
                Selection.removeSelection(buffer);
            } else {
                // Down and up over a link are both consumed, but only up notifies the listener.
                if (action == MotionEvent.ACTION_UP) {
                    CharSequence text = buffer.subSequence(buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    String url = urlSpans[0].getURL();
                    if (mOnLinkClickListener != null){
                        mOnLinkClickListener.onLinkClick(text, url);
                    }
                }
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean up(TextView widget, Spannable buffer) {
        // Up and left step to the previous link; down and right step to the next.
        if (action(2, widget, buffer)) {
            return true;
        }

        return super.up(widget, buffer);
    }

    @Override
    public boolean down(TextView widget, Spannable buffer) {
        if (action(3, widget, buffer)) {
            return true;
        }

        return super.down(widget, buffer);
    }

    @Override
    public boolean left(TextView widget, Spannable buffer) {
        if (action(2, widget, buffer)) {
            return true;
        }

        return super.left(widget, buffer);
    }

    @Override
    public boolean right(TextView widget, Spannable buffer) {
        if (action(3, widget, buffer)) {
            return true;
        }

        return super.right(widget, buffer);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    @Override
    public boolean handleMovementKey(TextView widget, Spannable buffer,
                                     int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Clicks only on the first modifier-free key-down; key repeats and key-up go to
                // the default handling.
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getRepeatCount() == 0 && action(1, widget, buffer)) {
                        return true;
                    }
                }
                break;

            default:
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    /**
     * Receives the tapped span's text and the URL string of its URLSpan.
     */
    public interface onLinkClickListener{
        void onLinkClick(CharSequence text, CharSequence url);
    }
}
