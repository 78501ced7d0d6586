/* Stand-in for com.taobao.phenix.bytes.LinkedBytesPool (Phenix image SDK, not served to this build): only what this tree calls. */
package com.taobao.phenix.bytes;
import com.taobao.tcommon.core.BytesPool;

public class LinkedBytesPool extends BytesPool {
    public void release(byte[] a0) { }
    public byte[] offer(int a0) { return null; }
}
