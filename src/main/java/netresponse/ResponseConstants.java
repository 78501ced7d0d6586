package netresponse;

import image.ImageUploader;

/**
 * Values shared by the name-auth requests.
 */
public final class ResponseConstants {
    /** Where the certificate photos are uploaded: the app's default image upload path. */
    public static final String DEFAULT = ImageUploader.uploadEndpoint;

    private ResponseConstants() {
    }
}
