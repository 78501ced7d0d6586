/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil (abilitykit pop-up layer (Alibaba-family SDK, not served to this build)): the round-corner
 * state of a pop-up container: its view group, the radius of each corner, the paints that draw the corners, and whether the
 * outline clips them instead. */
package com.taobao.android.abilitykit.ability.pop.render.container.util;
import android.view.ViewGroup;
import android.graphics.Paint;

public class AKRoundCornerLayoutUtil {
    public boolean useClipOutLine;
    public Paint imagePaint;
    public Paint roundPaint;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public ViewGroup mViewGroup;

    public AKRoundCornerLayoutUtil(ViewGroup viewGroup) { mViewGroup = viewGroup; }
}
