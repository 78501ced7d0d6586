/*
 * Method-less marker interfaces that type the six listener slots on a media wrapper;
 * WeexVideoPlayer's handler classes implement them.
 */
package com.quanoto.modules.weex.component.video;

public interface VideoMedia {
    interface OnPreparedListener {
    }

    interface OnCompletionListener {
    }

    interface OnBufferingUpdateListener {
    }

    interface OnVideoSizeChangedListener {
    }

    interface OnErrorListener {
    }

    interface OnInfoListener {
    }
}
