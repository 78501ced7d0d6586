/*
 * Upload engine contract: initialize it with an Android context and an UploadContext, then start
 * tasks with a callback and Handler, or cancel them; each call returns a boolean.
 */
package upload;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

public interface Uploader {

    boolean initialize(@NonNull Context context, @NonNull UploadContext uploadContext);

    boolean isInitialized();

    boolean uploadAsync(@NonNull UploadTask task, @NonNull UploadCallback callback, Handler callbackHandler);

    boolean cancelAsync(@NonNull UploadTask task);

}
