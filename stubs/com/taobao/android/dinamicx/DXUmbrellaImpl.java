/* Stand-in for com.taobao.android.dinamicx.DXUmbrellaImpl (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class DXUmbrellaImpl {
    public UmLogInstanceType umLogInstance;
    public static class UmLogInstanceType {
        public void logErrorRawDim(Object... args) { }
    }
}
