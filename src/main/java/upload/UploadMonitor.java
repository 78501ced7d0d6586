package upload;

/**
 * Receives the uploader's metrics; PushUtils.monitor holds the one in use (null reports nothing).
 */
public interface UploadMonitor {
}
