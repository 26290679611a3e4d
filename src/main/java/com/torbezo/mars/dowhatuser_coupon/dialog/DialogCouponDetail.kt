/*
 * Shows a full-screen detail view of one coupon. onCreate inflates the layout, styles the system
 * bars for the active theme, fills the title, discount, minimum amount, use day and validity text
 * from the Coupon, and styles the screen as used or usable depending on use_date. Button taps go
 * to listener objects built with this dialog; the confirm and password prompts open through
 * showCouponAlertDialog and showPasswordCheckDialog. bindCouponData fills a separate
 * CouponDownloadBinding with the same data plus a QR code. Many branches test
 * DoWhatUserConstants.isExtendedCouponTheme, which picks the localization keys, the visible
 * widgets and which listeners are attached.
 */
package com.torbezo.mars.dowhatuser_coupon.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.al4_languagepack.value.LanguageUtils.getLocalizedText
import com.torbezo.mars.dowhatuser_coupon.R
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import app.coupon.binding.CouponDownloadBinding
import app.coupon.binding.DialogCouponDetailBinding
import text.validation.CouponFormatter.PriceFormatter
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import logging.ErrorLogger as NsLogger
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.dialog.DialogInput
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import org.koin.core.inject

/**
 * The coupon and view model stay private and are exposed read-only below. onUsedCoupon defaults to
 * a no-op. displayMode is picked once, at construction, from the top-bar theme flag.
 */
