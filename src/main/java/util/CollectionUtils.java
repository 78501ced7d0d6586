package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Collection;

/**
 * Small view helpers of the widget kit: emptiness checks, dp to pixels and the screen size, read
 * from the system display metrics.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp(float dp) {
        return Math.round(toPx(dp));
    }

    /**
     * dp to pixels, truncated.
     */
    public static int dpToPx(float dp) {
        return (int) toPx(dp);
    }

    public static int toPixels(float dp) {
        return dp(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    private static float toPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
