/*
 * Implements UploadTask's accessors for the file path, business type, file type and metadata map;
 * of these, only the metadata is marked nullable.
 */
package upload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class UploadInfo implements UploadTask {

    @Override
    public final @NonNull String getFilePath() {
        throw null;
    }

    @Override
    public final @NonNull String getBizType() {
        throw null;
    }

    @Override
    public final @NonNull String getFileType() {
        throw null;
    }

    @Override
    public final @Nullable Map<String, String> getMetaInfo() {
        throw null;
    }

}
