/*
 * Tests whether the call log can be written by inserting an incoming-call row for number "1" and
 * treating a positive row id in the returned URI as success. The finally block then deletes every
 * row whose number is "1", whether the insert worked or threw. Any exception from the insert or
 * from parsing the id reaches the caller after that cleanup.
 */
package permission.check;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog.Calls;

import androidx.annotation.RequiresPermission;

/**
 * Probing WRITE_CALL_LOG by inserting and removing a dummy call log entry.
 */
public final class CallLogWriter {

    public ContentResolver resolver;

    public CallLogWriter(Context context) {
        resolver = context.getContentResolver();
    }

    @RequiresPermission(Manifest.permission.WRITE_CALL_LOG)
    public final boolean canWriteCallLog() throws Throwable {
        try {
            ContentValues values = new ContentValues();
            values.put(Calls.TYPE, Calls.INCOMING_TYPE);
            values.put(Calls.NUMBER, "1");
            values.put(Calls.DATE, 20080808);
            values.put(Calls.NEW, "0");
            Uri uri = resolver.insert(Calls.CONTENT_URI, values);
            long id = ContentUris.parseId(uri);
            return id > 0;
        } finally {
            resolver.delete(Calls.CONTENT_URI, "number=?", new String[]{"1"});
        }
    }
}
