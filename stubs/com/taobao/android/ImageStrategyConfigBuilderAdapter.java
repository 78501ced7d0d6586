/* Stand-in for com.taobao.android.ImageStrategyConfigBuilderAdapter (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android;

public class ImageStrategyConfigBuilderAdapter implements AliImageStrategyConfigBuilderInterface {
    public MBuilderType mBuilder = new MBuilderType();
    public static class MBuilderType {
        public Object sizeLimitType;
    }
}
