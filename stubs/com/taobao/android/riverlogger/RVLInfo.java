/* Stand-in for com.taobao.android.riverlogger.RVLInfo (RiverLogger SDK, not served to this build): one log record. */
package com.taobao.android.riverlogger;

public class RVLInfo {
    public RVLLevel level;
    public String module;
    public boolean isStructured;
    public String errorCode;
    public String errorMsg;
    public String event;
    public String ext;

    public RVLInfo(RVLLevel level, String module) {
        this.level = level;
        this.module = module;
    }

    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        if (event != null) sb.append(event);
        if (errorCode != null) sb.append(" code=").append(errorCode);
        if (errorMsg != null) sb.append(" msg=").append(errorMsg);
        if (ext != null) sb.append(' ').append(ext);
        return sb.toString().trim();
    }
}
