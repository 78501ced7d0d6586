package photoview;

import android.view.View;

/**
 * Told when the user taps a zoomable photo view, with the tap's position in the view.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
