/*
 * Converts dp to px and hands view sizing on to u_2.U. It keeps a width that is read once, when
 * the class loads.
 */
package app.internal;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/** The app's screen helpers under this name (no Kotlin source may sit in a kotlin.* package). */
public final class ScreenUtils {
    /** Screen width in px. */
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private ScreenUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and Math.round rounds the result: 16 dp
        // at density 2.625 gives 42 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Sets the view's width and height in px. */
    public static void setViewSize(int width, int height, View view) {
        u_2.U(width, height, view);
    }
}
