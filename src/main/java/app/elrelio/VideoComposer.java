/*
 * Holds the settings for one video composition, with defaults of normal rotation, aspect-fit fill,
 * scale 1 and automatic mime type. It builds a VideoSource from the input Uri, a ShareImageHelper
 * and a progress listener. Failures are reported through notifyErrorAndRelease, which tells the
 * listener and stops the executor.
 */
package app.elrelio;

import android.content.Context;
import android.net.Uri;
import android.opengl.EGLContext;
import android.util.Size;

import androidx.annotation.NonNull;

import com.daasuu.mp4compose.FillMode;
import com.daasuu.mp4compose.Rotation;
import com.daasuu.mp4compose.VideoFormatMimeType;

import java.util.concurrent.ExecutorService;

import app.share.ShareImageHelper;
import w5.GlProgram;
import y5.ProgressListeners;
import y5.VideoSource;

public final class VideoComposer {
    public final VideoSource source;
    public final String outputPath;
    public GlProgram renderer;
    public EncoderConfig encoderConfig;
    public EGLContext eglContext;
    public int trackIndex;
    public Rotation rotation;
    public Size size;
    public FillMode fillMode;
    public float scale;
    public long endTimeUs;
    public VideoFormatMimeType mimeType;
    public CompositionListener listener;
    public ExecutorService executor;
    public ComposerProgressListener progressListener;
    public ShareImageHelper dataSource;
	public static final int DEFAULT_VALUE;

    public VideoComposer(@NonNull Uri uri, @NonNull String outputPath, @NonNull Context context) {
        super();
        this.dataSource = new ShareImageHelper();
        this.trackIndex = -1;
        this.rotation = Rotation.NORMAL;
        this.fillMode = FillMode.PRESERVE_ASPECT_FIT;
        this.scale = 1f;
        this.endTimeUs = -1;
        this.mimeType = VideoFormatMimeType.AUTO;
        // An anonymous subclass with no overrides, so the source gets a listener with the
        // adapter's own behaviour.
        this.progressListener = new ProgressListeners.Adapter() {};
        this.source = new VideoSource(uri, context, this.dataSource, this.progressListener);
        this.outputPath = outputPath;
    }

    static {
        DEFAULT_VALUE = 0;

    }

    /**
     * Each step checks for null, so the call works whether or not a listener or executor was ever
     * assigned. shutdown accepts no new tasks but lets tasks already submitted finish.
     */
    public static void notifyErrorAndRelease(VideoComposer videoComposer, Exception exception) {
        CompositionListener listener = videoComposer.listener;
        if (listener != null) {
            listener.onFailed(exception);
        }
        ExecutorService executor = videoComposer.executor;
        if (executor != null) {
            executor.shutdown();
        }
    }

    public static interface CompositionListener {
        void onStart();

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
