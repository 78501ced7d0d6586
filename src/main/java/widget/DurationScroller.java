package widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls last scrollDurationFactor times as long as asked, for slower page
 * changes in a ViewPager.
 */
public class DurationScroller extends Scroller {
    public double scrollDurationFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
