/* Stand-in for com.alibaba.motu.crashreporter.ReporterConfigure (Motu crash reporter SDK, not served to this build): the reporter switches the app sets. */
package com.alibaba.motu.crashreporter;

public class ReporterConfigure {
    private boolean enableDebug;
    private boolean enableDumpSysLog;
    private boolean enableDumpRadioLog;
    private boolean enableDumpEventsLog;
    private boolean enableCatchANRException;
    private boolean enableANRMainThreadOnly;
    private boolean enableDumpAllThread;
    public boolean enableDeduplication = true;
    public boolean isCloseMainLooperSampling;

    public boolean isEnableDebug() { return enableDebug; }
    public void setEnableDebug(boolean v) { enableDebug = v; }
    public boolean isEnableDumpSysLog() { return enableDumpSysLog; }
    public void setEnableDumpSysLog(boolean v) { enableDumpSysLog = v; }
    public boolean isEnableDumpRadioLog() { return enableDumpRadioLog; }
    public void setEnableDumpRadioLog(boolean v) { enableDumpRadioLog = v; }
    public boolean isEnableDumpEventsLog() { return enableDumpEventsLog; }
    public void setEnableDumpEventsLog(boolean v) { enableDumpEventsLog = v; }
    public boolean isEnableCatchANRException() { return enableCatchANRException; }
    public void setEnableCatchANRException(boolean v) { enableCatchANRException = v; }
    public boolean isEnableANRMainThreadOnly() { return enableANRMainThreadOnly; }
    public void setEnableANRMainThreadOnly(boolean v) { enableANRMainThreadOnly = v; }
    public boolean isEnableDumpAllThread() { return enableDumpAllThread; }
    public void setEnableDumpAllThread(boolean v) { enableDumpAllThread = v; }
}
