/* Stand-in for com.taobao.android.tlog.uploader.TLogUploader (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.tlog.uploader;

public class TLogUploader {
}
