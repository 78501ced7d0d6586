/*
 * Decides whether permissions are granted by exercising what each one guards instead of asking the
 * package manager. It opens the camera, reads device identifiers, queries the call log and SMS
 * store, writes the call log or a voicemail, opens a SIP profile, registers a heart-rate listener
 * or touches external storage. Permissions are tested in order, and the first whose probe reports
 * failure or throws makes the method return false. A null context, an empty list and any
 * permission without a probe count as granted. The write probes delegate to CallLogWriter and
 * VoicemailPermissionProbe, and the listener probes use the shared no-op objects in
 * CameraCallbacks and SensorCallbacks.
 */
package permission.check;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.io.File;

import app.permission2.PermissionChecker;

public final class ProbingPermissionChecker implements PermissionChecker {

    @SuppressWarnings("deprecation")
    @Override
    public final boolean checkPermissions(@NonNull Context context, @NonNull String... permissions) {
        if (context == null || permissions.length == 0) {
            return true;
        }

        for (String permission : permissions) {
            boolean hasPermission = false;
            // Any failure while probing counts as a missing permission.
            try {
                switch (permission) {
                    case "android.permission.CAMERA": {
                        // The dummy SurfaceView exists only to supply a holder for
                        // setPreviewDisplay.
                        SurfaceView dummy = new SurfaceView(context);
                        SurfaceHolder holder = dummy.getHolder();
                        holder.addCallback(CameraCallbacks.surfaceCallback);
                        Camera camera = null;
                        try {
                            camera = Camera.open();
                            // Reading and writing back the parameters, setting the display and
                            // callback, then starting preview makes the probe pass only if every
                            // one of these camera calls succeeds.
                            Camera.Parameters params = camera.getParameters();
                            camera.setParameters(params);
                            camera.setPreviewDisplay(holder);
                            camera.setPreviewCallback(CameraCallbacks.previewCallback);
                            camera.startPreview();
                            hasPermission = true;
                        } catch (Throwable t) {
                            hasPermission = false;
                        } finally {
                            // Stopping and releasing in finally frees the camera even when a step
                            // threw, so a failed probe does not keep it open.
                            if (camera != null) {
                                camera.stopPreview();
                                camera.setPreviewDisplay(null);
                                camera.setPreviewCallback(null);
                                camera.release();
                            }
                        }
                    }
                    break;
                    case "android.permission.READ_PHONE_STATE": {
                        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context
                                .TELEPHONY_SERVICE);
                        // Either identifier being non-empty is enough, and a security exception
                        // from either call falls to the outer catch.
                        hasPermission = !TextUtils.isEmpty(manager.getDeviceId())
                                || !TextUtils.isEmpty(manager.getSubscriberId());
                    }
                    break;
                    case "android.permission.READ_CALL_LOG": {
                        ContentResolver resolver = context.getContentResolver();
                        String[] columns = new String[]{
                                CallLog.Calls._ID,
                                CallLog.Calls.NUMBER,
                                CallLog.Calls.TYPE
                        };
                        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                                columns, null, null, null);
                        if (cursor == null) {
                            hasPermission = false;
                            // This break leaves the switch with hasPermission still false.
                            break;
                        }
                        try {
                            // Reading the first row forces real data access, and an empty call log
                            // still counts as granted because the cursor came back.
                            if (cursor.moveToFirst()) {
                                int type = cursor.getType(0);
                                // The id column is read as text only when it holds neither null
                                // nor a blob, so the read does not ask for a conversion that type
                                // may not allow.
                                if (type != Cursor.FIELD_TYPE_NULL && type != Cursor.FIELD_TYPE_BLOB) {
                                    cursor.getString(0);
                                }
                            }
                            hasPermission = true;
                        } catch (Throwable t) {
                            hasPermission = false;
                        } finally {
                            cursor.close();
                        }
                    }
                    break;
                    case "android.permission.WRITE_CALL_LOG": {
                        CallLogWriter writer = new CallLogWriter(context);
                        // An exception from the insert or the cleanup delete lands in the outer
                        // catch and gives false.
                        hasPermission = writer.canWriteCallLog();
                    }
                    break;
                    case "android.permission.USE_SIP": {
                        // Devices without SIP support, or without a SipManager, have nothing to
                        // probe and are treated as granted.
                        if (!SipManager.isApiSupported(context)) {
                            hasPermission = true;
                            break;
                        }
                        SipManager manager = SipManager.newInstance(context);
                        if (manager == null) {
                            hasPermission = true;
                            break;
                        }
                        // A throwaway loopback profile is opened and closed at once; only an
                        // exception from building, opening or closing it makes this case fail.
                        SipProfile.Builder builder = new SipProfile.Builder("Permission",
                                "127.0.0.1");
                        builder.setPassword("password");
                        SipProfile profile = builder.build();

                        manager.open(profile);
                        manager.close(profile.getUriString());
                        hasPermission = true;
                    }
                    break;

                    // Like SEND_SMS, RECEIVE_MMS, RECEIVE_WAP_PUSH, RECEIVE_SMS and every unlisted
                    // permission, this has no probe and is assumed granted.
                    case "android.permission.PROCESS_OUTGOING_CALLS":
                        hasPermission = true;
                        break;
                    case "android.permission.BODY_SENSORS": {
                        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                        // With no heart-rate sensor the permission counts as granted; the boolean
                        // from registerListener is not checked, so only a throwing call fails the
                        // case.
                        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_HEART_RATE);
                        if (sensor != null) {
                            sm.registerListener(SensorCallbacks.sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                            sm.unregisterListener(SensorCallbacks.sensorListener);
                        }
                        hasPermission = true;
                    }
                    break;
                    case "android.permission.READ_SMS": {
                        ContentResolver cr = context.getContentResolver();
                        String[] projections = new String[]{"_id", "address", "person", "body"};
                        // Same query-and-read pattern as the call log probe, applied to the SMS
                        // content provider.
                        Cursor cursor = cr.query(Telephony.Sms.CONTENT_URI, projections, null, null, null);
                        if (cursor == null) {
                            hasPermission = false;
                            break;
                        }
                        try {
                            if (cursor.moveToFirst()) {
                                int type = cursor.getType(0);
                                if (type != Cursor.FIELD_TYPE_NULL && type != Cursor.FIELD_TYPE_BLOB) {
                                    cursor.getString(0);
                                }
                            }
                            hasPermission = true;
                        } catch (Throwable t) {
                            hasPermission = false;
                        } finally {
                            cursor.close();
                        }
                    }
                    break;
                    case "android.permission.SEND_SMS":
                        hasPermission = true;
                        break;
                    case "android.permission.READ_EXTERNAL_STORAGE": {
                        File directory = Environment.getExternalStorageDirectory();
                        // All four tests must pass; list() returning null catches a directory
                        // whose contents cannot be read even when canRead reports true.
                        if (!directory.exists() || !directory.canRead()
                                || directory.lastModified() <= 0 || directory.list() == null) {
                            hasPermission = false;
                        } else {
                            hasPermission = true;
                        }
                    }
                    break;
                    case "android.permission.WRITE_EXTERNAL_STORAGE": {
                        File directory = Environment.getExternalStorageDirectory();
                        if (!directory.exists() || !directory.canWrite()) {
                            hasPermission = false;
                        } else {
                            // The marker file is toggled: if it exists it is deleted, otherwise it
                            // is created, and that single operation's result decides. The first
                            // call creates the file and returns true, the next deletes it, and so
                            // on.
                            File testFile = new File(directory, "ANDROID.PERMISSION.TEST");
                            if (testFile.exists()) {
                                hasPermission = testFile.delete();
                            } else {
                                hasPermission = testFile.createNewFile();
                            }
                        }
                    }
                    break;
                    case "com.android.voicemail.permission.ADD_VOICEMAIL": {
                        VoicemailPermissionProbe probe = new VoicemailPermissionProbe(context);
                        // Its result decides the case, and any exception it throws falls to the
                        // outer catch.
                        hasPermission = probe.canAddVoicemail();
                    }
                    break;
                    case "android.permission.RECEIVE_MMS":
                        hasPermission = true;
                        break;
                    case "android.permission.RECEIVE_WAP_PUSH":
                        hasPermission = true;
                        break;
                    case "android.permission.RECEIVE_SMS":
                        hasPermission = true;
                        break;
                    default:
                        hasPermission = true;
                        break;
                }
            } catch (Throwable t) {
                hasPermission = false;
            }
            // Stopping at the first missing permission means later ones are never probed.
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }
}
