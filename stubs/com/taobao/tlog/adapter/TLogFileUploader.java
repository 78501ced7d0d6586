/* Stand-in for com.taobao.tlog.adapter.TLogFileUploader (TLog SDK, not served to this build): there is no log upload service; an upload request is only logged. */
package com.taobao.tlog.adapter;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class TLogFileUploader {
    public static void uploadLogFile(Context context, String bizType, String bizCode, Map<String, Object> extraInfo) {
        Log.w("TLogFileUploader", "upload " + bizType + "/" + bizCode + " skipped: no upload service");
    }
}
