/* Stand-in for com.taobao.tao.log.TLogInitializer (TLog SDK, not served to this build): keeps the settings the app gives; there is no log upload service, so nothing is sent. */
package com.taobao.tao.log;

import android.content.Context;

/**
 * In this stub init() only sets inited, and each setter only stores its value; no log file is
 * written or uploaded, and the uploader and sender are kept but never called.
 */
public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    public Context context;
    public LogLevel logLevel = LogLevel.E;
    public String namePrefix;
    public String processName;
    public String appKey;
    public String appVersion;
    public String securityKey;
    public String userNick;
    public String utdid;
    public String appId;
    public String packageName;
    public long logMaxSize;
    public int bufferSize;
    public boolean inited;
    public String rsaPublishKey;
    public String accsServiceId;
    public String ossBucketName;
    public Object logUploader;
    public Object messageSender;

    public static TLogInitializer getInstance() { return INSTANCE; }

    public TLogInitializer builder(Context context, LogLevel level, String namePrefix, String processName, String appKey, String appVersion) {
        this.context = context;
        this.logLevel = level;
        this.namePrefix = namePrefix;
        this.processName = processName;
        this.appKey = appKey;
        this.appVersion = appVersion;
        return this;
    }

    public TLogInitializer setApplication(Context c) { context = c; return this; }
    public TLogInitializer setSecurityKey(String k) { securityKey = k; return this; }
    public TLogInitializer setUserNick(String n) { userNick = n; return this; }
    public TLogInitializer setUtdid(String u) { utdid = u; return this; }
    public TLogInitializer setAppId(String a) { appId = a; return this; }
    public TLogInitializer setProcessName(String p) { processName = p; return this; }
    public TLogInitializer setPackageName(String p) { packageName = p; return this; }
    public TLogInitializer setLogMaxSize(long s) { logMaxSize = s; return this; }
    public TLogInitializer setBufferSize(int s) { bufferSize = s; return this; }

    public void init() { inited = true; }

    public void changeRsaPublishKey(String key) { rsaPublishKey = key; }

    public void setLogUploader(Object uploader) { logUploader = uploader; }

    public void setMessageSender(Object sender) { messageSender = sender; }
}
