/* Stand-in for com.taobao.android.abilitykit.ability.pop.render.container.util.AKRoundCornerLayoutUtil$4 (abilitykit pop-up layer (Alibaba-family SDK, not served to this build)): the outline that rounds
 * the two left corners of the container with the given radius (the other corners lie outside the view and stay square). */
package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class AKRoundCornerLayoutUtil$4 extends ViewOutlineProvider {
    private final AKRoundCornerLayoutUtil util;
    private final int radius;

    public AKRoundCornerLayoutUtil$4(AKRoundCornerLayoutUtil util, int radius) {
        this.util = util;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        outline.setRoundRect(0, 0, w + radius, h, radius);
    }
}
