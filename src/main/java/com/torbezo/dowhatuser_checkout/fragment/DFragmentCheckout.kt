/*
 * Runs the guest self-checkout screen as a dialog. It first asks the view model for the amount
 * still owed and lays out either the "pay at the front desk" case or the ready-to-leave case, then
 * loads item data for the greeting, terms and total. The register button needs the agree toggle
 * set, then tryCheckout may offer a survey before a confirmation. It then either opens a card
 * payment dialog or calls runCheckOut directly, depending on the mobile-pay setting. On success,
 * user info is reloaded, shared user state is updated and a completion screen or dialog is shown.
 */
package com.torbezo.dowhatuser_checkout.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_checkout.R
import com.torbezo.dowhatuser_checkout.presentation.CheckoutViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import databinding.FragmentCheckoutBinding
import text.validation.CouponFormatter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderPayRequest
import mars.nomad.com.dowhatuser_common.db.DbUserCheckInInfo
import mars.nomad.com.dowhatuser_common.dialog.DFragmentTextView
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButtonWithDesc
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_order.p2_payment.DFragmentMobilePay
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import mars.nomad.com.l4_dialog.NsAlertDialog
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Its own CheckoutViewModel is scoped to this dialog, while the user and mobile-pay view models
 * come from Koin's sharedViewModel, so they are shared with the host activity and keep their state
 * after this dialog closes.
 */
class DFragmentCheckout : BaseDialogFragment(2) {

