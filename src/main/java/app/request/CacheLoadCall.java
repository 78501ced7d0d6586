/*
 * Defers a cache lookup for one boxed key until call(), which unboxes the key and passes it to the
 * owner's cache; a null key makes longValue() throw NullPointerException.
 */
package app.request;

import java.util.concurrent.Callable;

public final class CacheLoadCall implements Callable {
    public final Long key;
    public final RequestSender owner;

    public CacheLoadCall(RequestSender requestSender, Long l) {
        this.owner = requestSender;
        this.key = l;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        return this.owner.cache.a(this.key.longValue());
    }
}
