/*
 * Refresh header contract: gets state, offset and release updates; reports a finish value and
 * minimum height.
 */
package ui.refresh;

import com.bradelor.refresh.constant.RefreshState;

public interface RefreshHeader {

    void invalidate();

    void onStateChanged(RefreshState state);

    void onMoving(int offset);

    void onReleased();

    int onFinish();

    void onGetResidueTime();

    int getMinHeight();
}
