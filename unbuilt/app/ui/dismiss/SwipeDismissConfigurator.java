/*
 * Configures a SwipeDismissBehavior on construction. The alpha start and end swipe distances are
 * set to 0.1 and 0.6, each clamped to 0–1, and swipeDirection is set to 0.
 */
package app.ui.dismiss;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissConfigurator {
    public SwipeDismissConfigurator(SwipeDismissBehavior<?> swipeDismissBehavior) {
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.alphaStartSwipeDistance = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.alphaEndSwipeDistance = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.swipeDirection = 0;
    }
}
