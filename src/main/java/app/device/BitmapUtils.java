/*
 * Turns a Bitmap into two storage forms: a full-quality JPEG written into the cache managed by
 * CacheManager, or a Base64 string of the same encoding. A separate helper pulls the host out of a
 * loosely formed URL.
 */
package app.device;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.utils.CacheConfig;
import cache.CacheManager;
import app.check.CommonUtils;
import app.text.StringBuilderFactory;

public final class BitmapUtils {

    /**
     * Returns the timestamp that went into the hashed entry name, so a caller can rebuild that
     * name. Returns 0 when opening or compressing fails; an IOException from close still
     * propagates.
     */
    public static long saveBitmapToCache(Bitmap bitmap) throws IOException {
        long t = System.currentTimeMillis();
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.name = CommonUtils.md5("//127.0.0.1/wvcache/photo.jpg?_wvcrc=1&t=" + t);
        cacheConfig.mimeType = "image/jpeg";
        // expires after 30 days
        cacheConfig.expireTime = System.currentTimeMillis() + (30 * 24 * 3600 * 1000L);
        byte[] resData = new byte[1];
        resData[0] = 0;
        // A one-byte placeholder registers the entry's config first, then the JPEG bytes are
        // written to the file with that name in the manager's cache directory.
        CacheManager.getInstance().save(cacheConfig, resData);
        File cacheFile = new File(CacheManager.getInstance().getCacheDir(true), cacheConfig.name);
        OutputStream os = null;
        try {
            os = new FileOutputStream(cacheFile);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (os != null) {
                os.close();
            }
        }
        return t;
    }

    public static String toBase64Jpeg(Bitmap bitmap) {
        String ret = null;
        ByteArrayOutputStream base64Baos = null;
        try {
            base64Baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, base64Baos);
            base64Baos.flush();
            base64Baos.close();
            byte[] bytesz = base64Baos.toByteArray();
            // Base64.DEFAULT inserts line breaks, so the result contains newlines; null is
            // returned if an IOException occurs.
            ret =  Base64.encodeToString(bytesz, Base64.DEFAULT);
            return ret;

        } catch (IOException e) {
            e.printStackTrace();
            return ret;

        } finally {
            try {
                if(base64Baos!=null){
                    base64Baos.flush();
                    base64Baos.close();
                }
            } catch (Exception e){}
        }

    }

    public static String extractHost(String url){
        if (TextUtils.isEmpty(url)) return null;
        int pos = url.indexOf("?");
        if (pos!=-1) url = url.substring(0,pos);

        if (url.startsWith("//")) {
            url = StringBuilderFactory.concat("http:", url);
        } else if (!url.contains("://")){
            url = StringBuilderFactory.concat("http://", url);
        }

        Uri uri = Uri.parse(url);
        if (uri==null) return null;
        return uri.getHost();
    }

}
