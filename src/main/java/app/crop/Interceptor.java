/*
 * One routing step: it receives the chain and returns a non-null GaiaResponse or throws.
 */
package app.crop;

import com.quanoto.core.center.gaia.GaiaException;

public interface Interceptor {
    GaiaResponse intercept(Chain chain) throws GaiaException;

    interface Chain {
    }
}
