package app.permission.tip;

/**
 * Told just before the dialog that sends the user to the permission settings is shown.
 */
public interface PermissionChecker {
    void onBeforeShowDialog();
}
