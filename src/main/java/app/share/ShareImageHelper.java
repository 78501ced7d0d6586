/*
 * Acts as a singleton that supplies an OAID through VivoIdHelper, escapes characters for a
 * CharEscaper, and builds the share-image download Observable and local file names. The public
 * static device fields start as "unknown" and are not assigned by the code here.
 */
package app.share;

import android.content.Context;
import android.net.Uri;

import app.check.CommonUtils;
import com.quanoto.modules.media.MediaShareModel;
import com.allania.base.share.task.ShareImgDownloadCallable;
import escape.CharEscaper;
import identifier.OaidProvider;
import com.quanoto.base.util.RxUtil;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.internal.Symbol;
import oaid.IdObserver;
import oaid.VivoIdHelper;
import io.reactivex.Observable;
import app.text.StringBuilderFactory;
import app.util.StringUtils;

public class ShareImageHelper implements OaidProvider, CharEscaper {

    public static String sdkVersion = "0.0.1";
    public static String brand = "unknown";
    public static String model = "unknown";
    public static String manufacturer = "unknown";
    public static String product = "unknown";
    public static String device = "unknown";
    public static String board = "unknown";
    public static String hardware = "unknown";
    public static String fingerprint = "unknown";
    public static String osVersion = "unknown";
    public static String androidId = "unknown";
    public static String imei = "unknown";
    public static String macAddress = "unknown";
    public static String serial = "unknown";
    public static String carrier = "unknown";
    public static String networkType = "unknown";

    public static final ShareImageHelper INSTANCE = new ShareImageHelper();

    public static final Symbol CLOSED = new Symbol("CLOSED");

    /**
     * ObservableFromCallable runs the callable on each subscription, so every subscriber starts
     * its own download.
     */
    public static final Observable createShareObservable(MediaShareModel media, String oaid, boolean heifSwitch) {
        CommonUtils.checkParameterNotNull(media, "media");
        // Downloads on the io scheduler and delivers on the main thread.
        return new ObservableFromCallable<>(new ShareImgDownloadCallable(media, oaid, heifSwitch)).compose(new RxUtil.SchedulerTransformer<>());
    }

    public String buildShareFileName(String suffix, String imgUrl) {
        CommonUtils.checkParameterNotNull(imgUrl, "imgUrl");
        // Images are named from the URL's hashCode, which can be negative and so add a "-", and
        // two URLs can share a hash.
        String baseFileName = "create_share_" + imgUrl.hashCode() + "_";
        if (!StringUtils.isValid(null)) {
            StringBuilder builder = StringBuilderFactory.newBuilder(baseFileName);
            // A millisecond timestamp separates repeated shares of the same URL, e.g.
            // "create_share_42_1700".
            builder.append(System.currentTimeMillis());
            baseFileName = builder.toString();
        } else {
            baseFileName = Intrinsics.stringPlus(baseFileName, null);
        }
        // The suffix is added only when the name has no dot and the suffix is valid: with suffix
        // "jpg" the name above ends in ".jpg".
        return !baseFileName.contains(".") && StringUtils.isValid(suffix) ? baseFileName + "." + suffix : baseFileName;
    }

    @Override
    public String getOaid(Context context) {
        String oaid = null;
        if (context == null) {
            return null;
        }
        // This first getInstance call runs before isSupported is read, and unsupported devices
        // return null straight away.
        VivoIdHelper.getInstance(context);
        if (!VivoIdHelper.isSupported) {
            return null;
        }
        VivoIdHelper helper = VivoIdHelper.getInstance(context);
        if (VivoIdHelper.isSupported) {
            oaid = VivoIdHelper.oaid;
            if (oaid == null) {
                // On a cache miss the id is queried, and then the cached field is read again; it
                // can still be null.
                helper.queryId(0, null);
                // Watch the provider so later changes of the id are picked up
                if (VivoIdHelper.oaidObserver == null) {
                    Context appContext = VivoIdHelper.appContext;
                    VivoIdHelper.oaidObserver = new IdObserver(VivoIdHelper.instance, 0);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, VivoIdHelper.oaidObserver);
                }
                oaid = VivoIdHelper.oaid;
            }
        }
        return oaid;
    }

    @Override
    public void appendEscapedChar(final String str, final StringBuffer sb, final char c, final int n) {
        // A backslash is written only when c does not occur in str; characters found in str are
        // copied as they are.
        if (str.indexOf((int)c) < 0) {
            sb.append('\\');
        }
        sb.append(c);
    }
}
