/*
 * Shows a list of PromotionItem values as fixed-size cards in a RecyclerView, with list changes
 * diffed by PromotionItemDiffCallback. The card width and height are computed once at construction
 * from the fragment's context. onCreateViewHolder applies that size to each new view, and
 * onBindViewHolder passes the item at a position to its holder. The holder fills the image, texts,
 * price, tax label and heart state, and wires three click handlers. Heart and card clicks go to
 * the constructor callbacks, while the booking click works from the item's reservation_url and
 * uses the fragment to start any resulting intent.
 */
package com.torbezo.dowhatuser_promotion.p1_group.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.AdapterPromotionGroupDetailBinding
import promotion.diff.PromotionItemDiffCallback
import text.validation.CouponFormatter
import app.internal.ScreenUtils
import app.internal.u_2
import app.internal.q_2
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/**
 * The fragment must be attached when this adapter is built, because init calls requireContext,
 * which throws otherwise; onClickItem defaults to a no-op so callers may pass only the heart
 * handler.
 */
class ListAdapterPromotionGroupDetail(
    private val fragment: Fragment,
    private val onClickHeart: (PromotionItem) -> Unit,
    private val onClickItem: (PromotionItem) -> Unit = {}
) : ListAdapter<PromotionItem, ListAdapterPromotionGroupDetail.ListAdapterPromotionGroupDetailViewHolder>(PromotionItemDiffCallback()) {

    // Computed once in init and shared by every holder, so a later change in screen size is not
    // reflected in cards created afterwards.
    private val itemWidth: Int
    private val itemHeight: Int

    init {
        val context = fragment.requireContext()
        // 32dp in pixels, 0 when it cannot be resolved
        val padding = try {
            // applyDimension scales 32 by the display density, e.g. density 3.0 gives 96 px.
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources?.displayMetrics).toInt()
        } catch (e: Exception) {
            0
        }
        // Subtracting the padding from u_2.u and converting to Int truncates toward zero.
        itemWidth = (u_2.u - padding).toInt()
        // Height is 63% of width, e.g. width 984 gives 619.92, truncated to 619.
        itemHeight = (itemWidth * 0.63).toInt()
    }

    override fun onBindViewHolder(holder: ListAdapterPromotionGroupDetailViewHolder, position: Int) {
        try {
            val item = getItem(position)
            holder.bind(item)
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ListAdapterPromotionGroupDetailViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_promotion_group_detail, parent, false)
        val binding = AdapterPromotionGroupDetailBinding.bind(itemView)
        try {
            // The size is set only when a holder is created; recycled holders keep it, so bind
            // never resizes the cell.
            ScreenUtils.setViewSize(itemWidth, itemHeight, binding.frameLayoutCell)
        } catch (e: Exception) {
        }
        return ListAdapterPromotionGroupDetailViewHolder(binding)
    }

    inner class ListAdapterPromotionGroupDetailViewHolder(private val binding: AdapterPromotionGroupDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: PromotionItem) {
            try {
                with(binding) {
                    // The image is reloaded on every bind because a recycled holder still shows
                    // the previous item's image.
                    UserImageLoader.loadDownloadImageWithoutCompanyHotel(imageViewBack, item.thumb_file_path, null, false)
                    textViewHotelName.text = item.hotel_name
                    textViewEventTitle.text = item.pr_title
                    textViewDate.text = item.getReservationString()
                    // The date view is shown only when the reservation string is not blank.
                    textViewDate.setViewVisibility(item.getReservationString().isNotBlankText())

                    // 타입 status
                    textViewEventType.text = item.getEventTypeUiString()
                    // Only promotion-type items get the promotion background; every other type
                    // falls through to the package drawable.
                    textViewEventType.setBackgroundResource(
                        if (item.isPromotionType())
                            R.drawable.main_list_type_promotion
                        else
                            R.drawable.main_list_type_package
                    )

                    // 서브 타이틀
                    textViewEventSubTitle.maxLines = 5
                    textViewEventSubTitle.text = item.pr_sub_title
                    // doOnPreDraw runs once before the next draw and then removes itself, so the
                    // check sees the view after maxLines has been reset to 3 below.
                    textViewEventSubTitle.doOnPreDraw {
                        try {
                            // Assigning paintFlags replaces any existing flags with the underline
                            // flag alone.
                            textViewMore.paintFlags = Paint.UNDERLINE_TEXT_FLAG //밑줄
                            // The "more" link appears only when the subtitle's line count is above
                            // 3 at pre-draw time.
                            textViewMore.setViewVisibility(textViewEventSubTitle.lineCount > 3)
                        } catch (e: Exception) {
                        }
                    }
                    textViewEventSubTitle.maxLines = 3

                    // 금액
                    textviewPrice.text = if (item.price > 0) {
                        "￦ ${CouponFormatter.formatPrice(item.price)}~"
                    } else {
                        "FREE"
                    }

                    // 세금, 봉사료 포함/미포함 String
                    textViewTax.text = if (item.isIncludeTax()) {
                        LanguageUtils.getLocalizedText("myhotel_18_promotion_28", "(세금,봉사료 포함)")
                    } else {
                        LanguageUtils.getLocalizedText("myhotel_18_promotion_29", "(세금,봉사료 미포함)")
                    }

                    // 하트 관련
                    imageViewHeart.isSelected = item.is_like == 1 || item.is_wish == 1
                    // The lambda captures the item bound at this moment; rebinding the holder
                    // replaces the listener with one for the new item.
                    imageViewHeart.setSafeOnClickListener {
                        try {
                            onClickHeart(item)
                        } catch (e: Exception) {
                        }
                    }
                    textViewBooking.setSafeOnClickListener {
                        try {
                            // The run branch executes when reservation_url is null, and also
                            // whenever the let block itself yields null.
                            item.reservation_url?.let { reservationUrl ->
                                q_2.A(
                                    reservationUrl,
                                    { intent: Intent -> fragment.startActivity(intent) },
                                    { er: String -> ErrorLogger.showErrorDialog(itemView.context, er) }
                                )
                            } ?: run {
                                // 링크가 없을 때는 준비중 메세지
                                ErrorLogger.showErrorDialog(
                                    itemView.context,
                                    LanguageUtils.getLocalizedText(
                                        "myhotel_18_promotion_30",
                                        "준비 중입니다."
                                    )
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // A tap anywhere on the card forwards the bound item to onClickItem.
                    frameLayoutRoot.setSafeOnClickListener {
                        try {
                            onClickItem(item)
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
