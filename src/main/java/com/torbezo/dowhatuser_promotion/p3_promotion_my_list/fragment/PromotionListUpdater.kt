/*
 * An animator update listener switched by kind, where every other kind ignores the update.
 */
package com.torbezo.dowhatuser_promotion.p3_promotion_my_list.fragment

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** The app's merged animator listener under this name: kind 3 sets [target]'s bottom margin to the animated Int. */
class PromotionListUpdater(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 3) {
            val view = target as View
            // Reassigning layoutParams makes the view lay out again with the new margin. The casts
            // assume a View with MarginLayoutParams and an Int-valued animator, and anything else
            // throws.
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = animation.animatedValue as Int
            }
        }
    }
}
