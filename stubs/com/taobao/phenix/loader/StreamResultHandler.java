/* Stand-in for com.taobao.phenix.loader.StreamResultHandler (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.loader;
import com.taobao.phenix.entity.EncodedData;

public class StreamResultHandler {
    public int readLength;
    public EncodedData getEncodeData() { return null; }
    public int contentLength;
    public boolean onProgressUpdate(int a0) { return false; }
    public Object data;
    public StreamResultHandler(Object a0, int a1, int a2) { }
}
