/*
 * Answers component lookups through the providers returned by getProvider and setOfProvider. It
 * also offers static helpers that compute a row's free space. Subclasses supply the abstract byte,
 * text and throwable operations.
 */
package app.codec2;

import com.google.android.gms.internal.measurement.zzic;

import java.util.Set;

import components.ComponentLookup;
import layouter.RowLayouter;
import provider.ValueProvider;

public abstract class AbstractLayoutHelper implements ComponentLookup {
    @Override
    public <T> T get(Class<T> cls) {
        // The result is null both when no provider exists for cls and when the provider itself
        // yields null.
        ValueProvider<T> provider = getProvider(cls);
        T result = null;
        if (provider == null) {
            return null;
        }
        T value = provider.get();
        if (value != null) {
            result = value;
        }
        return result;
    }

    @Override
    public <T> Set<T> setOf(Class<T> cls) {
        return setOfProvider(cls).get();
    }

    public static int getFreeHorizontal(RowLayouter row) {
        // This is the span between the borders minus the space already used: borders 0 and 100
        // with 60 occupied leave 40.
        return (row.rightBorder() - row.leftBorder()) - row.occupiedSpace();
    }

    public static int getFreeVertical(RowLayouter row) {
        return (row.bottomBorder() - row.topBorder()) - row.occupiedSpace();
    }

    public abstract void addSuppressed(Throwable target, Throwable suppressed);

    public abstract int validateBytes(int index, int limit, byte[] bytes);

    public abstract String decode(int index, int limit, byte[] bytes) throws zzic;

    public abstract int encode(CharSequence text, byte[] bytes, int offset, int length);
}
