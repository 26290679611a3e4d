package app.navigation;

import android.net.Uri;

import androidx.navigation.NavController;
import androidx.navigation.h_2;
import androidx.navigation.n_2;

import com.torbezo.mars.nsdefaultprojectsettings.R;

/**
 * Helper for navigating to different destinations.
 */
public final class NavigationHelper {
    /**
     * Always 0, assigned last in the static block below.
     */
    public static final int NONE;

    static {
        // Animation option builders; they are configured but not kept.
        final n_2.a_2 stayBuilder = new n_2.a_2();
        final int stay = R.anim.stay;
        stayBuilder.d = stay;
        stayBuilder.e = stay;
        stayBuilder.f = stay;
        stayBuilder.g = R.anim.slide_out_left;
        final n_2.a_2 builder1 = new n_2.a_2();
        builder1.d = R.anim.slide_up;
        builder1.e = stay;
        builder1.f = stay;
        builder1.g = R.anim.slide_down;
        NONE = 0;
    }

    public static void navigateToCheckIn(final NavController navController,
                                         n_2 options,
                                         final int defaultsMask) {
        // Bits of defaultsMask select the default options and auth code.
        if ((defaultsMask & 2) != 0) {
            // Bit 2 discards the options passed in, whatever they were.
            options = null;
        }
        // Bit 4 gives an empty auth code; otherwise the code is null, which string concatenation
        // writes as the text null.
        final String authCode = (defaultsMask & 4) != 0 ? "" : null;
        try {
            navController.e(
                new h_2(Uri.parse("dowhatuser://fragmentCheckIn?authCode=" + authCode), null, null, 0), options);
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToHomeUser(final NavController navController, final boolean freshLogin) {
        try {
            navController.d(Uri.parse("dowhatuser://fragmentHomeUser/" + freshLogin));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToMore(final NavController navController) {
        try {
            navController.d(Uri.parse("dowhatuser://fragmentMore"));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToPromotion(final NavController navController) {
        try {
            navController.d(Uri.parse("dowhatuser://fragmentPromotion"));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }
}
