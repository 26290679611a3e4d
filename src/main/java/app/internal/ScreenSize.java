package app.internal;

/** The screen width under the name some adapters use; see ScreenUtils. */
public final class ScreenSize {
    public static final int width = ScreenUtils.screenWidth;

    private ScreenSize() {
    }
}
