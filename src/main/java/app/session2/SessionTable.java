/*
 * Groups RequestInfo sessions under the SessionRequest they belong to, guarded by one read-write
 * lock. add and remove take the write lock, while lookups take the read lock. Each list holds
 * distinct sessions, sorted again after every insert, and a request's entry is deleted once its
 * last session is removed. getKeys and getSessions return copies, so callers can iterate them
 * without holding the lock.
 */
package app.session2;

import conn.ConnTypes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SessionTable {
    public final HashMap sessionsByKey = new HashMap();
    /**
     * Both locks come from one ReentrantReadWriteLock, so many readers can run together but each
     * writer excludes all of them.
     */
    public final ReentrantReadWriteLock.ReadLock readLock;
    public final ReentrantReadWriteLock.WriteLock writeLock;

    public SessionTable() {
        ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
    }

    public final void add(SessionRequest request, RequestInfo session) {
        // A null request, a request with a null key, or a null session is ignored without error.
        if (request == null || request.key == null || session == null) {
            return;
        }
        this.writeLock.lock();
        try {
            // The map is keyed by the request object itself, so lookups rely on SessionRequest's
            // equals and hashCode.
            List list = (List) this.sessionsByKey.get(request);
            if (list == null) {
                list = new ArrayList();
                this.sessionsByKey.put(request, list);
            }
            // indexOf compares with equals, so a session already in the list is not added twice.
            // Sorting needs RequestInfo to be Comparable, or Collections.sort throws
            // ClassCastException.
            if (list.indexOf(session) == -1) {
                list.add(session);
                Collections.sort(list);
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    public final List<SessionRequest> getKeys() {
        // With no entries, the shared immutable empty list is returned.
        List list = Collections.EMPTY_LIST;
        this.readLock.lock();
        try {
            if (!this.sessionsByKey.isEmpty()) {
                return new ArrayList(this.sessionsByKey.keySet());
            }
            return list;
        } finally {
            this.readLock.unlock();
        }
    }

    public final RequestInfo getSession(SessionRequest request, int type) {
        this.readLock.lock();
        try {
            List list = (List) this.sessionsByKey.get(request);
            // Lists are sorted on insert, so the match returned is the first in RequestInfo order.
            // For example, with [s1 type 1 unavailable, s2 type 1 available] and type 1, s2 is
            // returned. Null comes back when the request is unknown or nothing matches.
            if (list != null && !list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RequestInfo session = (RequestInfo) iterator.next();
                    // first available session of the requested type, or of any type for ConnTypes.ANY
                    if (session != null && session.isAvailable() && (type == ConnTypes.ANY || session.connType.getType() == type)) {
                        return session;
                    }
                }
            }
            return null;
        } finally {
            this.readLock.unlock();
        }
    }

    public final List<RequestInfo> getSessions(SessionRequest request) {
        this.readLock.lock();
        try {
            List list = (List) this.sessionsByKey.get(request);
            if (list != null) {
                return new ArrayList(list);
            }
            // An unknown request gets the immutable empty list, so callers must not add to the
            // result.
            return Collections.EMPTY_LIST;
        } finally {
            this.readLock.unlock();
        }
    }

    public final void remove(SessionRequest request, RequestInfo session) {
        this.writeLock.lock();
        try {
            List list = (List) this.sessionsByKey.get(request);
            if (list != null) {
                list.remove(session);
                // Deleting an emptied list keeps getKeys from reporting requests that no longer
                // have sessions. Removing a session that is not present changes nothing.
                if (list.size() == 0) {
                    this.sessionsByKey.remove(request);
                }
            }
        } finally {
            this.writeLock.unlock();
        }
    }
}
