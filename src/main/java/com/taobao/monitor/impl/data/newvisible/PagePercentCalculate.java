/*
 * Holds a target visible percentage and a list of timed area samples. needCal is set only when the
 * target is not effectively 100%.
 */
package com.taobao.monitor.impl.data.newvisible;

import java.util.ArrayList;
import java.util.List;

public class PagePercentCalculate {

    public List<Area> areas = new ArrayList<>();
    public Area current = null;
    public final float percent;
    public final boolean needCal;


    public PagePercentCalculate(float percent) {
        this.percent = percent;
        // Tolerance check: 0.8 gives true, and 0.99995 gives false, because the difference of
        // 0.00005 is within 0.0001.
        if (Math.abs(1f - percent) > 0.0001f){
            needCal = true;
        }else{
            needCal = false;
        }
    }

    public static class Area{
        public float area;
        public long time;
    }


}
