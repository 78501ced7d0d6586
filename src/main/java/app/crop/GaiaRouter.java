/*
 * Configures routing: per-router interceptors, a process-wide list of global interceptors, and the
 * default callbacks used by RealCall and RealInvoker. callbackAdapter and invokerFactory carry the
 * logging Callbacks in their target fields, and those two classes read them from there.
 */
package app.crop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GaiaRouter {
    /**
     * Shared by every router and appended after each router's own interceptors in
     * RealCall.getResponse; new entries are added through addGlobalInterceptor.
     */
    public static final ArrayList globalInterceptors = new ArrayList();
    public final ForwardingHandler callbackAdapter;
    public final List<Interceptor> interceptors;
    public final RouterAction dispatcher;
    public final ShareActionHandler invokerFactory;

    public GaiaRouter(Builder builder) {
        // The list is copied and wrapped, so later changes to the builder's list do not reach this
        // router.
        this.interceptors = Collections.unmodifiableList(new ArrayList(builder.interceptors));
        this.dispatcher = builder.dispatcher;
        this.callbackAdapter = builder.callbackAdapter;
        this.invokerFactory = builder.invokerFactory;
    }

    public static synchronized void addGlobalInterceptor(Interceptor interceptor) {
        ArrayList arrayList = globalInterceptors;
        // An interceptor that equals one already in the list is ignored, so registering the same
        // interceptor twice runs it only once.
        if (!arrayList.contains(interceptor)) {
            arrayList.add(interceptor);
        }
    }

    public static final class Builder {
        public ForwardingHandler callbackAdapter;
        public ShareActionHandler invokerFactory;
        public RouterAction dispatcher = new RouterAction();
        public ArrayList interceptors = new ArrayList();

        public Builder() {
            CallLogger callLogger = CallLogger.LOGGER;
            this.callbackAdapter = new ForwardingHandler(callLogger);
            this.invokerFactory = new ShareActionHandler(InvokerLogger.LOGGER, 0);
        }
    }
}
