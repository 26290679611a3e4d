/*
 * Renders a promotion's detail screen as one RecyclerView list of mixed rows: intro text, contents
 * blocks, product cards and a price footer. Each BasePromotionDetail carries its own viewType,
 * which getItemViewType passes to onCreateViewHolder to pick a layout. onBindViewHolder then fills
 * the holder by checking its class. Product cards get a fixed height that is computed once per
 * adapter from the screen width. Each bind step catches its own exceptions, so a failure in one
 * row stops only that row's binding.
 */
package com.torbezo.dowhatuser_promotion.p2_promotion_detail.adapter

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import databinding.ContentsItemBinding
import databinding.FooterItemBinding
import databinding.IntroItemBinding
import databinding.ProductItemBinding

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.dialog.DialogPromotionItemIntro
import com.torbezo.dowhatuser_promotion_core.datamodel.BasePromotionDetail
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility

import app.internal.ScreenInfo

import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import promotion.diff.PromotionDetailDiffCallback
import text.validation.CouponFormatter

/**
 * ListAdapter diffs the rows with PromotionDetailDiffCallback, so the data arrives through
 * submitList rather than being held here; the context is used only to compute imageHeight.
 */
class ListAdapterPromotionDetail(
    context: Context
): ListAdapter<BasePromotionDetail, RecyclerView.ViewHolder>(
    PromotionDetailDiffCallback()
) {

    // product cell height: 63% of the screen width minus 32dp
    val imageHeight: Int = run {
        val u = ScreenInfo.screenWidth
        val f = 32f
        // Converts 32dp to pixels with the display density. For example, a 1080px width at density
        // 3 gives 96px, so (1080 - 96) * 0.63 = 619.92, truncated to 619. If the conversion
        // throws, nothing is subtracted and the height is 63% of the full width.
        val x = try {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                f,
                context.resources?.displayMetrics
            )
        }catch (_: Exception){
            ErrorLogger
            0f
        }
        ((u- x.toInt()) * 0.63).toInt()
    }
    inner class FooterViewHolder(val binding: FooterItemBinding):RecyclerView.ViewHolder(binding.root){

        /**
         * A price of zero or below shows "FREE"; otherwise the formatted price is shown after the
         * escaped prefix character and followed by a trailing "~".
         */
        fun bind(item: BasePromotionDetail){
            try {
                binding.textviewPrice.text = if(item.price <= 0){
                    "FREE"
                }else{
                    "\uffe6 ${CouponFormatter.PriceFormatter.format(item.price)}~"
                }
                binding.textViewNotice.text = item.notice
                // The vat flag picks between two localized tax notes, each passed with its own
                // default text.
                binding.textViewTax.text = if(item.vat){
                    LanguageUtils.getLocalizedText(
                        key = "myhotel_18_promotion_28",
                        default = "(세금,봉사료 포함)"
                    )
                }else{
                    LanguageUtils.getLocalizedText(
                        key = "myhotel_18_promotion_29",
                        default = "(세금,봉사료 미포함)"
                    )
                }
            }catch (_: Exception){
                ErrorLogger
            }
        }
    }
    inner class IntroViewHolder(val binding: IntroItemBinding):RecyclerView.ViewHolder(binding.root)

    inner class ContentsViewHolder(val binding: ContentsItemBinding):RecyclerView.ViewHolder(binding.root)

    /**
     * Product card holder. Its cell height is already fixed in onCreateViewHolder, so bind only
     * fills the image, the titles and the intro.
     */
    inner class AdapterPromotionItemProduct(val binding: ProductItemBinding):RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BasePromotionDetail){
            try {
                val imageView = binding.imageViewBack
                val textViewDesc = binding.textViewContents

                // A null product gives a null path here; the placeholder drawable is passed as the
                // error image.
                UserImageLoader.loadDownloadImageWithoutCompanyHotel(
                    view = imageView,
                    path = item.product?.thumb_file_path,
                    errorImageRes = mars.nomad.com.dowhatuser_common.R.drawable.image_placeholder
                )
                binding.textViewEventTitle.text = item.product?.title
                binding.textViewEventSubTitle.text = item.product?.sub_title

                textViewDesc.maxLines = 3
                textViewDesc.text = item.product?.intro
                // lineCount is meaningful only after layout, so the visibility of the underlined
                // "more" label is decided just before the next draw. The label appears only when
                // the intro spans more than 3 lines.
                textViewDesc.doOnPreDraw {
                    try {
                        binding.textViewMore.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                        setViewVisibility(
                            view = binding.textViewMore,
                            isVisible = binding.textViewContents.lineCount > 3
                        )
                    }catch (_: Exception){
                        ErrorLogger
                    }
                }
                textViewDesc.maxLines = 3
                // Tapping the card opens a dialog with the full title and intro; a null title or
                // intro becomes an empty string.
                binding.frameLayoutRoot.setSafeOnClickListener {
                    try {
                        DialogPromotionItemIntro(
                            context = itemView.context,
                            title = item.product?.title ?: "",
                            contents = item.product?.intro ?: ""
                        ).show()
                    }catch (_: Exception){
                        ErrorLogger
                    }
                }
            }catch (_: Exception){
                ErrorLogger
            }
        }
    }

    /**
     * Rows are dispatched on the holder's class, not on the view type, and a holder matching none
     * of the four classes is left unchanged. Intro and contents rows are filled inline because
     * their holders have no bind method.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val item = getItem(position)
            if(holder is IntroViewHolder){
                try {
                    holder.binding.textViewIntro.text = item.intro
                }catch (_: Exception){
                    ErrorLogger
                }
            }else if(holder is AdapterPromotionItemProduct){
                holder.bind(item)
            }else if(holder is ContentsViewHolder){
                try {
                    holder.binding.textViewTitle.text = item.contents?.title
                    holder.binding.textViewDesc.text = item.contents?.contents
                }catch (_: Exception){
                    ErrorLogger
                }
            }else if(holder is FooterViewHolder){
                holder.bind(item)
            }

        }catch (_: Exception){
            ErrorLogger
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // View types 1, 2 and 3 map to contents, product and footer. Any other value, such as 0,
        // falls through to the intro layout.
        return if(viewType == 1) {
            val binding = ContentsItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_promotion_item_contents, parent, false)
            )
            ContentsViewHolder(binding)
        }else if(viewType == 2) {
            val binding = ProductItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_promotion_item_product, parent, false)
            )
            // Setting the height here rather than in bind applies it once per created holder, and
            // recycled product holders keep it.
            try {
                val layoutParams = binding.frameLayoutCell.layoutParams
                layoutParams.height = imageHeight
                binding.frameLayoutCell.layoutParams = layoutParams
            }catch (_: Exception){
                ErrorLogger
            }
            AdapterPromotionItemProduct(binding)
        }else if(viewType == 3){
            val binding = FooterItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_promotion_item_footer, parent, false)
            )
            FooterViewHolder(binding)
        }else{
            val binding = IntroItemBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_promotion_item_intro, parent, false)
            )
            IntroViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The row's own viewType field decides the layout, so the data model alone controls the
        // order and kind of rows.
        return getItem(position).viewType
    }
}
