/*
 * A started service that downloads the new APK into the cache directory and then opens the system
 * installer for it. onCreate runs the whole flow. It reads the expected size from preferences, and
 * reuses a finished download when the file size and stored versions match. Otherwise it checks
 * free space, the URL and the network, then starts a DownloadTask whose callbacks update a
 * progress notification, report errors or start installation. Installation records the downloaded
 * version so that checkExist recognises the file on a later start.
 */
package com.quanoto.modules.upgrade;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.net.DownloadTask;
import com.allania.star.sdk.push.model.PushMessageBody;

import app.device.DeviceInfo;
import com.quanoto.base.util.file.FileProviderUtils;
import files.FileUtils;
import app.task.ThreadManager;
import app.task.callback.WeakTask;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import push.notification.CancelNotificationTask;
import push.notification.NotificationHelper;
import push.notification2.DownloadProgressMessage;

import java.io.File;
import java.io.IOException;

/**
 * 只负责下载新包，并通过通知栏返回进度<br/>
 *
 */
public class UpgradeDownloadService extends Service {
    private static final String TAG = "UpgradeDownloadService";
    private static final String UPGRADE_PATH = "upgrade";
    private static final String UPGRADE_NAME = "quanoto.apk";
    /**
     * Absolute path of the target APK, set in onCreate from getUpgradeFile.
     */
    private String mPath;
    /**
     * Expected APK size in bytes, read from new_package_size. A file counts as complete only when
     * its length equals this value.
     */
    private long mSize;

    private boolean checkExist() {
        int newVersion = PreferenceUtils.readInt("upgrade_new_version", 0);
        int downloadVersion = PreferenceUtils.readInt("down_loaded_version", 0);
        boolean exist = mPath != null && FileUtils.exists(mPath);
        boolean completely = false;
        if (exist) {
            completely = new File(mPath).length() == mSize;
        }
        // Both conditions must hold: the file is exactly mSize bytes, and the version marked as
        // downloaded equals the newest version. For example, a complete file from an older release
        // fails because down_loaded_version still holds the older number. If neither preference is
        // set, both read 0 and the size alone decides.
        return completely && newVersion == downloadVersion;
    }

