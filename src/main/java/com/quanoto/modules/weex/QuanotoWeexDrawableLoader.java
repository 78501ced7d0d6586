/*
 * Weex drawable loader whose setDrawable has an empty body, so no drawable is set on the target.
 */
package com.quanoto.modules.weex;

import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

public class QuanotoWeexDrawableLoader implements IDrawableLoader {


    @Override
    public void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy) {

    }

}
