/* Stand-in for com.taobao.weex.adapter.IDrawableLoader (Weex SDK, not served to this build): the drawable loader the app hands to the engine. */
package com.taobao.weex.adapter;

public interface IDrawableLoader {
    void setDrawable(String url, DrawableTarget drawableTarget, DrawableStrategy drawableStrategy);

    interface DrawableTarget {
    }
}
