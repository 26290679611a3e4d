/*
 * Shows MyCoupon items in a RecyclerView. Each row gives the company name, a count and a logo, and
 * reports taps through the onClick callback. onCreateViewHolder builds each row with a height
 * derived from a container width, and onBindViewHolder passes the item at that position to the
 * holder's bind. Items come from lists submitted to this ListAdapter and are compared by
 * MyCouponDiffCallback. Each step logs exceptions through ErrorLogger instead of throwing them.
 */
package com.torbezo.mars.dowhatuser_coupon.p1_user.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.torbezo.mars.dowhatuser_coupon_core.entity.MyCoupon
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import coupon.diff.MyCouponDiffCallback

import app.internal.u_2

import mars.nomad.com.dowhatuser_common.image.UserImageLoader

import logging.ErrorLogger

import app.coupon.binding.AdapterMyCouponListBinding

class AdapterMyCouponList(val context: Context,
                          val onClick: (MyCoupon) -> (Unit))
    : ListAdapter<MyCoupon, AdapterMyCouponList.AdapterUserCouponListViewHolder>(MyCouponDiffCallback()) {

    inner class AdapterUserCouponListViewHolder(
        val binding: AdapterMyCouponListBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(coupon: MyCoupon) {
            try {
                binding.textViewHotelName.text = coupon.company_name
                binding.textViewCount.text = coupon.cnt.toString()

                UserImageLoader.loadImage(binding.imageViewLogo, coupon.hotel_logo)

                // The lambda captures the coupon from this bind call, so a tap reports the item
                // currently shown in the row.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    onClick.invoke(coupon)
                }

            } catch (e: Exception) {
                ErrorLogger.error(e)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterUserCouponListViewHolder {
        val binding = AdapterMyCouponListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        try {
            // For example, a containerWidth of 1080 with 32dp at density 3 (96px) gives an
            // imageWidth of 984 and a height of 669.
            val containerWidth = u_2.u
            val viewHead = try {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources?.displayMetrics)
            } catch (e: Exception) {
                ErrorLogger.error(e)
                // If the conversion fails, the margin is 0 and the height becomes 68% of the full
                // width.
                0f
            }
            // The item height is 68% of the width left after the 32dp margin
            val imageWidth = containerWidth - viewHead.toInt()
            val imageHeight = (imageWidth * 0.68).toInt()
            try {
                val cartLinearLayoutParams = binding.frameLayoutRoot.layoutParams
                cartLinearLayoutParams.height = imageHeight
                // The params are assigned back so the view picks up the new height.
                binding.frameLayoutRoot.layoutParams = cartLinearLayoutParams
            } catch (e: Exception) {
                ErrorLogger.error(e)
            }
        } catch (e: Exception) {
            ErrorLogger.error(e)
        }

        return AdapterUserCouponListViewHolder(binding)
    }


    override fun onBindViewHolder(holder: AdapterUserCouponListViewHolder, position: Int) {
        try {
            val coupon = getItem(position)
            holder.bind(coupon)
        } catch (e: Exception) {
            ErrorLogger.error(e)
        }
    }
}
