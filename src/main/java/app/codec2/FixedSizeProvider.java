/*
 * Implements SizeProvider by always reporting the constant size 16.
 */
package app.codec2;

public final class FixedSizeProvider implements SizeProvider {
    @Override
    public final int getSize() {
        return 16;
    }
}
