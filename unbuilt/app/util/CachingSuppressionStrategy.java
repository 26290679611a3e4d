/*
 * Records suppressions in a side cache weakly keyed by the outer Throwable instead of on the
 * Throwable itself. Self suppression is rejected with IllegalArgumentException, and repeated calls
 * append duplicates.
 */
package app.util;

import app.codec2.AbstractLayoutHelper;

public final class CachingSuppressionStrategy extends AbstractLayoutHelper {
    public final SuppressedExceptionCache mSuppressedExceptionCache = new SuppressedExceptionCache(0);

    @Override // app.codec2.AbstractLayoutHelper
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        this.mSuppressedExceptionCache.getSuppressedList(throwable).add(suppressed);
    }
}
