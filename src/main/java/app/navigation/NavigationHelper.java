package app.navigation;

import android.net.Uri;

import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavOptions;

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
        final NavOptions.Builder stayBuilder = new NavOptions.Builder();
        final int stay = R.anim.stay;
        stayBuilder.setEnterAnim(stay);
        stayBuilder.setExitAnim(stay);
        stayBuilder.setPopEnterAnim(stay);
        stayBuilder.setPopExitAnim(R.anim.slide_out_left);
        final NavOptions.Builder builder1 = new NavOptions.Builder();
        builder1.setEnterAnim(R.anim.slide_up);
        builder1.setExitAnim(stay);
        builder1.setPopEnterAnim(stay);
        builder1.setPopExitAnim(R.anim.slide_down);
        NONE = 0;
    }

    public static void navigateToCheckIn(final NavController navController,
                                         NavOptions options,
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
            navController.navigate(
                NavDeepLinkRequest.Builder.fromUri(Uri.parse("dowhatuser://fragmentCheckIn?authCode=" + authCode)).build(), options);
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToHomeUser(final NavController navController, final boolean freshLogin) {
        try {
            navController.navigate(Uri.parse("dowhatuser://fragmentHomeUser/" + freshLogin));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToMore(final NavController navController) {
        try {
            navController.navigate(Uri.parse("dowhatuser://fragmentMore"));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToPromotion(final NavController navController) {
        try {
            navController.navigate(Uri.parse("dowhatuser://fragmentPromotion"));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToLogin(final NavController navController) {
        try {
            navController.navigate(Uri.parse("dowhatuser://fragmentLogin"));
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    public static void navigateToHomeWithoutCheckIn(final NavController navController, final NavOptions options) {
        try {
            navController.navigate(R.id.fragmentPreview, null, options);
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    /** Shows the current screen again (after the dark mode changed), in place of itself. */
    public static void refresh(final NavController navController) {
        try {
            final int id = navController.getCurrentDestination().getId();
            navController.navigate(id, null, new NavOptions.Builder().setPopUpTo(id, true).build());
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }

    /** Back to the app's start screen (the graph's start destination), with nothing left behind it. */
    public static void navigateToStart(final NavController navController) {
        try {
            final int start = navController.getGraph().getStartDestination();
            navController.navigate(start, null, new NavOptions.Builder().setPopUpTo(navController.getGraph().getId(), true).build());
        } catch (final Exception e) {
            // Navigation failures are ignored.
        }
    }
}
