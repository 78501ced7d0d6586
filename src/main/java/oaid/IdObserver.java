package oaid;

import android.database.ContentObserver;

/**
 * Watches Vivo's id provider and reads the id again when it changes.
 */
public final class IdObserver extends ContentObserver {
    public final VivoIdHelper helper;
    public final int type;

    public IdObserver(VivoIdHelper helper, int type) {
        super(null);
        this.helper = helper;
        this.type = type;
    }

    @Override
    public void onChange(boolean selfChange) {
        helper.queryId(type, null);
    }
}
