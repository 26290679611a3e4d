/*
 * Shows preview hotel cards in a RecyclerView list, diffing items with HotelDiffCallback.
 * onCreateViewHolder inflates one HotelItemBinding per card. onBindViewHolder passes the item at
 * that position to the holder's bind, which sizes the card, fills the image, text and flexbox tag
 * list, and wires the click. Tapping a hotel whose isOpen is true goes to the callback; tapping
 * any other hotel builds a choice dialog that can open the hotel's popup link in a web view hosted
 * by the fragment.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder.BaseViewHolder
import com.torbezo.dowhatuser_preview_core.entity.DbPreviewHotel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import app.internal.u_2
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l2_baseview.BaseFragment
import logging.ErrorLogger
import uc.HotelItemBinding
import app.preview.diff.HotelDiffCallback
import com.google.android.flexbox.FlexDirection

class AdapterPreviewHotel(val fragment: BaseFragment, val callback: BaseViewHolder.Callback) : ListAdapter<DbPreviewHotel, RecyclerView.ViewHolder>(HotelDiffCallback() as DiffUtil.ItemCallback<DbPreviewHotel>){

	/**
	 * Keeps the parent ViewGroup so that the click handler can build the dialog from its context.
	 */
	inner class AdapterPreviewHotelViewHolder(val binding : HotelItemBinding, val parent: ViewGroup) : RecyclerView.ViewHolder(binding.root) {
		fun bind(hotel : DbPreviewHotel){
			try {
				// card is sized from the screen width
				val params = binding.cardViewRoot.layoutParams as FrameLayout.LayoutParams
				// Width is 0.86 of u_2.u, and height is 1.35 of that width: for u_2.u = 1000 the
				// card is 860 by 1161.
				params.width = (u_2.u * 0.86).toInt()
				params.height = (params.width * 1.35).toInt()
				binding.cardViewRoot.layoutParams = params
				// The path is file_path and file_name joined with no separator, so any separator
				// must already be at the end of file_path.
				UserImageLoader.loadImage(binding.imageViewBackground, hotel.file_path + hotel.file_name, true, tag = "preview")
				binding.textViewHotelName.text = hotel.hotel_name
				binding.textViewSubTitle.text = hotel.hotel_info
				// The argument is true only when is_open equals 0, while the click handler below
				// branches on isOpen instead.
				binding.frameLayoutOpen.setViewGroupVisibleOrHidden(hotel.is_open == 0)
				binding.textViewOpenTime.text = hotel.open_date
				binding.recyclerViewHotelTagList.run{
					layoutManager = FlexboxLayoutManager(context).apply {
						flexDirection = FlexDirection.ROW
					}
					// Every bind creates a new tag adapter and stores it in the outer field, so
					// that field holds the adapter made by the most recent bind, whichever card
					// that was.
					tagAdapter = PreviewTagAdapter().also {
						adapter = it
					}
				}
				tagAdapter?.submitList(hotel.getUiTagList())
				binding.frameLayoutRoot.setSafeOnClickListener {
					// For a hotel that is not open, the lambda given to the dialog opens the web
					// view only when popup_link is non-empty, and it logs its own failures
					// separately.
					if(hotel.isOpen) callback.onHotelClick(hotel)
					else DialogAlertChoice(parent.context, hotel.validOpenWaitingMsg, {
						try {
							if(! hotel.popup_link.isNullOrEmpty()){
								fragment.showDialogFragment(DFragmentWebView(hotel.hotel_name, hotel.popup_link))
							}
						} catch (e: Exception) { ErrorLogger.print(e) }
					}).show()
				}
			} catch (e: Exception) {
				// Any failure is logged, and the card keeps whatever the earlier steps already
				// set.
				ErrorLogger.print(e)
			}
		}
	}

	var tagAdapter : PreviewTagAdapter? = null

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast is outside the try, so it relies on onCreateViewHolder having created every
		// holder.
		val vh = holder as AdapterPreviewHotelViewHolder
		try {
			val item = getItem(position)
			vh.bind(item)
		} catch (e: Exception) {
			ErrorLogger.print(e)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = HotelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return AdapterPreviewHotelViewHolder(binding, parent)
	}
}
