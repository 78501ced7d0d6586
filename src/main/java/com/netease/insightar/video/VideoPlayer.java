/*
 * Plays a video file with Android's MediaPlayer and streams its frames into an OpenGL external
 * (OES) texture that a renderer can sample. Load creates the player, starts asynchronous
 * preparation and routes its output through a SurfaceTexture bound to a newly generated texture.
 * onPrepared sets the prepared flag, and every query and control method checks it before touching
 * the player. Frames arrive through onFrameAvailable, which only raises a flag under the object
 * lock. Update consumes that flag on the GL thread, latches the newest frame and returns the
 * texture id. Load and Unload create and delete a GL texture, so they need a current GL context on
 * the calling thread.
 */
package com.netease.insightar.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

public class VideoPlayer implements SurfaceTexture.OnFrameAvailableListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = VideoPlayer.class.getSimpleName();

    private String sourcePath;

    public double GetDuration() {
        // MediaPlayer reports milliseconds, which are converted to seconds; for example, 90500 ms
        // gives 90.5. The result is 0 until preparation finishes.
        return mediaPlayer != null && prepared ? (double) mediaPlayer.getDuration() / 1000.0 : 0.0;
    }

    public int GetError() {
        return 0;
    }

    public int GetFormat() {
        return 0;
    }

    public int GetHeight() {
        return (mediaPlayer != null && prepared) ? mediaPlayer.getVideoHeight() : 0;
    }

    public int GetTarget() {
        // Frames from a SurfaceTexture are bound to the external OES target, so renderers must
        // sample it with that target and not GL_TEXTURE_2D.
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    public double GetTime() {
        return mediaPlayer != null && prepared ? (double) mediaPlayer.getCurrentPosition() / 1000.0 : 0.0;
    }

    public int GetWidth() {
        return (mediaPlayer != null && prepared) ? mediaPlayer.getVideoWidth() : 0;
    }

    public boolean IsPlaying() {
        return mediaPlayer != null && prepared ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
    }

    public boolean IsReady() {
        // Preparation is asynchronous, so this turns true only after onPrepared. It is false again
        // while onCompletion prepares the player for another run.
        return mediaPlayer == null ? false : prepared;
    }

    /**
     * Returns false only when setDataSource throws an IOException. In that case no texture is
     * created. Otherwise it returns true before preparation has finished, so callers must poll
     * IsReady.
     */
    public boolean Load(String path) {
        boolean success = true;
        sourcePath = path;
        prepared = false;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException ex) {
            mediaPlayer.release();
            mediaPlayer = null;
            Log.e(TAG, ex.toString());
            return false;
        }

        synchronized (this) {
            // Cleared under the same lock that onFrameAvailable and Update use, so a flag left
            // over from an earlier load cannot trigger updateTexImage.
            frameAvailable = false;
        }

		int textures[] = new int[1];
		GLES20.glGenTextures(1, textures, 0);

		textureId = textures[0];

		// The SurfaceTexture attaches decoded frames to textureId and calls back here whenever a
		// new frame is ready.
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(this);

		Surface surface = new Surface(surfaceTexture);
		mediaPlayer.setSurface(surface);

		surface.release();

		return success;
    }

    public void Pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    public boolean Play() {
        boolean playing = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            playing = true;
        }
        return playing;
    }

    public boolean Reload() {
        Unload();
        // Reuses the path from the last Load. Unload frees the player and texture first, so Load
        // starts from nothing.
        return Load(sourcePath);
    }

    public void SetTime(double time) {
        if (mediaPlayer != null && prepared)
            mediaPlayer.seekTo((int) (time * 1000.0));
    }

    public boolean SetVolume(float volume) {
        boolean volumeSet = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setVolume(volume, volume);
            volumeSet = true;
        }
        return volumeSet;
    }

    public void Unload() {
        prepared = false;
        synchronized (this) {
            frameAvailable = false;
        }

        // A successful Load creates the player, SurfaceTexture and texture together, and a failed
        // one leaves the player null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();

            surfaceTexture.release();
            surfaceTexture = null;

            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{ textureId }, 0);
                textureId = 0;
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Holds the lock shared with onFrameAvailable. Several frames arriving between calls collapse
     * into one updateTexImage that shows the newest. The texture id is returned even with no new
     * frame, so the caller keeps drawing the previous one; after Unload it is 0.
     */
    public int Update() {
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(transformMatrix);
                frameAvailable = false;
            }
        }
        return textureId;
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        prepared = false;
        mediaPlayer.prepareAsync();
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Runs on whatever thread delivers frames, so it only records the event and leaves GL work
        // to Update.
        frameAvailable = true;
    }

    private float[] transformMatrix = new float[16];

    private MediaPlayer mediaPlayer = null;
    private SurfaceTexture surfaceTexture = null;

    private boolean frameAvailable = false;

    private int textureId = 0;

    private boolean prepared = false;
}