class DialogCouponDetail(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    private val item: Coupon,
    private val mViewModel: CouponViewModel,
    val userId:String?=null,
    private val userName:String?=null,
    val onUsedCoupon: (Unit) -> Unit = {  }
) : BaseNsFullScreenDialog(
    context = context,
    displayMode = (if (DoWhatUserConstants.isTopBarTheme()) 2 else 0)
) {
    // Null until onCreate inflates it and null again after onDetachedFromWindow, so every
    // binding!! below is only valid between those two calls.
    var binding: DialogCouponDetailBinding? = null
    // Read-only public access to the private constructor values, for code that holds this dialog,
    // such as the listener objects it creates.
    val coupon get() = item
    val viewModel get() = mViewModel

    var toast:  Toast? = null

    // Resolved lazily through Koin on first read, which happens when bindCouponData builds the QR
    // payload.
    private val userInfo: UserSession by inject()

    // Friday, Saturday and Sunday all count as the weekend. The day is taken in Asia/Seoul rather
    // than the device zone: at 16:00 UTC on a Thursday it is already 01:00 Friday in Seoul, so
    // this returns true.
    fun isWeekend(): Boolean {
        return try {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            dayOfWeek in listOf(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        } catch (e: Exception) {
            // Fall back to the device's default timezone
            val calendar = Calendar.getInstance()
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            dayOfWeek in listOf(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showCouponAlertDialog() {
        try {
            // The listener is built with this dialog. Both the localization key and the fallback
            // text depend on the extended theme, and the extended fallback adds a second line
            // after the newline.
            DialogAlertChoice(
                context = context,
                content = getLocalizedText(key=(if (DoWhatUserConstants.isExtendedCouponTheme() ) "botlang_1684111327751" else "myhotel_05_voucher_01_list_03_detail_05") , default = (if (DoWhatUserConstants.isExtendedCouponTheme()) "쿠폰을 사용하시겠습니까?\n(사용하기 완료시 재발행 불가)" else "쿠폰을 사용하시겠습니까?")),
                onConfirm = CouponAlertListener(this)
            ).show()
        } catch (e: Exception) {
            NsLogger.debug(e.toString())
        }
    }

    @SuppressLint("CheckResult")
    fun showPasswordCheckDialog() {

        try {

            // The input uses masked password text. The same localized string serves as the hint
            // and as the message for empty input. Cancelling does nothing.
            DialogInput(
                context = context,
                content = LanguageUtils.getLocalizedText(key = "paras_common_etc_input_2", default = "비밀번호 입력"),
                description = LanguageUtils.getLocalizedText(key = "botlang_1686638994184", default = "쿠폰 사용을 위한 비밀번호를 입력해주세요"),
                hint = LanguageUtils.getLocalizedText(key = "botlang_1686639091074", default = "비밀번호를 입력하세요."),
                onConfirm = PasswordCheckHandler(this),
                onCancel = { },
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                emptyToastMessage = LanguageUtils.getLocalizedText(key = "botlang_1686639091074", default = "비밀번호를 입력하세요.")
            ).show()
        } catch (e: Exception) {
            NsLogger.debug(e.toString())
        }


    }

    // Returns an empty string for unlimited coupons. Otherwise each present timestamp is parsed
    // with DateUtils.parseFormat and re-printed with DateUtils.dottedDate. With both dates set,
    // the extended theme gives "<start> ~<end>", with one space from the start branch and another
    // from "~ ". The other theme gives only "~ <end>".
    private fun getValidPeriodText(): String {
        var validPeriod = ""

        if (item.is_unlimit != 1) {
            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                val sb = StringBuilder()
                if (!item.start_time.isNullOrEmpty()) {
                    val sdf = DateUtils.dottedDate
                    // The ?: "" fallback never applies, because the isNullOrEmpty check above
                    // already excludes null. The !! turns a null parse result into an exception.
                    val parsedDate: Date = DateUtils.parseFormat.parse(item.start_time ?: "")!!
                    sb.append(sdf.format(parsedDate))
                        .append(" ")
                }

                if (!item.end_time.isNullOrEmpty()) {
                    val sdf = DateUtils.dottedDate
                    val parsedDate: Date = DateUtils.parseFormat.parse(item.end_time ?: "")!!
                    sb.append("~ ").append(sdf.format(parsedDate))
                }

                validPeriod = sb.toString()
            } else {
                val sb = StringBuilder()

                if (!item.start_time.isNullOrEmpty()) {
                    val sdf = DateUtils.dottedDate
                    val parsedDate: Date = DateUtils.parseFormat.parse(item.start_time ?: "")!!
                    // The start time is parsed and formatted but not shown
                    sdf.format(parsedDate)
                }

                if (!item.end_time.isNullOrEmpty()) {
                    val sdf = DateUtils.dottedDate
                    val parsedDate: Date = DateUtils.parseFormat.parse(item.end_time ?: "")!!
                    sb.append("~ ").append(sdf.format(parsedDate))
                }

                validPeriod = sb.toString()
            }
        }

        return validPeriod
    }

    private fun getMinimumAmountText(): String {
        val text = LanguageUtils.getLocalizedText(
            key = if (DoWhatUserConstants.isExtendedCouponTheme()) "botlang_1686790603986" else "myhotel_05_voucher_01_list_03_detail_02",
            default = if (DoWhatUserConstants.isExtendedCouponTheme()) "!@원 이상 구매 시" else "최소 !@원 구매 시"
        )
        // A null amount becomes 1. A non-numeric string makes toInt throw.
        val minimumAmount = item.minimun_amount?.toInt() ?: 1
        // Replaces the !@ placeholder with the formatted amount. For example, "5000" puts
        // PriceFormatter.format(5000) where !@ sits in the localized sentence.
        return text.replace(
            "!@", PriceFormatter.format(minimumAmount)
        )
    }

    private fun getUseDayText(): String {
        // Any value other than WEEKEND or WEEKDAY, null included, falls to the always-usable
        // label.
        val useDay = when (item.use_day) {
            "WEEKEND" -> getLocalizedText(key = "botlang_1686792634493", default = "주말")
            "WEEKDAY" -> getLocalizedText(key = "botlang_1686792618121", default = "주중")
            else -> getLocalizedText(key = "botlang_1686810551572", default = "항시")
        }

        // Builds "<label> : <day> <usable>" from three localized pieces.
        return getLocalizedText(key = "botlang_1686792488820", default = "사용 구분") + " : $useDay " + getLocalizedText(key = "botlang_1686792647494", default = "사용 가능")
    }

    @SuppressLint("SetTextI18n")
    fun bindCouponData(binding: CouponDownloadBinding) {

        // Fills the given layout, not this dialog's own binding, so it can be called with any
        // inflated CouponDownloadBinding.
        binding.textViewCouponDetailInfo.text = item.contents
        binding.textViewCouponTitle.text = item.coupon_name

        // A zero discount hides the discount text, but the text is still assigned below.
        binding.textViewCouponIntro.setViewVisibleOrHidden(item.discount != 0)

        // PERCENT with discount 10 gives "10%". Otherwise the won sign prefix is used unless the
        // top-bar theme is on, in which case the localized won word follows the number. onCreate
        // makes the same choice with the extended-coupon flag instead.
        binding.textViewCouponIntro.text =

            if (item.discount_type == "PERCENT") {
                "${item.discount}%"
            } else if (!DoWhatUserConstants.isTopBarTheme()) {
                "￦ ${PriceFormatter.format(item.discount)}"
            } else {
                "${PriceFormatter.format(
                    item.discount
                )} ${getLocalizedText(key = "text_won", default = "원")}"
            }

        binding.textViewCouponWeekend.text = getUseDayText()

        // Empty, null or "0" all print "0" plus the won word. Any other value goes through
        // getMinimumAmountText.
        val minimumAmountText = if (item.minimun_amount.isNullOrEmpty()) {
            "0 ${getLocalizedText(key = "text_won", default = "원")}"
        } else if (item.minimun_amount?.toInt() != 0) {
            getMinimumAmountText()
        } else {
            "0 ${getLocalizedText(key = "text_won", default = "원")}"
        }

        binding.textViewCouponCondition.text = getLocalizedText(
            key = "botlang_1686794160927",
            default = "최소 금액 "
        ) + " : " + minimumAmountText


        // The if expression is the last operand of the concatenation, so the label and " : " are
        // always prefixed. Unlimited coupons show the localized unlimited word.
        val validDateText = getLocalizedText(
            key = "botlang_1686795133338",
            default = "유효 기간 "
        ) + " : " + if (item.is_unlimit != 1) {
            getValidPeriodText()
        } else {
            getLocalizedText(key = "botlang_1686807006285", default = "무제한")
        }

        binding.textViewCouponValidDate.text = validDateText

        // Only voucher_type "HOTEL" picks the first key. Any other value, null included, picks the
        // partner label.
        binding.textViewType.text =
            getLocalizedText(
                key = if (item.voucher_type == "HOTEL") "botlang_1686809355537" else "botlang_1686809393914",
                default = if (item.voucher_type == "HOTEL") "그린힐스" else "제휴업장"
            )

        binding.textViewWeekend.text =
            getLocalizedText(
                key = when (item.use_day) {
                    "WEEKEND" -> "botlang_1686810207651"
                    "WEEKDAY" -> "botlang_1686810230400"
                    else -> "botlang_1686810134330"
                },
                default = when (item.use_day) {
                    "WEEKEND" -> "주말 사용"
                    "WEEKDAY" -> "주중 사용"
                    else -> "항시 사용"
                }

            )

        // QR payload: company, hotel, coupon, customer coupon and user, separated by ':'
        val qrContent = "[DOWHAT_COUPON]_" +
                "${userInfo.companySeq}:" +
                "${userInfo.hotelSeq}:" +
                "${item.coupon_seq}:" +
                "${item.customer_coupon_seq}:" +
                "${userInfo.getUserId()}"

        // With companySeq 3, hotelSeq 7, coupon_seq 12, customer_coupon_seq 40 and user id u1, the
        // payload reads "[DOWHAT_COUPON]_3:7:12:40:u1".
        val target: ImageView = binding.imageViewQr

        try {
            val multiFormatWriter = MultiFormatWriter()
            // Encodes a 600 by 600 pixel QR matrix with no encoding hints.
            val bitMatrix = multiFormatWriter.encode(qrContent, BarcodeFormat.QR_CODE, 600, 600, null)
            val barcodeEncoder = BarcodeEncoder()
            target.setImageBitmap(barcodeEncoder.createBitmap(bitMatrix))
        } catch (e: Exception) {
            // An encoding failure is only logged and leaves the ImageView unchanged.
            NsLogger.error(e.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setContentView, and every later step reads it.
        binding = DialogCouponDetailBinding.inflate(LayoutInflater.from(context))

        setContentView(binding!!.root)

        // The top-bar theme always gets light system UI with a white status bar and padding on
        // both containers. Otherwise the dark-theme flag picks the light or dark system UI, and
        // only the dark variant sets a status bar color.
        if (DoWhatUserConstants.isTopBarTheme()) {

            applyNavigationBarPadding(binding!!.frameLayoutContainer, binding!!.toolBar)
            applyNavigationBarPadding(binding!!.frameLayoutEmpty, binding!!.toolBar)

            applyLightThemeSystemUi(this)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)

        } else {
            if (!DoWhatUserConstants.isDarkTheme()) {
                applyLightThemeSystemUi(this)
            } else {
                applyDarkThemeSystemUi(this)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.color0a0c0f)
            }

        }

        // An exception anywhere in this block stops the remaining text and state binding. Because
        // click listeners are attached in the separate block after it, they are still set up.
        try {
            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                // In the extended theme, the presence of an Android image path decides which close
                // button and image frame are shown.
                if (PriceFormatter.hasValue(item.file_path_android)) {
                    binding!!.frameLayoutClosNoImage.visibility = View.GONE
                    binding!!.imageViewClose.visibility = View.VISIBLE
                    binding!!.frameLayoutImage.visibility = View.VISIBLE
                } else {
                    // Without an image the app bar is collapsed and drawn flat on white
                    binding!!.frameLayoutClosNoImage.visibility = View.VISIBLE
                    binding!!.imageViewClose.visibility = View.GONE
                    binding!!.frameLayoutImage.visibility = View.GONE
                    // Removes the elevation and collapses the app bar so the header lies flat when
                    // there is no image to reveal.
                    binding!!.appBar.setTargetElevation(0f)
                    binding!!.appBar.setExpanded(false)
                    binding!!.frameLayoutImage.visibility = View.GONE
                    binding!!.collapsingToolbar1.setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.rectangle_white)
                    binding!!.toolBar.setBackgroundColor(
                        ContextCompat.getColor(context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
                    )
                }
            }

            // Runs in every theme, after the layout switches above.
            UserImageLoader.loadTargetImage(
                view = binding!!.imageViewCoupon,
                path = item.file_path_android,
                customCompanySeq = userId,
                customHotelSeq = userName
            )

            binding!!.textViewCouponTitle.text = item.coupon_name
            binding!!.textViewCouponDetailInfo.text = item.contents

            // Same three-way choice as in bindCouponData. Here the extended-coupon flag, not the
            // top-bar flag, decides between the won sign and the won word.
            val discountText = if (item.discount_type == "PERCENT") {
                "${item.discount}%"
            } else if (!DoWhatUserConstants.isExtendedCouponTheme()) {
                "￦ ${PriceFormatter.format(item.discount)}"
            } else {
                "${PriceFormatter.format(item.discount)} ${getLocalizedText(key = "text_won", default = "원")}"
            }

            binding!!.textViewCouponIntro.setViewVisibleOrHidden(item.discount != 0)
            binding!!.textViewCouponIntro.text = discountText

            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                binding!!.textViewType.text = getLocalizedText(
                    key = if (item.voucher_type == "HOTEL") "botlang_1686809355537" else "botlang_1686809393914",
                    default = if (item.voucher_type == "HOTEL") "그린힐스" else "제휴업장"
                )

                binding!!.textViewWeekend.text = getLocalizedText(
                    key = when (item.use_day) {
                        "WEEKEND" -> "botlang_1686810207651"
                        "WEEKDAY" -> "botlang_1686810230400"
                        else -> "botlang_1686810134330"
                    },
                    default = when (item.use_day) {
                        "WEEKEND" -> "주말 사용"
                        "WEEKDAY" -> "주중 사용"
                        else -> "항시 사용"
                    }
                )
            }

            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                binding!!.textViewCouponWeekend.text = getUseDayText()
            }

            // The view is shown only for a non-empty amount that is not zero: "0" hides it, and
            // "3000" shows it with the formatted text from the next block.
            binding!!.textViewCouponCondition.setViewVisibleOrHidden(
                !item.minimun_amount.isNullOrEmpty() && item.minimun_amount?.toInt() != 0
            )

            if (!item.minimun_amount.isNullOrEmpty() && item.minimun_amount?.toInt() != 0) {
                binding!!.textViewCouponCondition.text = getMinimumAmountText()
            }

            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                // Only the extended theme hides the validity row for unlimited coupons. In the
                // other theme, the row stays visible and receives the empty string
                // getValidPeriodText returns for them.
                binding!!.textViewCouponValidDate.setViewVisibleOrHidden(item.is_unlimit != 1)
            }

            binding!!.textViewCouponValidDate.text = getValidPeriodText()

            // A non-empty use_date marks the coupon as already used
            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                // The used state styles both buttons with the same color, marks them selected,
                // keeps the cancel card visible, and fades the share frame to 30 percent.
                if (!item.use_date.isNullOrEmpty()) {
                    val colorDfd3e3 = com.torbezo.mars.nsdefaultprojectsettings.R.color.colorDfd3e3
                    binding!!.cardViewCouponUseNow.setCardBackgroundColor(context.getColor(colorDfd3e3))
                    binding!!.textViewCouponUseNow.isSelected = true
                    binding!!.textViewCouponUseNow.text = getLocalizedText(key = "myhotel_05_voucher_01_list_03_detail_01", default = "사용완료")
                    binding!!.cardViewCancel.setCardBackgroundColor(context.getColor(colorDfd3e3))
                    binding!!.textViewCouponUseLater.setTextColor(context.getColor(colorDfd3e3))
                    binding!!.textViewCouponUseLater.text = getLocalizedText(key = "myhotel_05_voucher_01_list_03_detail_01", default = "사용완료")
                    binding!!.cardViewCancel.isSelected = true
                    binding!!.cardViewCancel.showView()
                    binding!!.frameLayoutDownload.setBackgroundResource(mars.nomad.com.dowhatuser_common.R.drawable.rectangle_transparent_border_dfd3e3_radius2)
                    binding!!.textViewDownload.setTextColor(context.getColor(colorDfd3e3))
                    binding!!.imageViewDownload.setImageResource(R.drawable.ic_dw_light)
                    binding!!.frameLayoutShare.alpha = 0.3f
                } else {
                    // Resets the selection, alpha and labels so the buttons read as usable.
                    binding!!.textViewCouponUseNow.isSelected = false
                    binding!!.textViewCouponUseNow.alpha = 1.0f
                    binding!!.textViewCouponUseNow.text = getLocalizedText(key = "myhotel_05_voucher_01_list_03_detail_04", default = "사용하기")
                    binding!!.cardViewCancel.isSelected = false
                    binding!!.cardViewCancel.showView()
                    binding!!.frameLayoutShare.alpha = 1.0f
                }
            } else {
                // In the other theme, a used coupon shows the used-date panel with the raw
                // use_date string, half-fades the use button and hides the cancel card.
                if (!item.use_date.isNullOrEmpty()) {
                    binding!!.frameLayoutIsUse.showView()
                    binding!!.textViewUsedDate.text = item.use_date
                    binding!!.textViewCouponUseNow.isSelected = true
                    binding!!.textViewCouponUseNow.alpha = 0.5f
                    binding!!.textViewCouponUseNow.text = getLocalizedText(key = "myhotel_05_voucher_01_list_03_detail_01", default = "사용완료")
                    binding!!.cardViewCancel.isSelected = true
                    binding!!.cardViewCancel.hideView()
                } else {
                    binding!!.textViewCouponUseNow.isSelected = false
                    binding!!.textViewCouponUseNow.alpha = 1.0f
                    binding!!.textViewCouponUseNow.text = getLocalizedText(key = "myhotel_05_voucher_01_list_03_detail_04", default = "사용하기")
                    binding!!.cardViewCancel.isSelected = false
                    binding!!.cardViewCancel.showView()
                }
            }

        }catch (e:Exception){
            NsLogger.debug(e.toString())
        }

        try {
            // Dialog.hide only hides the window without dismissing it. The same applies to the
            // other close buttons and the cancel card below.
            binding!!.imageViewClose.setSafeOnClickListener {
                this.hide()
            }

            binding!!.imageViewCloseNoImage.setSafeOnClickListener {
                this.hide()
            }

            binding!!.cardViewCancel.setSafeOnClickListener {
                this.hide()
            }

            // The use button is handled by a callback object that receives this dialog.
            binding!!.textViewCouponUseNow.setSafeOnClickListener(UseCouponButtonCallback(this))

            if (DoWhatUserConstants.isExtendedCouponTheme()) {
                // Scroll offset changes go to a listener holding both the binding and the dialog.
                // It is only attached in the extended theme, as are the download and share
                // handlers.
                binding!!.appBar.addOnOffsetChangedListener(AppBarOffsetListener(binding!!, this))
            }

            if (DoWhatUserConstants.isExtendedCouponTheme()) {

                binding!!.frameLayoutDownload.setSafeOnClickListener(DownloadButtonCallback(this))

                binding!!.frameLayoutShare.setSafeOnClickListener(ShareButtonCallback(this))
            }

        }catch (e:Exception){
            NsLogger.debug(e.toString())
        }

        if (!DoWhatUserConstants.isExtendedCouponTheme()) {
            try {
                // Only the non-extended layout registers a global layout listener on the scroll
                // view's tree observer, built with this dialog.
                binding!!.scrollView.viewTreeObserver.apply {
                    addOnGlobalLayoutListener(
                        DialogHeightLimiter(this@DialogCouponDetail)
                    )
                }
            }catch (e:Exception){
                NsLogger.debug(e.toString())
            }
        }

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the view binding. Any later binding!! access would throw.
        binding = null
    }
}
