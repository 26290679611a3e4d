/*
 * Shifts the children of a nested-scrolling ViewGroup sideways when a horizontal scroll runs past
 * its edge, then animates them back on release. onStartNestedScroll zeroes overscrollOffset.
 * onNestedScroll adds the unconsumed horizontal distance to it and translates each child.
 * onStopNestedScroll eases every child's translationX back to 0. Vertical leftovers are ignored.
 */
package mars.nomad.com.l2_baseview.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * 오버스크롤 Bounce Behavior
 */
public class OverScrollBounceBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Running total of the negated unconsumed horizontal scroll for the current gesture, held at 0
     * or above.
     */
    public int overscrollOffset = 0;

    public OverScrollBounceBehavior() {
        super();
    }

    public OverScrollBounceBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        // Accepting every nested scroll, on any axis, lets this behavior receive the
        // onNestedScroll calls that follow.
        overscrollOffset = 0;
        return true;
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // 오버 스크롤의 경우
        if (dxUnconsumed != 0) {
            // Example: dxUnconsumed of -30 from offset 0 gives 30, so the children move 30px
            // right. An input of +20 from 0 gives -20, which is clamped to 0 with no translation
            // applied.
            overscrollOffset -= dxUnconsumed;
            if (overscrollOffset < 0) {
                overscrollOffset = 0;
                return;
            } else {
                // target must be a ViewGroup, or this cast throws.
                final ViewGroup targetGroup = (ViewGroup) target;
                final int childCount = targetGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    targetGroup.getChildAt(i).setTranslationX(overscrollOffset);
                }
            }
        }
    }


    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        final ViewGroup targetGroup = (ViewGroup) target;
        final int childCount = targetGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View targetChild = targetGroup.getChildAt(i);
            ViewPropertyAnimatorCompat viewCompat = ViewCompat.animate(targetChild);

            viewCompat.translationX(0f);
            viewCompat.start();
        }
    }
}
