/*
 * Weak reference to a Throwable that compares by identity. The hash is captured at construction,
 * so it stays stable after the referent is collected. Equality needs the same hash and the same
 * referent.
 */
package app.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public IdentityWeakReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        this.identityHash = System.identityHashCode(throwable);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }
        // A cleared reference still equals itself, which lets a map remove it after it is polled
        // from its queue.
        if (this == obj) {
            return true;
        }
        IdentityWeakReference other = (IdentityWeakReference) obj;
        return this.identityHash == other.identityHash && get() == other.get();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.identityHash;
    }
}
