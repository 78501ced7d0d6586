package com.netease.insightar.ar;

/**
 * Plain int codes: 0 means none, and 1 to 19 are errors or warnings as shown by their prefix.
 * Because these are ints, not an enum, any int value can reach getErrorMessage.
 */
public class InsightARError {

    /**
     * The trailing comments repeat the text getErrorMessage returns. A change to a code's meaning
     * has to be made in both places.
     */
    public final static int ERROR_CAMERA_DEVICE = 1; //ERROR_CAMERA_DEVICE.Camera may be in use,or maybe permission is not granted
    public final static int ERROR_CAMERA_PERMISSION = 2; //ERROR_CAMERA_PERMISSION.Camera permission is not granted
    public final static int ERROR_CAMERA_TIMEOUT = 3; //ERROR_CAMERA_TIMEOUT.Opening camera is out of wait Time
    public final static int ERROR_CAMERA_DISABLE = 4; //ERROR_CAMERA_DISABLE.Camera is not available,or permission may be not granted
    public final static int ERROR_CAMERA_UNKNOWN = 5; //ERROR_CAMERA_UNKNOWN. Camera is not available with unknown reason
    public final static int WARNING_IMU_ACCESS = 6; // WARNING_IMU_ACCESS.This device's IMU sensor service is not available
    public final static int WARNING_ACCE_ACCESS = 7;// WARNING_ACCE_ACCESS.This device's accelerator sensor is not available
    public final static int WARNING_GYRO_ACCESS = 8; // WARNING_GYRO_ACCESS.This device's gyroscope sensor is not available
    public final static int WARNING_GRAV_ACCESS = 9;// WARNING_GRAV_ACCESS.This device's gravity sensor is not available
    public final static int ERROR_NO_IMU_DATA = 10; // ERROR_NO_IMU_DATA.This type ARScene is running with IMU sensors which is not available
    public final static int ERROR_CONFIGFILE_NOT_FOUND = 11; // ERROR_CONFIGFILE_NOT_FOUND.InsightAR SDK config files is missing,please check the files configured in MR
    public final static int ERROR_CONFIGFILE_ERROR = 12; // ERROR_CONFIGFILE_ERROR.InsightAR SDK config files is Wrong,please check the files configured in MR
    public final static int ERROR_AppKey_SECRET_ERROR = 13; // ERROR_AppKey_SECRET_ERROR.Checking authentication work went wrong,plaese check the network, AppKey or AppSecret
    public final static int WARNING_AR_RUNGING = 14;// WARNING_AR_RUNGING.Current ARScene is running
    public final static int ERROR_DEVICE_UNSUPPORTED = 15;//ERROR_DEVICE_UNSUPPORTED.Sorry this device is not support by InsightAR,maybe because OS version is too low,or performace is not satisfied
    public final static int WARNING_INSUFFICIENT_FEATURES = 16; // WARNING_INSUFFICIENT_FEATURES.This environment may be too simple and lack of features for AR-Tracking
    public final static int WARNING_TRACK_BAD = 17; // WARNING_TRACK_BAD.Sorry ,AR is working badly right now
    public final static int WARNING_LOW_LIGHT = 18; //  WARNING_LOW_LIGHT.This environment may be too dark.Please move to somewhere brighter
    public final static int WARNING_EXCESSIVE_MOTION = 19; // WARNING_EXCESSIVEMOTION.Your movement was too fast
    /**
     * NONE has no case in the switch. It reaches default and gets the initial "NONE" text.
     */
    public final static int NONE = 0;



    /**
     * Returns the constant's name, a period, then a description. Unknown codes return "NONE".
     */
    public static String getErrorMessage(int type) {
        String msg = "NONE";
        switch (type) {
            case ERROR_CAMERA_DEVICE:
                msg = "ERROR_CAMERA_DEVICE.Camera may be in use,or maybe permission is not granted";
                break;
            case ERROR_CAMERA_PERMISSION:
                msg = "ERROR_CAMERA_PERMISSION.Camera permission is not granted";
                break;
            case ERROR_CAMERA_TIMEOUT:
                msg = "ERROR_CAMERA_TIMEOUT.Opening camera is out of wait Time";
                break;
            case ERROR_CAMERA_DISABLE:
                msg = "ERROR_CAMERA_DISABLE.Camera is not available,or permission may be not granted";
                break;
            case ERROR_CAMERA_UNKNOWN:
                msg = "ERROR_CAMERA_UNKNOWN.Camera is not available with unknown reason";
                break;
            case WARNING_IMU_ACCESS:
                msg = "WARNING_IMU_ACCESS.This device's IMU sensor service is not available";
                break;
            case WARNING_ACCE_ACCESS:
                msg = "WARNING_ACCE_ACCESS.This device's accelerator sensor is not available";
                break;
            case WARNING_GYRO_ACCESS:
                msg = "WARNING_GYRO_ACCESS.This device's gyroscrope sensor is not available";
                break;
            case WARNING_GRAV_ACCESS:
                msg = "WARNING_GRAV_ACCESS.This device's gravity sensor is not available";
                break;
            case ERROR_NO_IMU_DATA:
                msg = "ERROR_NO_IMU_DATA.This type ARScene is running with IMU sensors which is not available";
                break;
            case ERROR_CONFIGFILE_NOT_FOUND:
                msg = "ERROR_CONFIGFILE_NOT_FOUND.InsightAR SDK config files is missing,please check the files configured in MR";
                break;
            case ERROR_CONFIGFILE_ERROR:
                msg = "ERROR_CONFIGFILE_ERROR.InsightAR SDK config files is Wrong,please check the files configured in MR";
                break;
            case ERROR_AppKey_SECRET_ERROR:
                msg = "ERROR_AppKey_SECRET_ERROR.Checking authentication work went wrong,plaese check the network, AppKey or AppSecret ";
                break;
            case WARNING_AR_RUNGING:
                msg = "WARNING_AR_RUNGING.Current ARScene is running";
                break;
            case ERROR_DEVICE_UNSUPPORTED:
                msg = "ERROR_DEVICE_UNSUPPORTED.Sorry this device is not support by InsightAR,maybe because OS version is too low,or performace is not satisfied";
                break;
            case WARNING_INSUFFICIENT_FEATURES:
                msg = "WARNING_INSUFFICIENT_FEATURES.This environment may be too simple and lack of features for AR-Tracking";
                break;
            case WARNING_TRACK_BAD:
                msg = "WARNING_TRACK_BAD.Sorry ,AR is working badly right now";
                break;
            case WARNING_LOW_LIGHT:
                msg = "WARNING_LOW_LIGHT.This environment may be too dark.Please move to somewhere brighter";
                break;
            case WARNING_EXCESSIVE_MOTION:
                msg = "WARNING_EXCESSIVEMOTION.Your movement was too fast";
                break;
            // Covers 0, negative values and anything above 19, all of which keep the "NONE" text.
            default:
                break;
        }
        return msg;
    }

}
