/*
 * Lifecycle listener: onStart runs before the work, then either onEnd with the result or onFailed.
 */
package app.crop;

import com.quanoto.core.center.gaia.GaiaException;

public interface Callback<Action, Result> {
    void onEnd(Action action, Result result);

    void onFailed(Action action, GaiaException gaiaException);

    void onStart(Action action);
}