    /**
     * Nullable so the views can be released in onDestroyView. Every use below forces it with !!,
     * so any code touching it must run only while the view exists.
     */
    private var binding: FragmentCheckoutBinding? = null
    private val checkoutViewModel by viewModel<CheckoutViewModel>()
    private val userSharedViewModel by sharedViewModel<UserSharedViewModel>()
    private val mobilePayViewModel by sharedViewModel<MobilePayViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the dialog framework attaches the returned root
        // itself.
        binding = FragmentCheckoutBinding.bind(
            inflater.inflate(
                R.layout.fragment_checkout,
                container,
                false
            )
        )

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance(this@DFragmentCheckout)
            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.linearLayoutTop)
            // Click handlers are wired before the flow starts, so the buttons already work by the
            // time data arrives.
            setEvent()

            lifecycleScope.launchWhenCreated {
                // The flow emits the outstanding amount as a Float. On error, an alert is shown
                // and acknowledging it dismisses the dialog; loading indicators wrap the whole
                // collection.
                checkoutViewModel.checkValidCheckout()
                    .catch { e ->
                        NsAlertDialog.showSimpleAlertDialog(requireContext(), LanguageUtils.localizeException(e)) {
                            this@DFragmentCheckout.dismiss()
                        }
                    }.onStart(startLoadingFlow()).onCompletion(stopLoadingFlow()).collect {

                        // For example, 15000f gives invalid true and valid false, while 0f or a
                        // negative amount gives invalid false and valid true.
                        val isInValidCheckoutCondition = it > 0f

                        val isValidCheckoutCondition = it <= 0f

                        setViewGroupVisibleOrHidden(
                            binding!!.linearLayoutNotValidCheckout,
                            isInValidCheckoutCondition
                        )

                        // The selected state is always the opposite of the visibility flag above,
                        // so the same layout can be styled for the zero-or-credit case.
                        binding!!.linearLayoutNotValidCheckout.isSelected = isValidCheckoutCondition

                        // Only outside mobile-pay mode does the layout branch on the amount. In
                        // mobile-pay mode a positive amount falls through to loadCheckoutData and
                        // is settled later by the card payment step in tryCheckout.
                        if (!DoWhatUserConstants.isMobilePayCheckout()) {

                            // 추가 결제 금액이 남아 있으면 프런트 체크아웃 안내만 보여준다
                            if (it > 0) {
                                showViewGroup(binding!!.textViewBackClose)
                                hideViewGroup(binding!!.textViewRegister)


                                // toInt drops any fraction before formatting, so 12500.7f is
                                // formatted as 12500.
                                binding!!.textViewTotalPrice.apply {

                                    text = if (DoWhatUserConstants.isMobilePayCheckout()) {
                                        CouponFormatter.formatPrice(it.toInt()) + " " + LanguageUtils.getLocalizedText("text_won", "원")
                                    } else {
                                        "￦ " + CouponFormatter.formatPrice(it.toInt())
                                    }
                                }

                                binding!!.textViewCheckoutBasicString.text = "Apologies."
                                binding!!.textViewCheckoutBasicString.textSize = 38f

                                // The "!@" placeholder is replaced by the hotel name, or by an
                                // empty string when the hotel or its name is null.
                                binding!!.textViewContents.text =
                                    LanguageUtils.getLocalizedText(
                                        "myhotel_17_selfcheckout_22",
                                        "!@에서의 휴식은 즐거우셨습니까?\n" + "추가로 결재하실 금액이 있습니다.\n" + "프런트에서 체크아웃 부탁드립니다\n\n" + "다음에 다시 뵙겠습니다.\n" + "감사합니다."
                                    ).replace(
                                        "!@",
                                        checkoutViewModel.myInfo.getHotel()?.hotel_name.orEmpty()
                                    )
                                // Returning skips loadCheckoutData for this emission, so the name,
                                // terms link and total from item data are not filled in while an
                                // amount is owed.
                                return@collect
                            }

                            // An amount of zero or less swaps the back button for the register
                            // button, which starts checkout.
                            hideViewGroup(binding!!.textViewBackClose)
                            showViewGroup(binding!!.textViewRegister)

                            binding!!.textViewCheckoutBasicString.text =
                                LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_25", "GOOD BYE.\nSEE YOU SOON")
                            binding!!.textViewCheckoutBasicString.textSize = 28f
                        }

                        // Reached for every amount in mobile-pay mode, and otherwise only when the
                        // amount is zero or less.
                        loadCheckoutData(it)
                    }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each call starts a new collector. Errors only raise a toast, so text already set in
     * onViewCreated stays. On success, textViewContents is overwritten with the server header.
     */
    private fun loadCheckoutData(checkoutPrice: Float) {
        // launchWhenStarted holds the collection until the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            checkoutViewModel.getCheckoutItemList().catch { e ->
                showToast(LanguageUtils.localizeException(e))
            }.collect {
                binding!!.textViewName.text = LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_23", "!@ 님")
                    .replace("!@", checkoutViewModel.myInfo.getDisplayName())

                // A blank or empty header falls back to localized text with no default, so the
                // result depends entirely on the language pack.
                binding!!.textViewContents.text = if (it.header.isNotBlankText()) {
                    it.header
                } else {
                    LanguageUtils.getLocalizedText("botlang_1679451080780", null)
                }

                // The listener captures this emission's term text; a later emission installs a new
                // listener with newer terms.
                binding!!.textViewGoCheckoutNotice.setSafeOnClickListener { _ ->
                    try {
                        val title = LanguageUtils.getLocalizedText("botlang_1680180081988", "셀프 체크아웃 약관")
                        DFragmentTextView(title, it.term).show(parentFragmentManager, null)
                    } catch (e: Exception) {
                    }
                }

                // The total comes from the amount passed in by onViewCreated, not from the item
                // data collected here.
                binding!!.textViewTotalPrice.apply {
                    text = if (DoWhatUserConstants.isMobilePayCheckout()) {
                        CouponFormatter.formatPrice(checkoutPrice.toInt()) + " " + LanguageUtils.getLocalizedText("text_won", "원")
                    } else {
                        "￦ " + CouponFormatter.formatPrice(checkoutPrice.toInt())
                    }
                }



                // The check list is hidden after every successful load, whatever the data holds.
                binding!!.linearLayoutCheckList.visibility = View.GONE
            }
        }
    }

    private fun setEvent() {
        try {

            binding!!.frameLayoutRoot.mCloseAction = onCloseAction


            //닫기 버튼

            binding!!.imageButtonClose.setSafeOnClickListener {
                this@DFragmentCheckout.dismiss()
            }

            // This button is only shown in the amount-owed layout.
            binding!!.textViewBackClose.setSafeOnClickListener {
                this@DFragmentCheckout.dismiss()
            }

            binding!!.textViewRegister.setSafeOnClickListener {
                try {
                    // The selected state of imageViewAgree is the only agreement flag, toggled by
                    // its own click handler below.
                    if (!binding!!.imageViewAgree.isSelected) {
                        ErrorLogger.showToastMessage(
                            requireContext(),
                            LanguageUtils.getLocalizedText("botlang_1679486359097", "셀프 체크아웃 약관에 동의해주세요.")
                        )
                        return@setSafeOnClickListener
                    }
                    // true lets tryCheckout offer the survey before confirmation.
                    this@DFragmentCheckout.tryCheckout(true)
                } catch (e: Exception) {
                }

            }

            binding!!.imageViewAgree.setSafeOnClickListener {
                binding!!.imageViewAgree.isSelected = !binding!!.imageViewAgree.isSelected
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both survey paths call back with showSurvey false, so the survey prompt is offered at most
     * once per attempt. A missing check-in record is replaced by a freshly built DbUserCheckInInfo
     * before didEvaluate is read.
     */
    private fun tryCheckout(showSurvey: Boolean) {

        if (!(checkoutViewModel.myInfo.getCheckIn() ?: DbUserCheckInInfo()).didEvaluate && showSurvey) {

            // The survey prompt appears only outside mobile-pay mode; in mobile-pay mode control
            // falls through to the confirmation below.
            if (!DoWhatUserConstants.isMobilePayCheckout()) {
                DialogAlertChoice(requireContext(), LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_09", "셀프체크아웃 전 호텔설문조사를 작성해주세요!"), {

                    // The evaluate fragment calls back when finished, which re-enters tryCheckout
                    // without the survey.
                    userSharedViewModel.mNavigationEvaluate.getEvaluateFragment {
                        tryCheckout(false)
                    }.show(parentFragmentManager, null)


                }, {
                    tryCheckout(false)
                }, LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_10", "좋아요!"),
                    LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_11", "다음에 할게요...")).show()
                // Returning means no confirmation appears until one of the two survey choices
                // re-enters tryCheckout.
                return
            }
        }

        try {
            if (DoWhatUserConstants.isMobilePayCheckout()) {
                DialogAlertChoice(requireContext(), LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_17", "체크아웃\n진행하시겠습니까?"), {
                    try {

                        // A positive balance goes through the card payment dialog; zero or less
                        // checks out directly with no selected position.
                        if (checkoutViewModel.krwBalance > 0) {
                            // The first lambda repeats the completion steps of runCheckOut's
                            // mobile-pay branch. The trailing lambda forwards the Int it receives
                            // to runCheckOut as selectedPos.
                            DFragmentMobilePay(
                                mobilePayViewModel,
                                OrderPayRequest(
                                    "CHECKOUT",
                                    MobilePayViewModel.PAYMENT_CARD,
                                    1,
                                    "샘플호텔_체크아웃",
                                    checkoutViewModel.krwBalance
                                ),
                                true,
                                {
                                    // Building and room names are captured before reloadAll, so
                                    // the completion screen shows the values held before
                                    // reloading.
                                    val buildingName = this@DFragmentCheckout.checkoutViewModel.myInfo.getRoom()?.room_building_name
                                    val roomName = this@DFragmentCheckout.checkoutViewModel.myInfo.getRoom()?.room_name

                                    this@DFragmentCheckout.checkoutViewModel.myInfo.reloadAll()
                                    userSharedViewModel.logAndSetFlag("checkout 1", false)

                                    userSharedViewModel.changeCheckedOutCompleteState()
                                    userSharedViewModel.changeMasterState(false)

                                    // Shown on the activity's fragment manager so the completion
                                    // screen stays up after this dialog dismisses below.
                                    DFragmentCheckoutComplete(buildingName, roomName).show(
                                        this@DFragmentCheckout.requireActivity().supportFragmentManager,
                                        null
                                    )

                                    this@DFragmentCheckout.dismiss()
                                }) {
                                this@DFragmentCheckout.runCheckOut(it)
                            }.show(parentFragmentManager, null)
                        } else {
                            runCheckOut(null)
                        }
                    } catch (e: Exception) {
                    }
                }).show()
                return
            }

            // Outside mobile-pay mode checkout needs two confirmations, the second warning that
            // the room can no longer be used afterwards.
            DialogAlertChoice(requireContext(), LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_17", "체크아웃\n진행하시겠습니까?"), {

                DialogAlertChoice(requireContext(), LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_18", "정말로 체크아웃\n진행하시겠습니까?"), {
                    runCheckOut(null)
                }, description = LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_19", "체크아웃 진행 이후는 객실 사용이 불가능합니다.")).show()
                return@DialogAlertChoice
            }).show()

        } catch (e: Exception) {
        }
    }

    /**
     * selectedPos is null unless it comes from the card payment dialog. A loading indicator wraps
     * the request, and errors only raise a toast, leaving the dialog open for another try.
     */
    private fun runCheckOut(selectedPos: Int?) {

        lifecycleScope.launchWhenStarted {

            checkoutViewModel.requestCheckout(selectedPos).onStart { showLoading() }.onCompletion { hideLoading() }
                .catch { e ->
                    showToast(LanguageUtils.localizeException(e))
                }.collect {

                    // Mobile-pay mode ends with the same steps as the payment dialog's completion
                    // lambda: capture the room names, reload, update shared state, show the
                    // completion screen and close.
                    if (DoWhatUserConstants.isMobilePayCheckout()) {
                        val buildingName = this@DFragmentCheckout.checkoutViewModel.myInfo.getRoom()?.room_building_name
                        val roomName = this@DFragmentCheckout.checkoutViewModel.myInfo.getRoom()?.room_name

                        this@DFragmentCheckout.checkoutViewModel.myInfo.reloadAll()
                        userSharedViewModel.logAndSetFlag("checkout 1", false)

                        userSharedViewModel.changeCheckedOutCompleteState()
                        userSharedViewModel.changeMasterState(false)

                        DFragmentCheckoutComplete(buildingName, roomName).show(
                            this@DFragmentCheckout.requireActivity().supportFragmentManager,
                            null
                        )

                        this@DFragmentCheckout.dismiss()
                        return@collect
                    }

                    // The flag is raised before reloading and lowered only when the thank-you
                    // dialog's button is pressed. In this branch the fragment itself is not
                    // dismissed.
                    DoWhatUserConstants.enabled = true

                    this@DFragmentCheckout.checkoutViewModel.myInfo.reloadAll()
                    userSharedViewModel.logAndSetFlag("checkout 2", false)


                    DialogUserOneButtonWithDesc(
                        requireContext(),
                        LanguageUtils.getLocalizedText("myhotel_17_selfcheckout_20", "감사합니다 고객님 체크아웃이 완료 되었습니다."),
                        LanguageUtils.getLocalizedText(
                            "botlang_1688712647334",
                            "대여 물품이 있을 경우 1F 프론트 또는 컨시어지 데스크 방문 부탁드립니다.\n객실키는 각 층 엘레베이터 앞 객실 키 드롭 박스에 넣어주시길 바랍니다."
                        ),
                        LanguageUtils.getLocalizedText("common_ok_01", "확인")
                    ) {
                        DoWhatUserConstants.enabled = false
                    }.show()

                }
        }
    }

    /**
     * binding is cleared after super so the views can be released. Any collector or listener that
     * still runs afterwards would throw at binding!!.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
