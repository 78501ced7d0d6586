/* Stand-in for android.taobao.windvane.jsbridge.api.WVCamera (WindVane web container, not served to this build): the camera plugin; keeps the upload service the app registers. */
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    public static volatile Class<?> uploadServiceClass;

    public static void registerUploadService(Class<?> serviceClass) { uploadServiceClass = serviceClass; }
}
