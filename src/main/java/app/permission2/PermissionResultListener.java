package app.permission2;

/**
 * Takes the answers of a runtime-permission request that an activity passes on.
 */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The overlay-permission settings screen answers through onActivityResult with this code.
     */
    void onOverlayResult(int requestCode);
}
