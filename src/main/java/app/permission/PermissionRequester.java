/*
 * Picks a result handler from the permissions requested, then hands the request to
 * permission.PermissionRequester, which the calling activity must route results back to. The
 * static config has to be set first. A single permission is mapped by its group through a switch.
 * Several permissions are matched against combinations in priority order. When no handler fits, or
 * the array is null or empty, the method returns without requesting anything or calling back.
 */
package app.permission;

import android.Manifest;
import android.content.Context;

import com.quanoto.core.permission.config.PermissionConfig;
import app.permission.tip.CameraPermissionHandler;
import app.permission.tip.CameraPermissionTip;
import app.permission.tip.FloatWindowPermissionTip;
import app.permission.tip.PermissionChecker;
import app.permission.tip.PermissionResultHandler;
import app.permission.tip.PhonePermissionHandler;
import app.permission.tip.StoragePhonePermissionHandler;
import app.permission.tip.StoragePermissionHandler;
import app.permission2.PermissionCallbackHolder;
import app.permission2.PermissionRequestInterceptor;
import app.permission2.PermissionResultCallback;
import permission.PermissionLog;

import java.util.Arrays;
import java.util.List;

public final class PermissionRequester {

    /**
     * Must be assigned before any request; here it is only checked for null.
     */
    public static PermissionConfig permissionConfig;

    public static void requestPermissions(Context context, String[] permissions, PermissionResultCallback callback, PermissionChecker permissionChecker, PermissionRequestInterceptor permissionRequestInterceptor) {
        PermissionLog.logInfo("Request permission for: " + Arrays.toString(permissions));
        // Logging happens before this check, so an uninitialised call is still logged.
        if (permissionConfig == null) {
            throw new IllegalStateException("PermissionManager has not been initialized, please call PermissionManager.init(PermissionConfig) first.");
        }

        PermissionResultHandler permissionResultHandler = null;
        if (permissions != null && permissions.length != 0) {
            if (permissions.length == 1) {
                String permission = permissions[0];
                // A single CAMERA gets CameraPermissionHandler, whereas CAMERA among several
                // permissions gets CameraPermissionTip below.
                switch (permission) {
                    case Manifest.permission.CALL_PHONE:
                    case Manifest.permission.READ_PHONE_STATE:
                    case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    case Manifest.permission.WRITE_CALL_LOG:
                    case Manifest.permission.READ_CALL_LOG:
                    case Manifest.permission.USE_SIP:
                    case Manifest.permission.ADD_VOICEMAIL:
                        permissionResultHandler = new PhonePermissionHandler(callback, permissionChecker, permissionRequestInterceptor);
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        permissionResultHandler = new StoragePermissionHandler(callback, permissionChecker, permissionRequestInterceptor);
                        break;
                    case Manifest.permission.CAMERA:
                        permissionResultHandler = new CameraPermissionHandler(callback, permissionChecker, permissionRequestInterceptor);
                        break;
                    case Manifest.permission.SYSTEM_ALERT_WINDOW:
                        permissionResultHandler = new FloatWindowPermissionTip(callback, permissionChecker, permissionRequestInterceptor);
                        break;
                    // Any other single permission, for example location, leaves the handler null,
                    // so no request is made.
                    default:
                        break;
                }
            } else {
                List<String> permissionList = Arrays.asList(permissions);
                // Order matters: {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE} takes the combined
                // handler; {CAMERA, READ_EXTERNAL_STORAGE} lacks phone state and falls to the
                // camera tip; {READ_PHONE_STATE, CAMERA} also gets the camera tip;
                // {READ_PHONE_STATE, ACCESS_FINE_LOCATION} matches nothing.
                if (permissionList.contains(Manifest.permission.READ_PHONE_STATE) && (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    permissionResultHandler = new StoragePhonePermissionHandler(callback, permissionChecker, permissionRequestInterceptor);
                } else if (permissionList.contains(Manifest.permission.RECORD_AUDIO) || permissionList.contains(Manifest.permission.CAMERA)) {
                    permissionResultHandler = new CameraPermissionTip(callback, permissionChecker, permissionRequestInterceptor);
                } else if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionResultHandler = new StoragePermissionHandler(callback, permissionChecker, permissionRequestInterceptor);
                }
            }
        }

        if (permissionResultHandler != null) {
            // Fully qualified because it is a different class with the same simple name as this
            // one.
            permission.PermissionRequester permissionRequester = new permission.PermissionRequester(context, permissionResultHandler);
            // The requester is registered as the activity's result callback before the request, so
            // the result can reach the handler.
            if (context instanceof PermissionCallbackHolder) {
                ((PermissionCallbackHolder) context).setRequestPermissionResultCallback(permissionRequester);
                permissionRequester.requestPermissions(false, permissions);
            } else {
                // Without a PermissionCallbackHolder context the failure is only logged through
                // the handler; the caller's callback is not invoked here.
                permissionResultHandler.logRequestError("Context is not an instance of BaseActivity.");
            }
        }
    }
}
