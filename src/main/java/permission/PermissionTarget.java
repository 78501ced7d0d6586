package permission;

import android.content.Context;

/**
 * The layer shown above the screen while the system permission dialog is up, telling the user
 * why the permissions are asked for.
 */
public interface PermissionTarget {

    void show(Context context, String[] permissions);

    void close();
}
