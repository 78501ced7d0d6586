/* Stand-in for com.taobao.weex.InitConfig (Weex SDK, not served to this build): holds the adapters the app hands to the engine. */
package com.taobao.weex;

import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * This stub keeps only the image, HTTP and drawable adapters; Weex's own InitConfig carries more
 * settings than these.
 */
public class InitConfig {
    private final IWXImgLoaderAdapter imgAdapter;
    private final IWXHttpAdapter httpAdapter;
    private final IDrawableLoader drawableLoader;

    private InitConfig(Builder b) {
        imgAdapter = b.imgAdapter;
        httpAdapter = b.httpAdapter;
        drawableLoader = b.drawableLoader;
    }

    public IWXImgLoaderAdapter getImgAdapter() { return imgAdapter; }

    public IWXHttpAdapter getHttpAdapter() { return httpAdapter; }

    public IDrawableLoader getDrawableLoader() { return drawableLoader; }

    public static class Builder {
        IWXImgLoaderAdapter imgAdapter;
        IWXHttpAdapter httpAdapter;
        IDrawableLoader drawableLoader;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) { imgAdapter = adapter; return this; }

        public Builder setHttpAdapter(IWXHttpAdapter adapter) { httpAdapter = adapter; return this; }

        public Builder setDrawableLoader(IDrawableLoader loader) { drawableLoader = loader; return this; }

        public InitConfig build() { return new InitConfig(this); }
    }
}
