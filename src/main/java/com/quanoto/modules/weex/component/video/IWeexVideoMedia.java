/*
 * Declares the callback interfaces that a video media wrapper reports through, plus WeexTimedText,
 * which carries a timed-text event's bounds; only the seek-complete and timed-text listeners
 * declare a method here.
 */
package com.quanoto.modules.weex.component.video;

import android.graphics.Rect;

public interface IWeexVideoMedia {
    interface OnVideoSizeChangedListener {
    }

    interface OnPreparedListener {
    }

    interface OnCompletionListener {
    }

    interface OnBufferingUpdateListener {
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IWeexVideoMedia mp);
    }

    interface OnErrorListener {
    }

    interface OnInfoListener {
    }

    final class WeexTimedText {

        public Rect mTextBounds;

        public WeexTimedText(Rect bounds, String text) {
            mTextBounds = bounds;
        }

    }

    interface OnTimedTextListener {
        void onTimedText(IWeexVideoMedia mp, WeexTimedText text);
    }

}
