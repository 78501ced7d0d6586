package permission.check;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.VoicemailContract.Voicemails;

/**
 * Probing ADD_VOICEMAIL by inserting and removing a dummy voicemail of this app.
 */
public final class VoicemailPermissionProbe {

    public ContentResolver resolver;
    public String packageName;

    public VoicemailPermissionProbe(Context context) {
        resolver = context.getContentResolver();
        packageName = context.getPackageName();
    }

    /**
     * Inserts a voicemail row for number "1" and reports whether the returned row id is positive.
     * A refused insert throws, like the other probes.
     */
    public final boolean canAddVoicemail() throws Throwable {
        Uri contentUri = Voicemails.buildSourceUri(packageName);
        try {
            ContentValues values = new ContentValues();
            values.put(Voicemails.NUMBER, "1");
            values.put(Voicemails.DATE, 20080808L);
            values.put(Voicemails.DURATION, 1);
            values.put(Voicemails.SOURCE_PACKAGE, packageName);
            Uri uri = resolver.insert(contentUri, values);
            long id = ContentUris.parseId(uri);
            return id > 0;
        } finally {
            // Only this app's own voicemail rows with number "1" are removed.
            resolver.delete(contentUri, Voicemails.NUMBER + "=?", new String[]{"1"});
        }
    }
}
