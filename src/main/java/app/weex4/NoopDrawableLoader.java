/*
 * Meets Weex's drawable loader interface with a setDrawable that ignores every call, so no
 * drawable is loaded.
 */
package app.weex4;

import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

/**
 * 接口未实现，空实现
 */
public final class NoopDrawableLoader implements IDrawableLoader {
    @Override
    public void setDrawable(String url, DrawableTarget drawableTarget, DrawableStrategy drawableStrategy) {
    }
}
