/*
 * Shows PromotionSido entries as RecyclerView rows, styling each row by whether it is opened and
 * passing taps to a callback supplied by the caller. Items arrive through ListAdapter's submitList
 * and are diffed by PromotionSidoDiffCallback. onCreateViewHolder inflates one binding per row,
 * and onBindViewHolder looks up the item and hands it to the holder's bind. Failures while binding
 * or inside the click callback are logged, not rethrown.
 */
package com.torbezo.dowhatuser_promotion.p4_promotion_search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.AdapterSidoBinding
import com.torbezo.dowhatuser_promotion_core.datamodel.address.PromotionSido
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setTypefaceFromResource
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import logging.ErrorLogger
import promotion.diff.PromotionSidoDiffCallback
import text.validation.CouponFormatter

/**
 * onClickItem defaults to a no-op, so rows still react to taps but nothing happens unless a
 * handler is passed.
 */
class ListAdapterSido(
  private val onClickItem: (PromotionSido) -> Unit = {},
): ListAdapter<PromotionSido, RecyclerView.ViewHolder>(PromotionSidoDiffCallback()) {


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The cast sits outside the try, so it relies on onCreateViewHolder producing only this
      // holder type.
      val viewHolder = holder as ListAdapterSidoViewHolder
      try {
        val itemData = getItem(position)
        viewHolder.bind(itemData)
      } catch (e: Exception) {
          ErrorLogger.logError(e)
      }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return ListAdapterSidoViewHolder(
          AdapterSidoBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false
          )
      )

  }

  // Declared inner so bind can reach the adapter's onClickItem.
  inner class ListAdapterSidoViewHolder(
      private val binding: AdapterSidoBinding,
  ): RecyclerView.ViewHolder(binding.root) {

      @SuppressLint("SetTextI18n")
      fun bind(data: PromotionSido) {
          with(itemView) {
              with(binding) {
                  try {
                      // Only isOpened == 1 counts as opened. For 1, the row gets a white
                      // background, primary text colour, medium font and visible underline. Any
                      // other value, such as 0 or 2, gets colorE3, color37, the regular font and a
                      // hidden underline.
                      constraintLayoutRoot.setBackgroundColor(ContextCompat.getColor(context,
                          if (data.isOpened == 1) {
                              R.color.colorWhiteBG
                          } else {
                              R.color.colorE3
                          }
                      ))

                      textViewName.setTextColor(ContextCompat.getColor(context,
                          if (data.isOpened == 1) {
                              R.color.colorPrimaryDoWhat
                          } else {
                              R.color.color37
                          }))


                      textViewName.setTypefaceFromResource(
                          if (data.isOpened == 1) {
                              R.font.notosanskr_medium
                          } else {
                              R.font.noto_sans_regular
                          })

                      cardViewUnderline.setViewGroupVisibility(
                          if (data.isOpened == 1) {
                              true
                          } else {
                              false
                          })

                      textViewName.text = data.getTitleByLang()
                      // The formatted hotel_count is wrapped in parentheses, for example "(12)".
                      textViewCount.text = "(" + CouponFormatter.formatCount(data.hotel_count) + ")"

                      // The listener is replaced on every bind, so a recycled row reports the item
                      // it now shows.
                      constraintLayoutRoot.setSafeOnClickListener {
                          try {
                              // Exceptions from the caller's handler are logged so that a tap does
                              // not crash the list.
                              onClickItem.invoke(data)
                          } catch (e: Exception) {
                              ErrorLogger.logError(e)
                          }
                      }

                  } catch (e: Exception) {
                      ErrorLogger.logError(e)
                  }
              }
          }
      }
  }
}
