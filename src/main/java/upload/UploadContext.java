/*
 * Gives an uploader its auth provider, its config provider and a non-null environment.
 */
package upload;

import androidx.annotation.NonNull;

public interface UploadContext {

    AuthProvider getAuthProvider();

    ConfigProvider getConfigProvider();

    @NonNull
    UploadEnvironment getEnvironment();

}
