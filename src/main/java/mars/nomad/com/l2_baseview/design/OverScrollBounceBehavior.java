/*
 * A CoordinatorLayout behavior that pushes the scrolling target's content down during over-scroll
 * and springs it back when the scroll ends. onStartNestedScroll resets overScrollOffset and
 * accepts every nested scroll. onNestedScroll subtracts each unconsumed vertical delta, keeps the
 * result from going below zero, and applies it as translationY to every child of the target.
 * onStopNestedScroll animates those children back to zero. The target must be a ViewGroup.
 */
package mars.nomad.com.l2_baseview.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class OverScrollBounceBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Pixels of accumulated over-scroll for the current gesture; reset at each scroll start.
     */
    public int overScrollOffset;

    public OverScrollBounceBehavior() {
    }

    public OverScrollBounceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Shifts the children of the view down by the accumulated over-scroll.
    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dy, int type, int[] consumed) {
        if (dy == 0) {
            return;
        }
        // Example: unconsumed dy of -30, then -20, gives an offset of 30, then 50. A later +60
        // would give -10, which is clamped to 0.
        this.overScrollOffset = this.overScrollOffset - dy;
        if (this.overScrollOffset < 0) {
            this.overScrollOffset = 0;
            // Returning here leaves the children at their last translation until the stop
            // animation resets them.
            return;
        }
        // The cast requires the scrolling target to be a ViewGroup.
        ViewGroup vp = (ViewGroup) target;
        int count = vp.getChildCount();
        for (int i = 0; i < count; i++) {
            vp.getChildAt(i).setTranslationY((float) this.overScrollOffset);
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Returning true accepts every axis and scroll type, and each gesture starts from a zero
        // offset.
        this.overScrollOffset = 0;
        return true;
    }

    // Animates the target's children back to their resting position.
    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        // Animates back whenever the offset is zero or more, so a positive offset springs the
        // children back too.
        if (this.overScrollOffset >= 0) {
            ViewGroup vp = (ViewGroup) target;
            int count = vp.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(vp.getChildAt(i));
                // Animating to zero rather than subtracting the offset returns the children to
                // rest whatever value they reached.
                animator.translationY(0.0f);
                animator.start();
            }
        }
    }
}
