package identifier;

import android.content.Context;

/**
 * Reads the device's OAID from one maker's id service; null when that service is missing.
 */
public interface OaidProvider {
    String getOaid(Context context);
}
