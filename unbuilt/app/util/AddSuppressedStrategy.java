/*
 * Records the suppression directly on the Throwable through the JDK's addSuppressed, so it shows
 * up in getSuppressed().
 */
package app.util;

import app.codec2.AbstractLayoutHelper;

public final class AddSuppressedStrategy extends AbstractLayoutHelper {
    @Override // app.codec2.AbstractLayoutHelper
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
        throwable.addSuppressed(suppressed);
    }
}
