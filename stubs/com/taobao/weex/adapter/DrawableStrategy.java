/* Stand-in for com.taobao.weex.adapter.DrawableStrategy (Weex SDK, not served to this build): the size a drawable is wanted at. */
package com.taobao.weex.adapter;

public class DrawableStrategy {
    public int width;
    public int height;
}
