package com.quanoto.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The video player view's player is reset and released on its player thread. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    // release() of a made player: the reset it posts still reaches that player
    @Test
    public void releaseResetsPlayer() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.prepareAsync();
        Looper playerLooper = VideoThumbnailHelper.INSTANCE.getHandler().getLooper();
        shadowOf(playerLooper).pause();
        view.release();
        shadowOf(playerLooper).unPause();
        shadowOf(playerLooper).idle();
        boolean reset = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VideoPlayerView.TAG)) {
            reset |= "player reset".equals(item.msg);
        }
        assertTrue(reset);
    }

    // prepareAsync() after release(), with a surface: there is no player to prepare, so the view stays idle
    @Test
    public void prepareAfterReleaseStaysIdle() {
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        TextureView texture = (TextureView) view.getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        view.prepareAsync();
        view.release();
        view.prepareAsync();
        assertEquals(VideoPlayerView.STATE_IDLE, view.getState());
    }
}
