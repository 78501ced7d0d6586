/*
 * Holds a scale factor and a list of samples, each a value with a time.
 */
package app.apm.page;

import java.util.ArrayList;

public final class TimingSampler {
    public static final class Sample {
        public float value;
        public long time;

        public Sample() {
        }
    }

    public final float scale;
    public final boolean isScaled;
    public ArrayList samples;
    public Sample listener;

    public TimingSampler(float scale) {
        super();
        this.samples = new ArrayList();
        this.listener = null;
        this.scale = scale;
        // True when scale differs from 1 by more than 0.0001, for example 1.5 but not 1.00005.
        this.isScaled = Math.abs(1f - scale) > 0.0001f;
    }
}
