/*
 * Walks a list of interceptors: each proceed hands the request to the interceptor at index,
 * together with a new chain that sits one step further along. It makes sure that each chain
 * proceeds at most once and that each interceptor returns a non-null result.
 */
package app.crop;

import com.quanoto.core.center.gaia.GaiaException;

import java.util.List;

public final class RealChain implements Interceptor.Chain {
    public int calls;
    public final Action call;
    public final int index;
    public final List<Interceptor> interceptors;
    public final GaiaRequest request;

    public RealChain(List<Interceptor> interceptors, GaiaRequest request, Action call, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.call = call;
        this.index = index;
    }

    public final GaiaResponse proceed(GaiaRequest gaiaRequest) throws GaiaException {
        GaiaResponse intercept;
        // Calling proceed on a chain that is past the last interceptor throws, so the final
        // interceptor must return a response itself.
        if (this.index >= this.interceptors.size()) {
            throw new IndexOutOfBoundsException();
        }
        // calls counts the proceed calls on this chain instance, and a second call throws.
        int callCount = this.calls + 1;
        this.calls = callCount;
        if (callCount > 1) {
            throw new IllegalStateException("gaia interceptor " + this.interceptors.get(this.index - 1) + " must call proceed() exactly once");
        }
        List<Interceptor> list = this.interceptors;
        int current = this.index;
        RealChain realChain = new RealChain(list, gaiaRequest, this.call, current + 1);
        Interceptor interceptor = list.get(current);
        intercept = interceptor.intercept(realChain);
        // A non-null result is returned. A null result throws NullPointerException if the next
        // chain did proceed or this was the last interceptor. It throws IllegalStateException if
        // the interceptor returned null without proceeding.
        if (intercept != null || this.index + 1 >= this.interceptors.size() || realChain.calls == 1) {
            if (intercept != null) {
                return intercept;
            }
            throw new NullPointerException("interceptor " + interceptor + " returned null");
        }
        throw new IllegalStateException("gaia interceptor " + interceptor + " must call proceed() exactly once");
    }
}
