package image2;

/**
 * Turns compression on for an upload: a CompressInterceptor given one re-encodes the image until
 * it fits the upload size; without one it passes the file on unchanged.
 */
public class ImageCompressor {
}
