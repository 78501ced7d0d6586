/* Stand-in for com.taobao.weex.common.Constants (Weex SDK, not served to this build): attribute names and orientation values. */
package com.taobao.weex.common;

public class Constants {
    public static class Name {
        public static final String SRC = "src";
        public static final String AUTO_PLAY = "autoPlay";
        public static final String PLAY_STATUS = "playStatus";
    }

    public static class Orientation {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
    }
}
