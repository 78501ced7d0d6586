/* Stand-in for org.android.spdy.Spdycb (Alibaba ACCS/Agoo push SDK, not served to this build): only what this tree calls. */
package org.android.spdy;

public interface Spdycb {
    void onStage(String a0, long a1);
    void spdyDataRecvCallback(SpdySession a0, boolean a1, long a2, int a3, Object a4);
    void spdyDataSendCallback(SpdySession a0, boolean a1, long a2, int a3, Object a4);
    void spdyRequestRecvCallback(SpdySession a0, long a1, Object a2);
}
