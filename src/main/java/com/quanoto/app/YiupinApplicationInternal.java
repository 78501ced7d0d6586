/*
 * Application class that gives the loader an integer setting and the name of the real application
 * class.
 */
package com.quanoto.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class YiupinApplicationInternal extends TinkerApplication {

    public YiupinApplicationInternal() {
        super(15,
                "com.quanoto.app.YiupinApplication");
    }
}
