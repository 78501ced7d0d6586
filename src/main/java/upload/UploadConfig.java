/*
 * Immutable settings for one upload setup: a numeric kind, a business type, a file path, a file
 * type and an extra string.
 */
package upload;

import androidx.annotation.NonNull;

public final class UploadConfig {

    public final int kind;
    public final String bizType;
    public final String filePath;
    public final String fileType;
    public final String extra;

    public UploadConfig(int kind, @NonNull String bizType, @NonNull String filePath, @NonNull String fileType) {
        this.kind = kind;
        this.bizType = bizType;
        this.filePath = filePath;
        this.fileType = fileType;
        this.extra = "";
    }

    public UploadConfig(int kind, @NonNull String bizType, @NonNull String filePath, @NonNull String fileType, @NonNull String extra) {
        this.kind = kind;
        this.bizType = bizType;
        this.filePath = filePath;
        this.fileType = fileType;
        this.extra = extra;
    }

}
