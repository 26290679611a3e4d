/*
 * Holds shared static values and setters for view sizes and margins in px or dp. Each setter
 * rewrites the view's existing layout params and then sets them again, which requests a new
 * layout.
 */
package app.internal;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's merged helpers under this name (the code named them in kotlin.*, a package that neither
 * kotlinc nor Robolectric's sandbox takes app classes in):
 * screen size, status-bar height and other globals, and view-size setters.
 */
public final class u_2 {
    /** Screen width and height in px, set by BaseActivity.calculateScreenSize. */
    public static int u;
    public static int v;
    /** Status-bar height in px, set by StatusBarHeightListener. */
    public static int w;
    /** Tag prefix of AppLog; LoginViewModel stores the Naver login scheme here. */
    public static String k = "";
    /** Whether the Kakao SDK has been initialised. */
    public static boolean p;

    private u_2() {
    }

    /** Sets the view's width and height in px. */
    public static void U(int width, int height, View view) {
        // The view must already have layout params, from a parent or set earlier. Without them the
        // next line fails.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Sets the view's width (isWidth) or else its height, in px. */
    public static void T(int size, View view, boolean isWidth) {
        // Only one dimension changes; the other keeps its current value.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (isWidth) {
            params.width = size;
        } else {
            params.height = size;
        }
        view.setLayoutParams(params);
    }

    /** Sets the view's top margin in px. */
    public static void H(int topMargin, View view) {
        // The cast needs MarginLayoutParams, such as those of LinearLayout or FrameLayout. Other
        // params throw a ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    /** Sets the view's start margin in dp. */
    public static void G(int dp, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // dp is converted with the display density and then rounded: 8 dp at density 3 gives a 24
        // px start margin.
        params.setMarginStart(Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics())));
        view.setLayoutParams(params);
    }
}
