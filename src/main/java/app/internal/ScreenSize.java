/*
 * Gathers the width, height and status-bar height as constants, each read once when this class
 * loads.
 */
package app.internal;

/** The screen width under the name some adapters use; see ScreenUtils. */
public final class ScreenSize {
    public static final int width = ScreenUtils.screenWidth;
    /**
     * Taken from the system display at class load, so it keeps that value even after the display
     * later rotates.
     */
    public static final int height = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    /** The status bar height in px (the framework dimen), 0 where it has none. */
    public static final int statusBarHeight = android.content.res.Resources.getSystem().getDimensionPixelSize(
            android.content.res.Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));

    private ScreenSize() {
    }
}
