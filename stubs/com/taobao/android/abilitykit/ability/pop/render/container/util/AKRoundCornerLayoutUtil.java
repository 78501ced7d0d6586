/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;
import android.view.ViewGroup;
import android.graphics.Paint;

public class AKRoundCornerLayoutUtil {
    public boolean useClipOutLine;
    public Paint imagePaint;
    public Paint roundPaint;
    public float topLeftRadius;
    public float topRightRadius;
    public ViewGroup mViewGroup;
    public float bottomLeftRadius;
    public Object bottomRightRadius;
    public AKRoundCornerLayoutUtil(Object a0) { }
    
}
