/*
 * Initializes Dinamic with the application context and registers an HTTP loader, an image
 * interface, a performance monitor and a remote debug log on the shared DRegisterCenter and
 * DinamicLog. The loader, image interface and debug log are installed only if none is already set;
 * otherwise an error is logged and the existing one is kept.
 */
package com.taobao.android.dinamicx;

import android.content.Context;

import com.taobao.android.dinamic.DRegisterCenter;
import com.taobao.android.dinamic.Dinamic;
import com.taobao.android.dinamic.constructor.DImageViewConstructor;
import com.taobao.android.dinamic.dinamic.DinamicPerformMonitor;
import com.taobao.android.dinamic.log.DinamicLog;
import com.taobao.android.dinamic.tempate.manager.LayoutFileManager;

public class AliDinamicX {

    public static boolean init;


    public static void initV2(Context context, boolean isDebug) {
        Dinamic.init(context.getApplicationContext(), isDebug);

        HttpLoader loader = new HttpLoader();
        DRegisterCenter httpCenter = DRegisterCenter.instance;
        if (httpCenter.httpLoader != null) {
            DinamicLog.e("registerHttpLoader failed, loader is exist");
        } else {
            httpCenter.httpLoader = loader;
            // The same loader is also handed to the template cache of the "default" module's
            // layout file manager.
            LayoutFileManager layoutFileManager = Dinamic.getModuleContainer("default").dTemplateManager.layoutFileManager;
            layoutFileManager.templateCache.httpLoader = loader;
        }

        AliImageViewImpl imageInterface =  new AliImageViewImpl();
        DRegisterCenter imageCenter = DRegisterCenter.instance;
        if (imageCenter.dxWebImageInterface != null) {
            DinamicLog.e("registerImageInterface failed, imageInterface is exist");
        } else {
            imageCenter.dxWebImageInterface = imageInterface;
            // If a DImageView constructor is registered, it gets the same image interface
            // instance.
            DImageViewConstructor viewConstructor = Dinamic.getViewConstructor("DImageView");
            if (viewConstructor != null) {
                viewConstructor.dxWebImageInterface = imageInterface;
            }
        }

        AppMonitorImpl appMonitor = new AppMonitorImpl();
        DRegisterCenter monitorCenter = DRegisterCenter.instance;
        // The performance monitor is created only on the first call, but appMonitor is overwritten
        // on every call.
        if (monitorCenter.dinamicPerformMonitor == null) {
            monitorCenter.dinamicPerformMonitor = new DinamicPerformMonitor(appMonitor);
        }
        monitorCenter.appMonitor = appMonitor;

        RemoteLogImpl loggerImpl = new RemoteLogImpl();
        if (DinamicLog.iDinamicRemoteDebugLog != null) {
            DinamicLog.e("registerRemoteDebugLog failed, iDinamicRemoteDebugLog is exist");
        } else {
            DinamicLog.iDinamicRemoteDebugLog = loggerImpl;
        }
    }

}
