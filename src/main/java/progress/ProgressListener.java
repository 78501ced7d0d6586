package progress;

/**
 * A callback interface for progress updates.
 */
public interface ProgressListener {

    void onProgress(long progress, long total);
}
