/*
 * Shows a list of DbCongest facility entries, each with an image, a title, a 1-based row number, a
 * congestion status label and a run-time text. The ListAdapter diffs submitted lists through
 * ItemDiffCallback and binds each row through the inner view holder. The holder maps the
 * congest_setup code to a localized label and then either a translucent card colour or a drawable
 * background, depending on the colour-status theme flag. Tapping a row hands the item to
 * onClickItem, but only for items with a non-blank url.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_home_root.R
import com.torbezo.dowhatuser_home_root.databinding.AdapterFacilitiesBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import diff.ItemDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants

/**
 * onClickItem defaults to a no-op, so without a supplied callback taps on rows have no effect.
 */
class ListAdapterCongest(val onClickItem: (item: DbCongest) -> Unit = {}) : ListAdapter<DbCongest, ListAdapterCongest.ListAdapterCongestViewHolder>(ItemDiffCallback()) {
    override fun onBindViewHolder(holder: ListAdapterCongestViewHolder, pos: Int) {
        try {
            // Any exception from fetching or binding the item is logged here instead of reaching
            // RecyclerView.
            val item = getItem(pos)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.makeLog(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterCongestViewHolder {
        // The row is inflated with attachToParent false because RecyclerView attaches the view
        // itself.
        return ListAdapterCongestViewHolder(
            AdapterFacilitiesBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    // This is an inner class so the click handler inside bind can reach the adapter's onClickItem.
    inner class ListAdapterCongestViewHolder(val binding: AdapterFacilitiesBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(
            item: DbCongest
        ) {
            binding.apply {
                try {
                    UserImageLoader.loadImage(
                        view = imageViewBackground,
                        path = item.file_path_list
                    )

                    this.textViewtitle.text = item.congest_title
                    // bindingAdapterPosition is zero-based, so the row at position 0 shows 1 and
                    // the row at position 4 shows 5.
                    this.textViewNo.text = (bindingAdapterPosition + 1).toString()

                    // Four codes get their own label and styling. Any other value falls to the
                    // else branch and gets the common_congest_05 label with a grey card or the
                    // s_fac2_4 drawable.
                    when (item.congest_setup) {
                        "CLEAR" -> {
                            this.CongestSetup.text =
                                LanguageUtils.getLocalizedText("common_congest_01", "원활")
                            // In the colour theme only the card tint changes. The leading 99 of
                            // each colour is the alpha byte, 153 of 255, so the card is about 60%
                            // opaque. Without the theme, the label's background drawable is set
                            // instead.
                            if (DoWhatUserConstants.isColorStatusTheme()) {
                                cardViewStatus.setCardBackgroundColor(Color.parseColor("#9900c236"))
                            } else {
                                CongestSetup.setBackgroundResource(R.drawable.s_fac2_1)
                            }
                        }
                        "NORMAL" -> {
                            this.CongestSetup.text =
                                LanguageUtils.getLocalizedText("common_congest_02", "보통")
                            if (DoWhatUserConstants.isColorStatusTheme()) {
                                cardViewStatus.setCardBackgroundColor(Color.parseColor("#99ffe600"))
                            } else {
                                CongestSetup.setBackgroundResource(R.drawable.s_fac2_2)
                            }
                        }
                        "CONGEST" -> {
                            this.CongestSetup.text =
                                LanguageUtils.getLocalizedText("common_congest_03", "혼잡")
                            if (DoWhatUserConstants.isColorStatusTheme()) {
                                cardViewStatus.setCardBackgroundColor(Color.parseColor("#99da0000"))
                            } else {
                                CongestSetup.setBackgroundResource(R.drawable.s_fac2_3)
                            }
                        }
                        "BREAK" -> {
                            this.CongestSetup.text =
                                LanguageUtils.getLocalizedText("common_congest_04", "브레이크타임")
                            if (DoWhatUserConstants.isColorStatusTheme()) {
                                cardViewStatus.setCardBackgroundColor(Color.parseColor("#992f2cbb"))
                            } else {
                                CongestSetup.setBackgroundResource(R.drawable.s_fac2_5)
                            }
                        }
                        else -> {
                            this.CongestSetup.text =
                                LanguageUtils.getLocalizedText("common_congest_05", "영업종료")
                            if (DoWhatUserConstants.isColorStatusTheme()) {
                                cardViewStatus.setCardBackgroundColor(Color.parseColor("#99626262"))
                            } else {
                                CongestSetup.setBackgroundResource(R.drawable.s_fac2_4)
                            }
                        }
                    }
                    // The run-time text comes from the entity's own getCongestTime.
                    this.textViewCongestRunTime.text = item.getCongestTime()

                    frameLayoutRoot.setSafeOnClickListener {
                        try {
                            // Rows with a blank url still receive the click, but onClickItem is
                            // only called for items that carry a url.
                            if (item.url.isNotBlankText()) {
                                onClickItem.invoke(item)
                            }
                        } catch (e: Exception) {
                            ErrorLogger.makeLog(e)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.makeLog(e)
                }
            }
        }
    }
}
