/* Stand-in for com.taobao.pexode.DecodeHelper (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.pexode;
import com.taobao.pexode.common.DegradeEventListener;

public class DecodeHelper implements DegradeEventListener {
    public static class Singleton {
        public static final DecodeHelper INSTANCE = new DecodeHelper();
    }
    public void onDegraded2NoAshmem(boolean a0) { }
    public void onDegraded2NoInBitmap(boolean a0) { }
    public boolean forcedDegrade2NoAshmem;
    public boolean forcedDegrade2NoInBitmap;
}
