/*
 * Adapts a list of facilities into RecyclerView rows showing a picture, a title, an optional
 * description and three tap targets. onCreateViewHolder inflates one binding per row, and
 * onBindViewHolder looks up the item for a position and hands it to the holder's bind, which fills
 * the views and attaches listeners that pass the item, or its picture path, to the callbacks given
 * to the constructor. Exceptions from binding or from the callbacks are logged through ErrorLogger
 * instead of being rethrown.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.AdapterFrFacilityListBinding
import nordarel.NordaRelCallback
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/**
 * Items are compared by NordaRelCallback, so submitList only rebinds rows it reports as
 * changed. All three callbacks default to doing nothing.
 */
class ListAdapterFRFacilityList(
    private val onClickDetail: (FRFacilityList) -> Unit = {},
    private val onClickReserve: (FRFacilityList) -> Unit = {},
    private val onClickPicture: (String) -> Unit = {},
) : ListAdapter<FRFacilityList, ListAdapterFRFacilityList.ListAdapterFRFacilityListViewHolder>(NordaRelCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ListAdapterFRFacilityListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false leaves attaching the row view to RecyclerView, which adds it to the parent
        // itself.
        val binding = AdapterFrFacilityListBinding.inflate(inflater, parent, false)
        return ListAdapterFRFacilityListViewHolder(binding)
    }

    inner class ListAdapterFRFacilityListViewHolder(val binding: AdapterFrFacilityListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so bind runs again for each new item; reassigning every listener
         * here makes taps report the current item, not an earlier one.
         */
        fun bind(data: FRFacilityList) {
            try {
                UserImageLoader.loadImage(binding.imageViewPicture, data.thumb_file_path)


                binding.textViewTitle.text = data.outlet_title
                // Visibility follows isNotBlankText on intro, so the text is still set even when
                // the view is hidden.
                binding.textViewDesc.setViewVisibility(isNotBlankText(data.intro))
                binding.textViewDesc.text = data.intro
                binding.cardViewReserve.setSafeOnClickListener {
                    // The listener runs later, outside bind's try block, so each click gets its
                    // own catch.
                    try {
                        onClickReserve(data)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
                binding.imageViewPicture.setSafeOnClickListener {
                    try {
                        // A null file_path is sent as an empty string; this is a different field
                        // from the thumbnail path loaded above.
                        onClickPicture(data.file_path ?: "")
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
                binding.textViewDetail.setSafeOnClickListener {
                    try {
                        onClickDetail(data)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ListAdapterFRFacilityListViewHolder,
        position: Int,
    ) {
        try {
            // getItem reads from the list most recently given to submitList.
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
