/*
 * Lazily creates the shared Uploader, stores it under key 0, and tries to initialize it on each
 * access until it reports itself initialized. Creation uses double-checked locking on the class
 * and builds an UploaderManager through its declared int constructor by reflection. Initialization
 * needs UploadSetup to supply a context for id 0; without one, the uploader is returned
 * uninitialized.
 */
package upload;

import com.uploader.implement.UploaderManager;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

public final class UploaderFactory {

    public static final ConcurrentHashMap<Integer, Uploader> uploaders = new ConcurrentHashMap<>();

    /**
     * Returns the shared uploader, creating it on first use and initializing it when needed.
     */
    public static Uploader getUploader() throws RuntimeException {
        Uploader uploader = uploaders.get(0);
        if (uploader != null) {
            if (!uploader.isInitialized()) {
                final UploadContext uploadContext = UploadSetup.getUploadContext(0);
                if (uploadContext != null) {
                    uploader.initialize(UploadSetup.getContext(), uploadContext);
                }
            }
        } else {
            synchronized (UploaderFactory.class) {
                // Read again under the lock, since another thread may have created the uploader
                // between the first check and taking the lock.
                uploader = uploaders.get(0);
                if (uploader != null) {
                    if (!uploader.isInitialized()) {
                        final UploadContext uploadContext = UploadSetup.getUploadContext(0);
                        if (uploadContext != null) {
                            uploader.initialize(UploadSetup.getContext(), uploadContext);
                        }
                    }
                } else {
                    try {
                        int uploaderVersion = UploaderManager.u;
                        Constructor<UploaderManager> uploaderConstructor = UploaderManager.class
                                .getDeclaredConstructor(int.class);
                        // setAccessible allows a non-public constructor to be called. Any failure,
                        // including an exception thrown by the constructor itself, becomes a
                        // RuntimeException whose message carries the cause's toString().
                        uploaderConstructor.setAccessible(true);
                        uploader = uploaderConstructor.newInstance(0);

                    } catch (Throwable e) {

                        throw new RuntimeException("<aus> UploaderCreator " + e.toString());
                    }
                    // Stored before initialization, so other threads can receive this instance
                    // while it is still uninitialized; they will then try to initialize it
                    // themselves.
                    uploaders.put(0, uploader);
                    if (!uploader.isInitialized()) {
                        final UploadContext uploadContext = UploadSetup.getUploadContext(0);
                        if (uploadContext != null) {
                            uploader.initialize(UploadSetup.getContext(), uploadContext);
                        }
                    }
                }
            }
        }

        return uploader;
    }

}
