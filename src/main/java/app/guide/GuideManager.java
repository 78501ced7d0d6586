/*
 * Shows a full-window guide overlay over an activity and removes it on the first touch release.
 * show hands the guides list to the overlay, attaches it to the decor view with a fade-in, and
 * registers a touch listener that detaches it again. The showing flag and the owner's mIsShowGuide
 * flag track whether the overlay is on screen between those two steps.
 */
package app.guide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradelor.guide.GuideView;
import com.bradelor.hierarchy.HierarchyView;

import java.util.ArrayList;

/**
 * 蒙层引导管理
 */
public final class GuideManager {
    public ViewGroup decorView;
    public GuideView guideView;
    /**
     * Raw list passed to the guide view on every show call; entries must be added before show.
     */
    public ArrayList guides;
    public GuideCallback callback;
    public Activity activity;
    public boolean showing;

    public GuideManager(Activity activity) {
        this.activity = activity;
        this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
        this.guideView = new GuideView(this.activity);
        this.guides = new ArrayList();
    }

    public interface GuideCallback {

    }

    public final void show() {
        guideView.setDate(guides);
        if (decorView != null) {
            // Adding only when detached and not showing keeps repeated show calls from attaching
            // the overlay twice.
            if (guideView != null && guideView.getParent() == null && !showing) {
                // -1 is MATCH_PARENT, so the overlay covers the whole decor view.
                decorView.addView(guideView, new FrameLayout.LayoutParams(-1, -1));
                ObjectAnimator.ofFloat(guideView, "alpha", new float[]{0f, 1f}).setDuration(500L).start();
                showing = true;
                // A non-null callback is cast to HierarchyView.GuideListener, so it must be that
                // type.
                if (callback != null) {
                    ((HierarchyView.GuideListener) callback).owner.mIsShowGuide = true;
                }
                guideView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    final public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_UP dismisses, and showing is cleared first so a second
                        // release does nothing.
                        if (event.getAction() == MotionEvent.ACTION_UP && showing) {
                            showing = false;
                            if (guideView != null && guideView.getParent() != null) {
                                guideView.recycler();
                                if (guideView.getParent() != null) {
                                    ((ViewGroup) guideView.getParent()).removeView(guideView);
                                }
                                if (callback != null) {
                                    ((HierarchyView.GuideListener) callback).owner.mIsShowGuide = false;
                                }
                            }
                        }
                        // Returning false leaves the event unconsumed.
                        return false;
                    }
                });
            }
        }

    }
}
