/*
 * Shows a list of coupons in a RecyclerView. Each card is sized when it is created and filled with
 * its texts, image, badges and click handler when it is bound. Both layout and content branch on
 * the global flavor checks in DoWhatUserConstants (voucher, period, shadow), so one adapter
 * renders several card styles. ListAdapter diffs submitted lists with CouponDiffCallback, and
 * getItem feeds each coupon to the view holder's bind. Each stage catches its exceptions and sends
 * them to ErrorLogger, so a bad row ends up as a partly filled card instead of an exception thrown
 * from the adapter.
 */
package com.torbezo.dowhatuser_home_root.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import app.internal.ScreenUtils
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger
import text.validation.CouponFormatter
import rc.CouponItemBinding
import diffutil.CouponDiffCallback

/**
 * onClickItem defaults to a no-op, so callers that need no clicks can omit it.
 */
class ListAdapterMainCoupon(
    private val onClickItem: (Coupon) -> Unit = {}
) : ListAdapter<Coupon, ListAdapterMainCoupon.ListAdapterMainCouponViewHolder>(CouponDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterMainCouponViewHolder {
        val binding = CouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        try {
            // Voucher builds without the period flavor keep the item layout's own size; only
            // voucher plus period resizes here.
            if (DoWhatUserConstants.isVoucherFlavor()) {
                if (DoWhatUserConstants.isPeriodFlavor()) {
                    // Card spans the screen minus side margins; height keeps a 312:138 ratio
                    val width =
                        ScreenUtils.screenWidth.minus(ScreenUtils.dpToPx(parent.context, 48))
                    // Example: on a 1080 px wide screen where 48 dp is 144 px and 8 dp is 24 px,
                    // width is 936 and the height is 138 * 936 / 312 = 414. The first argument is
                    // then 24 + 936 = 960.
                    ScreenUtils.setViewSize(
                        ScreenUtils.dpToPx(parent.context, 8) + width.toInt(),
                        ((138.toDouble() * width) / 312.toDouble()).toInt(),
                        binding.root
                    )
                }
            } else {
                // Non-voucher cards take their height from the full screen width at a 328:186
                // ratio, so 1080 px wide gives 186 * 1080 / 328 = 612.4, truncated to 612.
                val bannerImageHeight =
                    ((186.toDouble() * ScreenUtils.screenWidth) / 328.toDouble()).toInt()
                if (DoWhatUserConstants.isVoucherFlavor().not()) {
                    try {
                        // Only the height is changed; the width stays as the inflated layout
                        // params set it. Assigning the params back makes the view pick up the new
                        // height.
                        binding.root.layoutParams.apply { height = bannerImageHeight }.let {
                            binding.root.layoutParams = it
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        // The holder is returned even if sizing failed, so the card falls back to its layout size.
        return ListAdapterMainCouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListAdapterMainCouponViewHolder, position: Int) {
        try {
            // If getItem or bind throws, the error is only logged and the holder keeps whatever it
            // showed before.
            val currentData = getItem(position)
            holder.bind(currentData)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    inner class ListAdapterMainCouponViewHolder(
        private val binding: CouponItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(viewModel: Coupon) {
            try {
                // Period builds load no image here.
                if (DoWhatUserConstants.isPeriodFlavor().not()) {
                    UserImageLoader.loadImage(
                        binding.imageViewImage,
                        viewModel.file_path_android
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                // A failed image load returns before any text or click listener is set, so this
                // row keeps its previous texts and listener.
                return
            }
            val textViewTitle = binding.textViewTitle
            val textViewPrice = binding.textViewPrice
            val textViewDiscountDateTime = binding.textViewUsedDate
            try {
                textViewTitle.text = viewModel.coupon_name
                // The price view is hidden when the discount is 0, though its text is still set
                // below.
                setViewVisibleOrHidden(textViewPrice, viewModel.discount != 0)
                // A "PERCENT" discount of 15 shows "15%". Any other type formats the amount with
                // CouponFormatter. Non-voucher builds prefix the won sign and a space. Voucher
                // builds append the localized unit text instead.
                val realTexyViewDiscountPrice = if (viewModel.discount_type == "PERCENT") {
                    "${viewModel.discount}%"
                } else {
                    if (DoWhatUserConstants.isVoucherFlavor().not())
                        "￦" + " " + CouponFormatter.formatPrice(
                            viewModel.discount
                        )
                    else "${CouponFormatter.formatPrice(viewModel.discount)} ${
                        LanguageUtils.getLocalizedText(
                            "text_won",
                            "원"
                        )
                    }"
                }
                textViewPrice.text = realTexyViewDiscountPrice

                // The formatted date is only shown when the coupon has a use date
                if (DoWhatUserConstants.isVoucherFlavor().not()) {
                    // Non-voucher builds show use_date as stored, without parsing.
                    textViewDiscountDateTime.text = viewModel.use_date
                } else if (CouponFormatter.hasValue(viewModel.use_date)) {
                    // The date is parsed with DateUtils.parseFormat, reformatted with
                    // isoDateTime12Uk and uppercased. If parsing throws or returns null, the
                    // remaining fields of this block are skipped.
                    textViewDiscountDateTime.text = DateUtils.isoDateTime12Uk
                        .format(DateUtils.parseFormat.parse(viewModel.use_date ?: "")!!)
                        .uppercase()
                }
                if (DoWhatUserConstants.isPeriodFlavor()) {
                    // The period flavor shows the coupon's validity as "start ~ end" from the two
                    // formatted date properties.
                    binding.textViewAvailDate.text = "${viewModel.formattedStartDateForSeolhaeone} ~ ${viewModel.formattedEndDateForSeolhaeone}"
                }
                if (DoWhatUserConstants.isVoucherFlavor()) {
                    // The frameLayoutIsUse overlay shows only when is_use is exactly 1.
                    setViewGroupVisibleOrHidden(binding.frameLayoutIsUse, viewModel.is_use == 1)
                    // A voucher_type of "HOTEL" picks one localized label. Any other value, null
                    // included, picks the other label.
                    binding.textViewType.text =
                        if (viewModel.voucher_type == "HOTEL") LanguageUtils.getLocalizedText(
                            "botlang_1686809355537",
                            "샘플호텔"
                        )
                        else LanguageUtils.getLocalizedText(
                            "botlang_1686809393914",
                            "제휴업장"
                        )
                    // use_day maps "WEEKEND" and "WEEKDAY" to their own labels. Anything else,
                    // including null, gets the third label.
                    binding.textViewWeekend.text =
                        when (viewModel.use_day) {
                            "WEEKEND" -> LanguageUtils.getLocalizedText(
                                "botlang_1686810207651",
                                "주말 사용"
                            )
                            "WEEKDAY" -> LanguageUtils.getLocalizedText(
                                "botlang_1686810230400",
                                "주중 사용"
                            )
                            else -> LanguageUtils.getLocalizedText(
                                "botlang_1686810134330",
                                "항시 사용"
                            )
                        }
                    // In shadow builds, a coupon with an image path shows the shadow and white
                    // title and price texts. Without a path, the shadow is made INVISIBLE, which
                    // keeps its layout space, and both texts use color7a.
                    if (DoWhatUserConstants.isShadowFlavor()) {
                        if (CouponFormatter.hasValue(viewModel.file_path_android)) {
                            binding.imageViewShadow.visibility = View.VISIBLE
                            textViewTitle.setTextColor(binding.root.context.getColor(R.color.colorWhite))
                            textViewPrice.setTextColor(binding.root.context.getColor(R.color.colorWhite))
                        } else {
                            binding.imageViewShadow.visibility = View.INVISIBLE
                            textViewTitle.setTextColor(binding.root.context.getColor(R.color.color7a))
                            textViewPrice.setTextColor(binding.root.context.getColor(R.color.color7a))
                        }
                    }
                }
            } catch (e: Exception) {
                // A row whose texts failed to bind still gets this coupon's click listener below.
                ErrorLogger.logError(e)
            }
            try {
                // The listener captures this coupon, so every rebind replaces it with the current
                // row's item.
                binding.root.setSafeOnClickListener {
                    try {
                        // An exception from the caller's callback is logged here instead of
                        // escaping the click handler.
                        onClickItem(viewModel)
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
