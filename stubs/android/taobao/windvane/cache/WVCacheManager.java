/* Stand-in for android.taobao.windvane.cache.WVCacheManager (WindVane web container, not served to this build): a file cache under the app's cache folder. */
package android.taobao.windvane.cache;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WVCacheManager {
    private static final WVCacheManager INSTANCE = new WVCacheManager();
    private File root;

    public static WVCacheManager getInstance() { return INSTANCE; }

    public synchronized void init(Context context, String cacheDir) {
        root = new File(context.getCacheDir(), cacheDir == null ? "caches" : cacheDir);
    }

    public synchronized String getCacheDir(boolean image) {
        if (root == null && GlobalConfig.context != null) init(GlobalConfig.context, null);
        if (root == null) return null;
        File dir = new File(root, image ? "wvimage" : "wvcommon");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public boolean writeToFile(WVFileInfo info, byte[] data) {
        String dir = getCacheDir(true);
        if (dir == null || info == null || info.fileName == null) return false;
        try (FileOutputStream out = new FileOutputStream(new File(dir, info.fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