    /**
     * Runs chmod 604 on the file in a separate process, giving the owner read-write access and
     * others read access. The process is started but not waited for, and a failure to start is
     * only printed.
     */
    private void chmod(final String apkPath) {
        if (StringUtils.isBlank(apkPath)) {
            return;
        }

        try {
            String[] arrayOfString = new String[3];
            arrayOfString[0] = "chmod";
            arrayOfString[1] = "604";
            arrayOfString[2] = apkPath;
            ProcessBuilder processBuilder = new ProcessBuilder(arrayOfString);
            processBuilder.directory(new File("/"));
            processBuilder.redirectErrorStream(true);
            processBuilder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getUpgradeFile() {
        // The path is the cache directory, then upgrade, then quanoto.apk, which is the same
        // folder and name given to DownloadTask.
        return DeviceInfo.getDefaultCacheDir().getAbsolutePath() + File.separator + UPGRADE_PATH + File.separator + UPGRADE_NAME;
    }

    /**
     * Opens the system installer for mPath. A blank path or a missing file shows a toast and stops
     * the service instead.
     */
    private void startInstall() {
        //检测文件是否存在
        if (StringUtils.isBlank(mPath)) {
            ToastUtils.showToastResWithDuration(R.string.no_new_package_in_sd_card_install_cancel, Toast.LENGTH_LONG);
            stopSelf();
            return;
        }

        File apkFile = new File(mPath);
        if (!apkFile.exists()) {
            ToastUtils.showToastResWithDuration(R.string.no_new_package_in_sd_card_install_cancel, Toast.LENGTH_LONG);
            stopSelf();
            return;
        }

        // 更新pref中自动升级文件版本号
        int newVersion = PreferenceUtils.readInt("upgrade_new_version", 0);
        // Recording the new version as downloaded here is what lets checkExist skip the download
        // on a later start.
        PreferenceUtils.putInt("down_loaded_version", newVersion);

        // When external storage is not mounted, the file's mode is changed with chmod before it is
        // handed to the installer.
        if (!DeviceUtils.isExternalStorageMounted()) {
            chmod(mPath);
        }
        DebugLog.traceEvent("---------> apk file path = " + apkFile.getAbsolutePath());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from a service context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24, a file Uri cannot be exposed to other apps, so a content Uri from
            // FileProviderUtils is used with read and write grants. Older versions pass the file
            // Uri directly.
            if (Build.VERSION.SDK_INT >= 24) {
                //如果 SDK 版本 >= 24，即：Build.VERSION.SDK_INT => 24
                Uri contentUri = FileProviderUtils.buildSecureUri(UpgradeDownloadService.this, apkFile);
                DebugLog.traceEvent("-------------> contentUri = " + contentUri.toString());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                //如果 SDK 版本 < 24，即：Build.VERSION.SDK_INT < 24
                //使用之前的方式创建出 Uri 类型的 contentUri
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToastResWithDuration(R.string.install_failure, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        // The service stops whether the installer started or failed to start.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The size is stored as an int. A missing or non-positive value stops the service before
        // any path or download is set up.
        this.mSize = PreferenceUtils.readInt("new_package_size", 0);
        //如果文件大小读取时异常
        if (mSize <= 0) {
            DebugLog.logErrorTag(TAG, "apk file size error : 0");
            stopSelf();
            return;
        }

        //设置文件路径
        mPath = getUpgradeFile();
        //如果已经下载过则直接启动安装
        if (checkExist()) {
            startInstall();
            stopSelf();
            return;
        }

        //如果空间不够则退出
        long downloadSize = this.mSize;
        long availableSpace;
        // Free space is measured on external storage when it is mounted, and on the data partition
        // otherwise. For example, a 50 MB package with 40 MB free shows the not-enough-space toast
        // and stops the service.
        if (DeviceUtils.isExternalStorageMounted()) {
            if (DeviceUtils.isExternalStorageMounted()) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                availableSpace = new StatFs(externalStorageDirectory.getPath()).getAvailableBytes();
            } else {
                availableSpace = -1L;
            }
        } else {
            File dataDirectory = Environment.getDataDirectory();
            availableSpace = new StatFs(dataDirectory.getPath()).getAvailableBytes();
        }
        if (downloadSize > availableSpace) {
            ToastUtils.showToastResWithDuration(R.string.sd_card_not_enough_space, Toast.LENGTH_SHORT);
            stopSelf();
            return;
        }

        //下载链接为空或者无法链接网络
        String url = PreferenceUtils.getString("upgrade_apk_url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastResWithDuration(R.string.sd_card_save_failed_install_cancel, Toast.LENGTH_SHORT);
            stopSelf();
            return;
        }

        //检测网络连接情况
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToastResWithDuration(R.string.net_disconnected_retry_later, Toast.LENGTH_SHORT);
            stopSelf();
            return;
        }

        //可以下载了
        DownloadTask downloadTask = new DownloadTask(url, UPGRADE_PATH, UPGRADE_NAME, mSize);
        downloadTask.progressEnabled = true;
        downloadTask.listener = new DownloadTask.DownloadListener2() {
            @Override
            public void onProgress(String fileName, long totalSize, long currentSize) {
                // The percentage comes from byte counts; for example, 3,000,000 of 12,000,000
                // gives 25. Values above 100 are capped before they reach the notification.
                int progress = (int) (currentSize * 100 / totalSize);
                DebugLog.traceEvent("---------> download apk file ----> progress = " + progress);
                NotificationHelper notificationHelper = NotificationHelper.getInstance();
                DownloadProgressMessage message = new DownloadProgressMessage();
                message.progress = progress >= 100 ? 100 : progress;
                notificationHelper.dispatchByThreadMode(message, new PushMessageBody());
            }

            @Override
            public void onError(String fileName, int errCode, String msg) {
                ToastUtils.showToast(getString(R.string.download_fail_retry_later), Toast.LENGTH_SHORT);
                stopSelf();
            }

            @Override
            public void onSuccess(String savedDir, String fileName) {
                NotificationHelper notificationHelper = NotificationHelper.getInstance();
                DebugLog.logInfo("CancelUpdateNotify!");
                // The progress notification is cancelled through a task posted to ThreadManager
                // before installation starts.
                ThreadManager.getInstance().post(new WeakTask(new CancelNotificationTask(notificationHelper), null));
                ToastUtils.showToast(getString(R.string.sd_card_save_ok_start_install), Toast.LENGTH_SHORT);
                // startInstall stops the service itself, so this path needs no separate stopSelf.
                startInstall();
            }
        };
        downloadTask.start();
        //启动的时候默认弹出通知栏
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        // A 0 percent notification is dispatched as soon as the download task is started.
        DownloadProgressMessage message = new DownloadProgressMessage();
        message.progress = 0;
        notificationHelper.dispatchByThreadMode(message, new PushMessageBody());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so this service must be started rather than bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the default Service return value. All the work happens in onCreate, so further
        // starts while the service is running do not begin another download.
        return super.onStartCommand(intent, flags, startId);
    }
}
