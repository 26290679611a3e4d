/*
 * Common base for the preview list's view holders: each one is built from a view binding whose
 * root becomes the item view, keeps a fragment manager for showing dialogs, and sets itself up in
 * bind().
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewBenefit
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import org.koin.core.KoinComponent

abstract class BaseViewHolder(
    _binding : ViewBinding,
    val fragmentManager : FragmentManager
) : RecyclerView.ViewHolder(_binding.root), KoinComponent {

    abstract fun bind()

    interface Callback {
        fun onHotelClick(hotel: DbPreviewHotel)
        fun onBenefitClick(benefit: DbPreviewBenefit)
    }

}
