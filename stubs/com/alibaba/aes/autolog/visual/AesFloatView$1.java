/* Stand-in for com.alibaba.aes.autolog.visual.AesFloatView$1 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.visual;

public class AesFloatView$1 implements Runnable {
    public AesFloatView$1(Object floatView) { }

    /** Click callback of the debug float view; the visual tool is not in this build. */
    @Override
    public void run() { }
}
