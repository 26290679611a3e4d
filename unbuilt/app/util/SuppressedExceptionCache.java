/*
 * Maps weakly held Throwables to lists of suppressed Throwables. Each lookup first purges keys
 * whose throwables were collected, then probes with a key that has no queue. If nothing is found,
 * it inserts a queue-registered key with a fresh list. Mode 0 keys entries by
 * IdentityWeakReference and any other mode by WeakThrowableKey.
 */
package app.util;

import com.google.android.gms.internal.measurement.WeakThrowableKey;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {
    public final ConcurrentHashMap cache;
    public final ReferenceQueue queue;
    public final int mode;

    public SuppressedExceptionCache(int mode) {
        this.mode = mode;
        switch (mode) {
            case 0: {
                // Both branches build the same map and queue; mode only decides the key type
                // during lookups.
                this.cache = new ConcurrentHashMap(16, 0.75f, 10);
                this.queue = new ReferenceQueue();
                return;
            }
            default: {
                this.cache = new ConcurrentHashMap(16, 0.75f, 10);
                this.queue = new ReferenceQueue();
                return;
            }
        }
    }

    public final List getSuppressedList(Throwable throwable) {
        ConcurrentHashMap cache = this.cache;
        ReferenceQueue queue = this.queue;
        switch (mode) {
            case 0: {
                // Drop entries whose throwables have already been collected
                while (true) {
                    Reference reference = queue.poll();
                    if (reference == null) {
                        break;
                    }
                    cache.remove(reference);
                }
                // The probe key has no queue, so it is never enqueued; it matches a stored key
                // through the same identity hash and referent.
                List list = (List) cache.get(new IdentityWeakReference(throwable, null));
                if (list == null) {
                    list = new Vector<>(2);
                    // putIfAbsent settles races: if another thread inserted first, its list is
                    // returned and this one is dropped, so callers share one list per throwable.
                    List existing = (List) cache.putIfAbsent(new IdentityWeakReference(throwable, queue), list);
                    if (existing != null) {
                        list = existing;
                    }
                }
                return list;
            }
            default: {
                while (true) {
                    Reference reference = queue.poll();
                    if (reference == null) {
                        break;
                    }
                    cache.remove(reference);
                }
                List list = (List) cache.get(new WeakThrowableKey(throwable, null));
                if (list == null) {
                    list = new Vector<>(2);
                    List existing = (List) cache.putIfAbsent(new WeakThrowableKey(throwable, queue), list);
                    if (existing != null) {
                        list = existing;
                    }
                }
                return list;
            }
        }
    }
}
