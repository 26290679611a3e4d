/*
 * Runs one click action chosen by the integer kind on the target object: 0 flips a heart view's
 * selection, 1 calls onResult(false) on a room service detail dialog, and any other value steps a
 * lost-found item's pager back one page.
 */
package com.torbezo.dowhatuser_promotion.p0_main.dialog

import android.view.View
import com.torbezo.dowhatuser_roomservice.p1_detail.RoomServiceDetailDialog
import mars.nomad.com.dowhatuser_lostfound.ui.adapter.ListAdapterLostFoundItem
import logging.ErrorLogger

internal class PromotionClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The target must be the type matching kind; the casts sit outside the try blocks, so a
        // mismatched pair throws ClassCastException instead of being logged.
        when (kind) {
            0 -> {
                val heart = target as DialogPromotionHeart
                // Toggle the heart's selected state
                try {
                    // A null binding makes !! throw, which is caught and logged, leaving the heart
                    // unchanged.
                    heart.binding!!.viewHeart.isSelected = !heart.binding!!.viewHeart.isSelected
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            1 -> (target as RoomServiceDetailDialog).onResult(false)
            else -> {
                val holder = target as ListAdapterLostFoundItem.ListAdapterLostFoundItemViewHolder
                val binding = holder.binding
                // Move the pager back one page unless it is already on the first one
                try {
                    // For example, page 3 moves to 2; on page 0 takeIf yields null and the pager
                    // stays put.
                    binding.viewPager.currentItem.takeIf { it > 0 }?.let { current ->
                        binding.viewPager.currentItem = current - 1
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }
}
