/*
 * Discards every suppressed Throwable; addSuppressed does nothing with either argument.
 */
package app.util;

import app.codec2.AbstractLayoutHelper;

public final class NoOpSuppressionStrategy extends AbstractLayoutHelper {
    @Override // app.codec2.AbstractLayoutHelper
    public final void addSuppressed(Throwable throwable, Throwable suppressed) {
    }
}
