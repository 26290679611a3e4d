/*
 * Shows one promotion card per item in a horizontal list, with every card the same fixed width and
 * a height of 0.63 times that width. Both sizes are computed once when the adapter is built and
 * applied to each cell when its holder is created. Binding only fills in the text, the image, the
 * heart state and the click handlers. Taps on the heart and on the whole card are passed, with the
 * bound PromotionItem, to the two callbacks given to the constructor. Each step catches and logs
 * its own exceptions, so one bad item does not stop the rest of the list from working.
 */
package com.torbezo.dowhatuser_promotion.p0_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bd.AdapterPromotionGroupItemBinding
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import promotion.diff.PromotionItemDiffCallback
import app.internal.ScreenUtils
import app.internal.u_2
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger

/**
 * 프로모션 리스트 하위
 */
class ListAdapterPromotionGroupItem(
    context: Context,
    val onClickHeart: (PromotionItem) -> Unit,
    val onClickItem: (PromotionItem) -> Unit = {}
) : ListAdapter<PromotionItem, RecyclerView.ViewHolder>(PromotionItemDiffCallback()) {
    //----------------------------------------------------------------------------------------------//
    private val itemWidth = run {
        // Card width is u_2.u minus 32 dp converted to pixels, truncated to Int. For example, with
        // u_2.u at 1000 and a density of 3.0, 32 dp is 96 px and the width is 904.
        var pxVal = 0
        // If anything in the conversion throws, pxVal keeps its 0 and the width falls back to
        // u_2.u alone.
        try {
            val padding = 32f
            val dip = padding
            val r: Resources? = context.resources
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dip,
                r?.displayMetrics
            )
            pxVal = px.toInt()
        } catch (e: Exception) {
            ErrorLogger.printException(e)
        }
        //----------------------------------------------------------------------------------------//
        (u_2.u - pxVal).toInt()
    }
    //----------------------------------------------------------------------------------------------//
    private val itemHeight = run {
        (itemWidth * 0.63).toInt()
    }
    //----------------------------------------------------------------------------------------------//
    //--------------------------------------------------------------------------------------------------//
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The size is set once per holder here rather than in bind, because all cells share one
        // width and height. With a width of 904, the height is 569 (904 × 0.63 = 569.52,
        // truncated). itemHeight reads itemWidth, so it must stay declared after it; otherwise it
        // would read 0.
        val binding = AdapterPromotionGroupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        try {
            // 셀 크기 적용
            ScreenUtils.setViewSize(itemWidth, itemHeight, binding.frameLayoutCell)

        } catch (e: Exception) {
            ErrorLogger.printException(e)
        }
        //----------------------------------------------------------------------------------------//
        return ListAdapterPromotionGroupItemViewHolder(binding)
    }
    //----------------------------------------------------------------------------------------------//
    /** 바인드 */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListAdapterPromotionGroupItemViewHolder).also {
            try {
                // getItem reads from the list last given to submitList. The cast above sits
                // outside this try and holds because onCreateViewHolder creates only this holder
                // type.
                val item = getItem(position)
                holder.bind(item)
            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }
    //----------------------------------------------------------------------------------------------//
    inner class ListAdapterPromotionGroupItemViewHolder(val binding: AdapterPromotionGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        //------------------------------------------------------------------------------------------//
        @SuppressLint("SetTextI18n")
        fun bind(item: PromotionItem) {
            try {
                with(UserImageLoader) {
                    // Loads the image at thumb_file_path into the card background; the third
                    // argument joins a fixed prefix with the item title.
                    UserImageLoader.loadDownloadImageWithoutCompanyHotel(binding.imageViewBack, item.thumb_file_path, "[20220525] ${item.pr_title}", true)
                }
                //------------------------------------------------------------------------------//
                with(binding) {
                    textViewHotelName.text = item.hotel_name
                    textViewEventTitle.text = item.pr_title
                    textViewEventSubTitle.text = item.pr_sub_title
                    // The date line comes from getReservationString, and the type badge text comes
                    // from getEventTypeUiString.
                    textViewDate.text = item.getReservationString()
                    //------------------------------------------------------------------------//
                    with(textViewEventType) {
                        text = item.getEventTypeUiString()
                        // The badge gets the promotion drawable when isPromotionType() is true,
                        // and the package drawable otherwise.
                        setBackgroundResource(
                            if (item.isPromotionType())
                                R.drawable.main_list_type_promotion
                            else
                                R.drawable.main_list_type_package
                        )
                    }
                    //------------------------------------------------------------------------//
                    /** 좋아요 */
                    with(imageViewHeart) {
                        (item.is_like == 1 || item.is_wish == 1).also {
                            // The heart is selected when either is_like or is_wish equals 1; any
                            // other value, such as 0 or 2, leaves it unselected. It is set on
                            // every bind so that a recycled holder never keeps the previous item's
                            // state.
                            isSelected = it
                        }
                        // Listeners are replaced on each bind so that the lambda captures the item
                        // bound now, not the one a recycled holder showed before.
                        setSafeOnClickListener {
                            try {
                                // Exceptions thrown by the callback are logged here instead of
                                // reaching the click dispatch.
                                onClickHeart.invoke(item)
                            } catch (e: Exception) {
                                ErrorLogger.printException(e)
                            }
                        }
                    }
                    //------------------------------------------------------------------------//
                    /** 전체 아이템 클릭 */
                    binding.frameLayoutRoot.setSafeOnClickListener {
                        try {
                            // A tap anywhere on the card root passes the item to onClickItem,
                            // whose default does nothing.
                            onClickItem.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.printException(e)
                        }
                    }
                }

            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }
    //----------------------------------------------------------------------------------------------//
}
