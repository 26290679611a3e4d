/*
 * Shows a list of Coupon records in a RecyclerView, using CouponDiffCallback to compare lists and
 * coupon_seq as each row's stable id. onCreateViewHolder inflates each row and scales its card
 * height to the available width. onBindViewHolder passes the coupon to the holder's bind, which
 * fills the views through bindContent and wires the card click to onClickItem. What a row shows
 * depends on the DoWhatUserConstants flags isCompactCoupon, isChipCoupon and isShadowCoupon, which
 * are read again at every bind. Exceptions at each stage are caught and passed to
 * ErrorLogger.showError, so a failure in one row does not stop the others.
 */
package com.torbezo.mars.dowhatuser_coupon.p0_room.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coupon.binding.CouponListItemBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.util.NsDate
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import logging.ErrorLogger
import text.validation.CouponFormatter
import diffutil.CouponDiffCallback
import app.internal.u_2
import java.util.Date
import java.util.Locale

/**
 * showSelection turns on the selection indicator for every row. targetPath and targetName go to
 * the image loader as customCompanySeq and customHotelSeq. onClickItem receives the tapped coupon.
 */
class AdapterCouponList(
	private val showSelection: Boolean = false,
	private val targetPath: String? = null,
	private val targetName: String? = null,
	private val onClickItem: (Coupon) -> Unit = {}
) : ListAdapter<Coupon, AdapterCouponList.AdapterCouponListViewHolder>(CouponDiffCallback())
{
	init {
		initialize()
	}

	private fun initialize() {
		// Stable ids can only be switched while the adapter has no registered observers, which is
		// why this runs in init before attachment.
		setHasStableIds(true)
	}

	inner class AdapterCouponListViewHolder(val binding: CouponListItemBinding) : RecyclerView.ViewHolder(binding.root) {
		fun bind(item: Coupon) {
			try {
				bindContent(item)
				try {
					// The listener is set again on each bind, so it holds the coupon now shown and
					// not one from an earlier position of a recycled holder.
					binding.cardViewRoot.setSafeOnClickListener {
						onClickItem(item)
					}
				} catch (e: Exception) {
					ErrorLogger.showError(e)
				}
			} catch (e: Exception) {
				ErrorLogger.showError(e)
			}
		}


		@SuppressLint("SetTextI18n")
		fun bindContent(coupon: Coupon) {
			try {
				// In compact mode no coupon image is loaded.
				if (!kotlin.run { DoWhatUserConstants.isCompactCoupon }) {
					UserImageLoader.loadTargetImage(
						binding.imageViewCoupon,
						coupon.file_path_android,
						false,
						customCompanySeq = targetPath,
						customHotelSeq = targetName
					)
				}

				// 디버깅
				if(coupon.recv_target == "OUTSIDESHOP") {
					ErrorLogger.logMessage("[20220927] ${coupon.file_path_android}")
				}

				binding.textViewTitle.text = coupon.coupon_name

				kotlin.run {
					val imageViewSelection: ImageView = binding.imageViewSelection
					val textViewUsedDate: TextView = binding.textViewUsedDate

					val textViewPrice: TextView = binding.textViewPrice
					// A discount of 0 hides the price.
					textViewPrice.setViewVisibleOrHidden(coupon.discount != 0)
					// A PERCENT discount of 10 shows "10%". Other types show the formatted amount
					// followed by the localized won word in chip mode, or prefixed by ￦ otherwise.
					textViewPrice.text =
						if(coupon.discount_type == "PERCENT") {
							"${coupon.discount}%"
						} else {
							if(kotlin.run { DoWhatUserConstants.isChipCoupon })
								"${CouponFormatter.formatPrice(coupon.discount)} ${LanguageUtils.getLocalizedText("text_won", "원")}"
							else
								"￦ ${CouponFormatter.formatPrice(coupon.discount)}"
						}

					// The used overlay appears only when is_use is exactly 1.
					binding.frameLayoutIsUse.setViewGroupVisibleOrHidden(coupon.is_use == 1)


					// In chip mode use_date is parsed with NsDate.parseFormat and rewritten
					// upper-cased in the coupon-used format, and an empty use_date leaves the view
					// untouched. Outside chip mode the raw string is shown.
					if(kotlin.run { DoWhatUserConstants.isChipCoupon }) {
						if(CouponFormatter.hasText(coupon.use_date)) {
							val date: Date = NsDate.parseFormat.parse(coupon.use_date ?: "")!!
							val formattedDateTime: String = NsDate.dateFormatCouponUsed.format(date).toUpperCase(Locale.ROOT)
							textViewUsedDate.text = formattedDateTime
						}
					} else {
						textViewUsedDate.text = coupon.use_date
					}

					if (kotlin.run { DoWhatUserConstants.isCompactCoupon }) {
						binding.textViewAvailDate.text = "${coupon.formattedStartDateForSeolhaeone} ~ ${coupon.formattedEndDateForSeolhaeone}"
					}

					// Selection
					imageViewSelection.setViewVisibleOrHidden(showSelection)
					// The selected state is updated even when showSelection keeps the image
					// hidden.
					imageViewSelection.isSelected = coupon.isSelected

					if(kotlin.run { DoWhatUserConstants.isChipCoupon }) {
						val textViewType: TextView = binding.textViewType
						// Any voucher_type other than "HOTEL", including null, gets the second
						// label.
						textViewType.text =
							if (coupon.voucher_type == "HOTEL") LanguageUtils.getLocalizedText("botlang_1686809355537", "샘플호텔")
							else LanguageUtils.getLocalizedText("botlang_1686809393914", "제휴업장")

						val textViewWeekend: TextView = binding.textViewWeekend
						// Only "WEEKEND" and "WEEKDAY" get their own labels. Any other use_day,
						// including null, gets the always-usable label.
						textViewWeekend.text =
							if(coupon.use_day == "WEEKEND") LanguageUtils.getLocalizedText("botlang_1686810207651", "주말 사용")
							else if (coupon.use_day == "WEEKDAY") LanguageUtils.getLocalizedText("botlang_1686810230400", "주중 사용")
							else LanguageUtils.getLocalizedText("botlang_1686810134330", "항시 사용")

						// 이미지가 있으면 그림자를 보이고 글자색을 흰색으로 바꾼다
						if(kotlin.run { DoWhatUserConstants.isShadowCoupon }) {
							// This runs only when both the chip and the shadow flags are set.
							val hasImage: Boolean = CouponFormatter.hasText(coupon.file_path_android)
							val textViewTitle: TextView =  binding.textViewTitle
							val imageViewShadow: ImageView = binding.imageViewShadow

							val root: View = binding.root
							if(hasImage) {
								imageViewShadow.visibility = View.VISIBLE
								textViewTitle.setTextColor(root.context.getColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite))
								textViewPrice.setTextColor(root.context.getColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite))
							} else {
								// INVISIBLE instead of GONE keeps the shadow's layout space.
								imageViewShadow.visibility = View.INVISIBLE
								textViewTitle.setTextColor(root.context.getColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.color7a))
								textViewPrice.setTextColor(root.context.getColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.color7a))
							}
						}
					}
				}
			} catch (e: Exception) {
				ErrorLogger.showError(e)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterCouponListViewHolder {
		val binding: CouponListItemBinding = CouponListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

		// 쿠폰 List ViewHolder의 높이
		try {
			// The base heights, 178 or 138 in compact mode, belong to a card 312 units wide and
			// are scaled to the real width.
			var heightForPickup: Double = 178.0
			if(DoWhatUserConstants.isCompactCoupon)
				heightForPickup = 138.0
			// 48dp converted to pixels. If the conversion fails, the margin becomes 0.
			val marginPixel: Int = try {
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48F, parent.context?.resources?.displayMetrics).toInt()
			} catch (e: Exception) {
				ErrorLogger.showError(e)
				0
			}
			val width: Double = (u_2.u - marginPixel).toDouble()
			// If u_2.u minus the margin is 624, the height is 178 × 624 / 312 = 356 px, or 276 in
			// compact mode.
			var modifiedHeight: Double = (heightForPickup * width) / 312.0
			try {
				val layoutParamsHeight: ViewGroup.LayoutParams = binding.cardViewRoot.layoutParams
				layoutParamsHeight.height = modifiedHeight.toInt()
				binding.cardViewRoot.layoutParams = layoutParamsHeight
			} catch (e: Exception) {
				ErrorLogger.showError(e)
			}
		} catch (e: Exception) {
			// After a failure here the card keeps the height from its inflated layout.
			ErrorLogger.showError(e)
		}
		return AdapterCouponListViewHolder(binding)
	}

	override fun getItemId(position: Int): Long {
		// coupon_seq must be unique within the list for the stable ids to match rows correctly.
		return getItem(position).coupon_seq.toLong()
	}

	override fun onBindViewHolder(holder: AdapterCouponListViewHolder, position: Int) {
		try {
			holder.bind(getItem(position))
		} catch (e: Exception) {
			ErrorLogger.showError(e)
		}
	}
}
