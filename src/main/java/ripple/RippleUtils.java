/*
 * Derives ripple colors from a ColorStateList. getRippleColor picks the color for a state and
 * doubles its alpha. validateColor turns null into a transparent list. isEnabledAndActive checks a
 * drawable state array.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public final class RippleUtils {
    public static final int[] ENABLED_PRESSED_STATE_SET = {16842910, 16842919};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] SELECTED_PRESSED_STATE_SET = {16842913, 16842919};
    public static final int[] SELECTED_STATE_SET = {16842913};
    public static final String TAG = RippleUtils.class.getSimpleName();

    public static int getRippleColor(ColorStateList color, int[] state) {
        // A null list yields 0, which stays 0 after doubling. Example: alpha 0x40 becomes 0x80,
        // while alpha 0x90 doubles to 288 and is capped at 255.
        int colorForState = color != null ? color.getColorForState(state, color.getDefaultColor()) : 0;
        return ColorUtils.setAlphaComponent(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList validateColor(ColorStateList color) {
        if (color != null) {
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(color.getDefaultColor()) == 0 && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return color;
        }
        return ColorStateList.valueOf(0);
    }

    public static boolean isEnabledAndActive(int[] states) {
        boolean enabled = false;
        boolean activated = false;
        // True needs the first value of ENABLED_PRESSED_STATE_SET plus any of the three values
        // below, in any order; an empty array returns false.
        for (int state : states) {
            if (state == 16842910) {
                enabled = true;
            } else if (state == 16842908 || state == 16842919 || state == 16843623) {
                activated = true;
            }
        }
        return enabled && activated;
    }
}
