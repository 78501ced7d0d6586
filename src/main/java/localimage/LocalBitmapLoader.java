package localimage;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.share.AppContextHolder;

import java.io.InputStream;

/**
 * Loads images that are not on the web: URIs that the content resolver opens (content://, file://,
 * android.resource://) are decoded here; plain file paths are left to ImageLoader.setLocalImage.
 */
public final class LocalBitmapLoader {

    private LocalBitmapLoader() {
    }

    public static boolean isLocal(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    /**
     * Returns null when the URI can't be opened or decoded.
     */
    public static Bitmap loadBitmap(Uri uri) {
        try (InputStream in = AppContextHolder.getAppContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
