/*
 * Exposes ScreenUtils' width again, copied when this class first loads.
 */
package app.internal;

/** The screen width under the name some adapters use; see ScreenUtils. */
public final class ScreenMetrics {
    public static final int screenWidth = ScreenUtils.screenWidth;

    private ScreenMetrics() {
    }
}
