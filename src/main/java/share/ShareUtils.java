package share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.share.AppContextHolder;
import app.share.ErrorLogger;
import app.collection.JsonUtils;
import app.device.DeviceInfo;
import util.StreamUtil;
import app.core.AppSupport;
import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.UrlUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.share.core.bridge.ConditionalChannel;
import com.quanoto.modules.share.core.bridge.BridgeChannel;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.bridge.StatisticsProvider;
import com.quanoto.modules.share.core.bridge.WebShareChannel;
import com.quanoto.modules.share.core.model.ShareMeta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Objects;

/**
 * Utility methods shared across the share pipeline.
 *
 * <ul>
 *     <li><b>Image compression</b> ({@link #compressBitmap(Bitmap, int)})</li>
 *     <li><b>Filename / path helpers</b> for external and internal share storage</li>
 *     <li><b>Bitmap sizing</b> ({@link #scaleBitmap(Bitmap)})</li>
 *     <li><b>Default bitmap loading</b> ({@link #getShareDefaultBitmap()})</li>
 *     <li><b>Bridge lookups</b> ({@link #getWebTargetByChannel(int)})</li>
 *     <li><b>Meta data extraction</b> ({@link #getShareData(int, ShareMeta)})</li>
 * </ul>
 */
public final class ShareUtils {
    /**
     * Because the value is assigned in the static block rather than in the declaration, this is
     * not a compile-time constant, so other classes read it at run time instead of inlining it.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Compresses a bitmap into JPEG bytes no larger than the target size where possible.
     *
     * <p>Algorithm is selected by input size:
     * <ul>
     *     <li>{@code size < targetSize} — return the quality-100 encoding.</li>
     *     <li>{@code size / targetSize < 4} — start at a rough quality estimate, then decrease
     *         quality in steps of 10 until the output fits under the target.</li>
     *     <li>Otherwise — downsample the bitmap via {@code inSampleSize} first, then
     *         compress the downsampled bitmap at quality 100. If it is still too large,
     *         recurse.</li>
     * </ul>
     *
     * @param bitmap       source bitmap. A null argument returns {@code null}.
     * @param targetSize   maximum number of output bytes.
     * @return encoded JPEG bytes, or {@code null} when compression fails.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int targetSize) {
        // A null bitmap returns null without logging.
        if (bitmap == null) {
            return null;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(format, 100, out);
            int initialSize = out.size();
            if (initialSize < targetSize) {
                // Already under the cap — return the quality-100 encoding.
                return out.toByteArray();
            }
            // Integer division, so this branch covers sizes under four times the target. A
            // targetSize of 0 throws ArithmeticException here, which the catch turns into a null
            // result.
            if (initialSize / targetSize < 4) {
                // Near-target case: start quality estimation from a scaled ratio of targetSize.
                int estimatedQuality = targetSize * 200 / initialSize;
                // The start sits 10 above the estimate because the loop lowers quality before each
                // encoding, so the first attempt uses the estimate itself, or 90 when the estimate
                // exceeds 100.
                int quality = estimatedQuality > 100 ? 100 : estimatedQuality + 10;
                while (out.size() > targetSize && quality > 0) {
                    quality -= 10;
                    out.reset();
                    bitmap.compress(format, quality, out);
                }
                // Encodings below quality 30 are discarded even when they fit, and processing
                // falls through to downsampling.
                if (quality >= 30) {
                    return out.toByteArray();
                }
            }
            // Too large to survive naive compression — downsample through BitmapFactory's
            // inSampleSize and recurse through the same algorithm.
            out.reset();
            // The stream holds the last reduced-quality attempt, so it is re-encoded at quality
            // 100 to size the sample ratio from the full-quality encoding.
            bitmap.compress(format, 100, out);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 16-bit pixels keep the decoded copy small.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // inSampleSize shrinks each side, so the area shrinks by its square, hence the square
            // root. Example: 1,000,000 bytes against a 100,000 target gives ceil(sqrt(10)) = 4.
            options.inSampleSize = (int) Math.ceil(Math.sqrt((double) out.size() / targetSize));
            byte[] buffer = out.toByteArray();
            // If decoding fails, decoded is null and the next call throws; the catch then returns
            // null.
            Bitmap decoded = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
            out.reset();
            decoded.compress(format, 100, out);
            if (out.size() > targetSize) {
                // Each recursive pass downsamples the already-decoded copy again until the output
                // fits.
                return compressBitmap(decoded, targetSize);
            }
            return out.toByteArray();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            StreamUtil.close(out);
        }
    }

    /** Returns a filename for a share payload (timestamp + extension). */
    public static String createShareFileName() {
        String nonce;
        if (!StringUtils.isValid(null)) {
            nonce = "create_share_" + System.currentTimeMillis();
        } else {
            nonce = "create_share_null";
        }
        String extension = "png";
        // Neither nonce form contains a dot, so ".png" is appended whenever StringUtils.isValid
        // accepts "png".
        if (!nonce.contains(".") && StringUtils.isValid(extension)) {
            return nonce + "." + extension;
        }
        return nonce;
    }

