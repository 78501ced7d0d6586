/*
 * Sets up the UT analytics SDK for the app: enable registers an application descriptor, turns off
 * automatic page tracking and reports the signed-in account. Any exception during setup is caught
 * and uploaded instead of thrown, so a failure part way leaves analytics partly set up without
 * stopping the caller.
 */
package com.quanoto.modules.track.ut;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.util.ExceptionUtils;
import com.quanoto.modules.track.ITracker;
import com.ut.device.UTDevice;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public class UTTracker implements ITracker {

    public void enable() {
        try {
            // Describes the app to the SDK: version name, channel, request authentication built
            // from a fixed app key, and log output enabled when UrlUtils.DEBUG or the track flavor
            // check is true. No crash listener is supplied, and the SDK's crash handler is not
            // disabled.
            IUTApplication utApplication = new IUTApplication() {
                @Override
                public String getUTAppVersion() {
                    return UrlUtils.VERSION_NAME;
                }

                @Override
                public String getUTChannel() {
                    return AppUtils.getAppChannel();
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    return new UTSecuritySDKRequestAuthentication("YOUR_SECURITY_SDK_APPKEY");
                }

                @Override
                public boolean isUTLogEnable() {
                    return UrlUtils.DEBUG || AppUtils.isTrackFlavor();
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return false;
                }
            };
            UTAnalytics.getInstance().setAppApplicationInstance(AppHelper.sApplication, utApplication);
            UTAnalytics.getInstance().turnOffAutoPageTrack();
            // Account id and user name are read once, at enable time, and passed with an empty
            // third value, so a later login is not reflected by this call.
            String userId = ServiceManager.getService(KulaAccountService.class).getAccountId();
            String loginName = ServiceManager.getService(KulaAccountService.class).getUserName();
            UTAnalytics.getInstance().updateUserAccount(userId, loginName, "");
            // Logs the device id for debugging.
            AppHelper.d("utInit", "utDid: " + UTDevice.getUtdid(AppHelper.sApplication));
        } catch (Exception e) {
            ExceptionUtils.uploadCatchedException(e);
        }
    }
}