    /**
     * Builds (and ensures existence of) the "share" directory under the pictures directory.
     *
     * @param fileName file name; when it is not valid, {@code null} is returned.
     */
    public static String getExternalSharePath(String fileName) {
        if (!StringUtils.isValid(fileName)) {
            return null;
        }
        File picturesDir = DeviceInfo.getPicturesDir();
        String dir = picturesDir.getAbsolutePath() + "/share/";
        File file = new File(dir);
        // If the directory neither exists nor can be created, the file is placed directly in the
        // pictures directory instead.
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath() + File.separator + fileName;
        }
        return picturesDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Builds (and ensures existence of) the "share" directory under the default cache directory.
     *
     * @param fileName file name; when it is not valid, {@code null} is returned.
     */
    public static String getInternalSharePath(String fileName) {
        if (!StringUtils.isValid(fileName)) {
            return null;
        }
        File cacheDir = DeviceInfo.getDefaultCacheDir();
        String dir = cacheDir.getAbsolutePath() + "/share/";
        File file = new File(dir);
        // Falls back to the cache root when the "share" directory cannot be created.
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath() + File.separator + fileName;
        }
        return cacheDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Resolves a path to a destination in the cache directory. Returns {@code null} for an
     * empty path, the path itself when it is already under the cache directory, and otherwise
     * a file named after the path's hash code in the cache "share" directory.
     */
    public static String resolveSharePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File cacheDir = DeviceInfo.getDefaultCacheDir();
        // This is a plain string-prefix test on the absolute cache path.
        if (path.startsWith(cacheDir.getAbsolutePath())) {
            return path;
        }
        String dir = cacheDir.getAbsolutePath() + "/share/";
        File file = new File(dir);
        if (file.exists() || file.mkdirs()) {
            // Equal paths always map to the same file name. The name has no extension and may
            // start with '-' because hashCode can be negative.
            return file.getAbsolutePath() + File.separator + path.hashCode();
        }
        return cacheDir.getAbsolutePath() + File.separator + path.hashCode();
    }

    /**
     * Scales a bitmap to a third of a target size chosen by its aspect ratio. The source
     * bitmap is recycled when a new bitmap is produced.
     */
    public static Bitmap scaleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        Pair<Float, Float> size = null;
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        // A zero width or height leaves size null, and the source is returned unscaled.
        if (bitmapWidth != 0 && bitmapHeight != 0) {
            float decodedWith = bitmapWidth;
            float decodedHeight = bitmapHeight;
            // The factor is width over height. Below 0.4 and from 2.5 up, the box is fixed at
            // 204x510 or 510x204, so those ratios are not preserved.
            float factor = (float) bitmapWidth / bitmapHeight;
            if (factor < 0.4) {
                decodedWith = 204.0f;
                decodedHeight = 510.0f;
            } else if (factor >= 0.4 && factor <= 0.5) {
                decodedWith = 204.0f;
                decodedHeight = decodedWith / factor;
            } else if (factor > 0.5 && factor < 1.0f) {
                // Example: a factor of 0.75 gives 303.75 x 405, then thirds of 101.25 x 135,
                // truncated to 101 x 135.
                decodedWith = factor * 405.0f;
                decodedHeight = 405.0f;
            } else if (factor >= 1.0f && factor < 2.0) {
                decodedHeight = (1.0f / factor) * 405.0f;
                decodedWith = 405.0f;
            } else if (factor >= 2.0 && factor < 2.5f) {
                // This equals 204 * factor. For example, a factor of 2.2 gives 448.8 x 204, which
                // becomes 149 x 68 after thirds and truncation.
                decodedWith = 204.0f / (1.0f / factor);
                decodedHeight = 204.0f;
            } else if (factor >= 2.5f) {
                decodedWith = 510.0f;
                decodedHeight = 204.0f;
            }
            float sliceHeight = decodedHeight / 3.0f;
            float sliceWidth = decodedWith / 3.0f;
            size = new Pair<>(sliceWidth, sliceHeight);
        }
        if (size == null) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source,
                (int) size.first.floatValue(),
                (int) size.second.floatValue(),
                true);
        // createScaledBitmap can return the source itself when the size already matches. The
        // source is recycled only when a distinct bitmap comes back, so callers must not use the
        // source afterwards in that case.
        if (source != scaled && !source.equals(scaled)) {
            // A new bitmap was produced, so the source is no longer needed.
            if (!source.isRecycled()) {
                source.recycle();
            }
            return scaled;
        }
        return source;
    }

    /**
     * Returns the web-share target string associated with the given channel id, or
     * {@code null} when no channel or extra option matches.
     */
    public static String getWebTargetByChannel(int channel) {
        ShareChannelBridge.ShareBaseOption shareBaseOption = null;

        ShareChannelBridge bridge = ShareChannelBridge.getInstance();
        // Throws NullPointerException if no bridge is given.
        Objects.requireNonNull(bridge);
        int count = bridge.channels.size();
        // Only enabled web channels with a matching id count, and the first match in key order
        // wins.
        for (int i = 0; i < count; i++) {
            int key = bridge.channels.keyAt(i);
            BridgeChannel channel2 = bridge.channels.get(key);
            if (!(channel2 instanceof WebShareChannel)) {
                continue;
            }
            if (channel2.getChannelId() != channel) {
                continue;
            }
            if (channel2 instanceof ConditionalChannel && !((ConditionalChannel) channel2).isAvailable()) {
                continue;
            }
            shareBaseOption = new ShareChannelBridge.ShareBaseOption(
                    channel2.getChannelId(),
                    ((WebShareChannel) channel2).getTitle(),
                    ((WebShareChannel) channel2).getShareType(),
                    ((WebShareChannel) channel2).getWebIndex(),
                    channel2 instanceof StatisticsProvider ? ((StatisticsProvider) channel2).getStatistics() : null);
            break;
        }
        // Extra options are consulted only when no channel matched, and they are matched on target
        // rather than on a channel id.
        if (shareBaseOption == null) {
            int extraCount = bridge.extraOptions.size();
            for (int i = 0; i < extraCount; i++) {
                ShareChannelBridge.ShareBaseOption option = bridge.extraOptions.get(i);
                if (option.target == channel) {
                    shareBaseOption = option;
                    break;
                }
            }
        }
        if (shareBaseOption != null) {
            return shareBaseOption.getWebTarget();
        }
        return null;
    }

    /**
     * Downloads a bitmap from the URL built from {@code base} and {@code query}. Returns
     * {@code null} on any I/O failure.
     */
    public static Bitmap downloadBitmap(String base, String query) {
        Bitmap bitmap;
        try {
            String downloadUrl = UrlUtils.appendQuery(base, query);
            URLConnection connection = new URL(downloadUrl).openConnection();
            // Each timeout is 3 seconds. A timeout surfaces as an IOException and yields null.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            // decodeStream returns null for data it cannot decode, so a null result is possible
            // without an exception.
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Resolves the default share bitmap — the cached default image if it is valid,
     * otherwise the built-in placeholder resource.
     */
    public static Bitmap getShareDefaultBitmap() {
        Bitmap shareDefaultBitmap = null;
        try {
            String defaultPath = getShareDefaultImagePath();
            if (StringUtils.isNotBlank(defaultPath)) {
                shareDefaultBitmap = BitmapFactory.decodeFile(defaultPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Falls back to the bundled drawable when there is no verified cached file or when it
        // fails to decode.
        if (shareDefaultBitmap == null) {
            shareDefaultBitmap = BitmapFactory.decodeResource(
                    AppContextHolder.application.getResources(),
                    R.drawable.share_default);
        }
        return shareDefaultBitmap;
    }

    /**
     * Returns the cached default image path when it exists and matches the stored MD5;
     * otherwise {@code null}.
     */
    public static String getShareDefaultImagePath() {
        FileInputStream fileInputStream = null;
        try {
            String path = DeviceInfo.getDefaultCacheDir().getPath() + "/share/share_default";
            if (StringUtils.isBlank(path)) {
                DebugLog.logErrorTag("a", "getShareDefaultImagePath path is abnormal !!!!");
            }
            if (StringUtils.isBlank(path)) {
                return null;
            }
            File file = new File(path);
            String oldShareDefaultImageMd5 = PreferenceUtils.getStringOrDefault("share_default_image_md5", "");
            // The stream is opened before the existence check. A missing file makes the
            // constructor throw, and the catch then returns null.
            fileInputStream = new FileInputStream(file);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            String currentMd5 = AppSupport.computeMd5(fileInputStream);
            // The cached file is used only when its MD5 equals the value stored in preferences.
            if (TextUtils.equals(oldShareDefaultImageMd5, currentMd5)) {
                return path;
            }
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            StreamUtil.close(fileInputStream);
        }
        return null;
    }

    /** Looks up the {@link ShareMeta.BaseShareData} for the given share type, falling back to the type 0 entry. */
    public static ShareMeta.BaseShareData getShareData(int shareType, ShareMeta shareMeta) {
        ShareMeta.BaseShareData baseShareData = null;
        if (shareMeta == null) {
            return null;
        }
        Map<Integer, ShareMeta.BaseShareData> details = shareMeta.details;
        if (!JsonUtils.isEmpty(details)) {
            baseShareData = details.get(shareType);
            // Falls back to the key-0 entry when the type has no entry. The result is null when
            // both are absent or when details is empty.
            if (baseShareData == null) {
                baseShareData = details.get(0);
            }
        }
        return baseShareData;
    }

    /** Returns the resolved share path for {@code path} if a file already exists there, otherwise {@code null}. */
    public static String getExistingSharePath(String path) {
        try {
            // Paths outside the cache map to their hashed name, so this checks whether that cached
            // copy already exists.
            String newSharePath = resolveSharePath(path);
            if (StringUtils.isNotBlank(newSharePath)) {
                File file = new File(newSharePath);
                if (file.exists() && file.isFile()) {
                    return newSharePath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receivers read the extras "share_transaction" and "share_result" under this action.
     */
    public static void sendShareResultBroadcast(Context context, String transaction, boolean success) {
        Intent intent = new Intent();
        intent.setAction("com.quanoto.share_action_result");
        intent.putExtra("share_transaction", transaction);
        intent.putExtra("share_result", success);
        context.sendBroadcast(intent);
    }
}
