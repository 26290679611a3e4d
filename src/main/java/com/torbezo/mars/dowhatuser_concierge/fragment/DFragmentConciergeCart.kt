/*
 * Runs the concierge cart dialog, where the user reviews cart items, changes quantities, picks a
 * coupon and payment method, and places an order. onViewCreated sets the status bar, builds the
 * list and click handlers, starts a coupon load, binds the payment selector, fills the order
 * notice, and then starts collecting the cart, coupon list and selected coupon flows of the
 * activity-shared ConciergeCartViewModel. Quantity and removal changes go through the shared
 * ConciergeViewModel, and every price label is recomputed from the cart view model whenever a
 * collected flow emits. An order runs checkOrder, then askOrderPay, then
 * cartViewModel.requestOrder, whose completion calls onFinishOrder and dismisses the dialog.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.adapter.AdapterConciergeCart
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import com.torbezo.mars.dowhatuser_coupon.p0_room.DFragmentOrderCoupon
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import logging.ErrorLogger
import text.validation.CouponFormatter.PriceFormatter

import mars.nomad.com.a12_order_core.datamodel.OrderPayRequest
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.dowhatuser_common.base.UserBaseDialogFragment
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_order.p2_payment.DFragmentMobilePay
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l2_baseview.anim.NsAnim

import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.FragmentConciergeCartBinding

class DFragmentConciergeCart(

        private val fragment : BaseFragment,

        /** 주문 완료 후 발생할 이벤트 */
        private val onFinishOrder: (Unit) -> Unit = {}

) : UserBaseDialogFragment() {

    /** View Binding */
    private var binding: FragmentConciergeCartBinding? = null

    /** Concierge Adapter */
    private var adapter: AdapterConciergeCart? = null

    /** Shared ViewModel (Concierge) */
    internal val cartViewModel: ConciergeCartViewModel by sharedViewModel()

    /** Shared ViewModel (Concierge) */
    private val conciergeViewModel: ConciergeViewModel by sharedViewModel()

    // Scoped to this fragment. The same instance is bound to the payment selector and handed to
    // DFragmentMobilePay, so both work on one payment state.
    private val mobilePayViewModel: MobilePayViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding stays set until onDestroyView, and every binding!! below relies on the view
        // still existing.
        binding = FragmentConciergeCartBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The light theme refreshes the status bar appearance. The other themes force it to
            // false and use a dark bar colour.
            val statusBarColorId: Int = when {
                DoWhatUserConstants.isLightTheme -> {
                    refreshStatusBarAppearance()
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite
                }

                DoWhatUserConstants.isDarkTheme() -> {
                    setStatusBarAppearance(false)
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.color0a0c0f
                }
                else -> {
                    setStatusBarAppearance(false)
                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueBlack
                }
            }
            setStatusBarColor(statusBarColorId)

            // 리사이클러 뷰 초기화
            initView()

            // Click Event 설정
            setEvent()

            // Starts an asynchronous coupon load; the collectors registered later by initLiveData
            // pick up its result.
            loadCoupon()

            // This has its own try, so a failure when binding the payment selector still lets the
            // notice and flow subscriptions be set up. The selector is bound only when payments
            // are enabled.
            try {
                if (DoWhatAccessUtil.checkUsePayment()) binding!!.layoutPayment.setViewModel(mobilePayViewModel)
            } catch (e: Exception) {
                ErrorLogger.sendException("", this::class.java, e)
            }

            initOrderNotice()

            // 데이터 구독 등록
            initLiveData()

        } catch (e: Exception) {
            // Any exception thrown outside the inner try is logged, and the remaining setup steps
            // are skipped.
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view hierarchy is not retained.
        binding = null
    }

    private fun loadCoupon() {
        // Suspends until the fragment lifecycle is at least CREATED, then asks the cart view model
        // to load coupons.
        lifecycleScope.launchWhenCreated {
            cartViewModel.loadCoupon()
        }
    }

    private fun initView() {
        try {
            binding!!.recyclerViewOrder.layoutManager = LinearLayoutManager(requireContext())
            // The adapter takes three callbacks: add one item, decrease one item, and remove the
            // item entirely. After each add, coupons are loaded again.
            adapter = AdapterConciergeCart({ concierge ->
                cartViewModel.addConciergeItem(requireContext(), concierge) {
                    run {
                        lifecycleScope.launch {
                            cartViewModel.loadCoupon()
                        }
                    }
                }
            }, {
                // 최소 수량 이상일 때만 수량 감소
                if (if (!DoWhatUserConstants.isCustomLayout) it.count > 0 else it.count > 1) {
                    // The lower bound depends on the layout. The default layout allows a decrease
                    // while count > 0, but the custom layout needs count > 1, so there a count of
                    // 1 cannot be decreased.
                    conciergeViewModel.changeItemCount(it, false)
                }
            }, { concierge ->
                // 해당 아이템의 수량과 옵션을 초기화한 목록으로 교체
                try {
                    // Removal edits a copy of the item's category list and assigns the copy back,
                    // so observers of that category receive a new list instance.
                    val itemListsByCategory = conciergeViewModel.itemListsByCategory
                    val copiedList = Concierge2020.getCopiedList(
                            itemListsByCategory[concierge.concierge_category_seq]?.value ?: ArrayList()
                    )
                    for (item in copiedList) {
                        if (concierge.concierge_seq == item.concierge_seq) {
                            // Every entry with the same concierge_seq is reset: its count goes to
                            // 0 and its options are cleared.
                            item.count = 0
                            item.optionWrapList = ArrayList()
                        }
                    }
                    // If the category has no entry in the map, the safe call skips this assignment
                    // and nothing changes.
                    itemListsByCategory[concierge.concierge_category_seq]?.value = copiedList.toMutableList()
                } catch (e: Exception) {
                    ErrorLogger.sendException("", this::class.java, e)
                }
            })
            binding!!.recyclerViewOrder.adapter = adapter
            // Starts as selected. The notice click flips this flag together with the notice
            // layout's selected state.
            binding!!.textViewNotice.isSelected = true
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOrderNotice() {
        try {
            binding!!.linearLayoutOrderNotice.setViewGroupVisibleOrHidden(DoWhatAccessUtil.useOrderNotice())
            // Builds four localized lines with a blank line after the second. The key for the
            // second line depends on whether the custom layout is active.
            binding!!.textViewOrderTerm.text = StringBuilder()
                    .append(LanguageUtils.getLocalizedText("dowhat_order_term", "서비스요청 주의사항"))
                    .append('\n')
                    .append(LanguageUtils.getLocalizedText(if (DoWhatUserConstants.isCustomLayout) "botlang_1680233102558" else "dowhat_order_term_2", "㈜샘플 호텔 서비스상품 주의사항 동의"))
                    .append("\n\n")
                    .append(LanguageUtils.getLocalizedText("dowhat_order_term_3", "천재지변 또는 기상악화에 의한 예외 규정"))
                    .append('\n')
                    .append(LanguageUtils.getLocalizedText("dowhat_order_term_4", "예외규정"))
                    .toString()
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    private fun setEvent() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }
            binding!!.frameLayoutSwipeDismiss.mCloseAction = onCloseAction
            // Resets the item counts in the shared concierge view model.
            binding!!.textViewDeleteAll.setSafeOnClickListener { conciergeViewModel.resetCounts() }
            binding!!.linearLayoutCoupon.setSafeOnClickListener {
                // The coupon dialog receives the cart view model and two helpers built with this
                // fragment.
                DFragmentOrderCoupon(cartViewModel, CouponApplicableCheck(this), CouponDiscountAmount(this))
                        .show(childFragmentManager, null)
            }
            binding!!.cardViewCancel.setSafeOnClickListener { dismiss() }
            // Ordering is gated: checkOrder validates check-in and the cart, and askOrderPay
            // resolves a payment type and sequence before requestOrder runs.
            binding!!.cardViewOrder.setSafeOnClickListener {
                checkOrder {
                    askOrderPay { paymentType, paymentSeq ->
                        cartViewModel.requestOrder(requireContext(), paymentType, paymentSeq, binding!!.editTextRequest.text.toString()) {
                            onFinishOrder(Unit)
                            dismiss()
                        }
                    }
                }
            }
            binding!!.linearLayoutOrderSeol.setSafeOnClickListener {
                try {
                    // This button triggers the main order button's click, so both go through the
                    // same ordering chain.
                    binding!!.cardViewOrder.performClick()
                } catch (e: Exception) {
                    ErrorLogger.sendException("", this::class.java, e)
                }
            }

            binding!!.linearLayoutOrderNotice.setSafeOnClickListener {
                // The fade direction uses the selected state before it is flipped. The text fades
                // in when the layout was unselected, and then both selected states are inverted.
                NsAnim.fadeTextView(requireActivity(), binding!!.textViewOrderTerm, !binding!!.linearLayoutOrderNotice.isSelected)
                binding!!.linearLayoutOrderNotice.isSelected = !binding!!.linearLayoutOrderNotice.isSelected
                binding!!.textViewNotice.isSelected = !binding!!.textViewNotice.isSelected
            }
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    /**
     * 체크인 여부와 장바구니 상태를 확인한 뒤 주문을 진행한다.
     */
    private fun checkOrder(onOrder: () -> Unit) {
        try {
            val dialog: Dialog
            // A guest who is not checked in always gets an alert, whatever the cart holds.
            if (cartViewModel.myInfo.isNotCheckedIn) {
                dialog = DialogAlert(requireContext(), LanguageUtils.getLocalizedText("myhotel_00_temp_01_main_09", "해당 서비스는 호텔 체크인 이후 사용하실 수 있는 서비스입니다!"))
            } else {
                // When the cart is not empty, the order proceeds in a coroutine and the method
                // returns without any dialog. An empty cart falls through to the empty-cart alert.
                if (cartViewModel.cartItems.value.isNotEmpty()) {
                    lifecycleScope.launch {
                        onOrder()
                    }
                    return
                }
                dialog = DialogAlert(requireContext(), LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_12", "장바구니에 아무것도 없습니다."))
            }
            dialog.show()
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    /**
     * 선택된 결제 수단에 따라 결제를 진행한다. (PG는 모바일 결제 화면, 카카오페이는 진행하지 않음)
     */
    fun askOrderPay(onPayReady: (String, Int) -> Unit) {
        try {
            // Positions 0, 1 and 2 of the summary are passed to OrderPayRequest. Positions 1 and 2
            // are parsed with toIntOrNull, so text that is not a number becomes null.
            val payInfo = cartViewModel.getCartSummary()
            val paymentType = binding!!.layoutPayment.getSelectedPayment()?.type
            // PG with a summary opens the mobile pay dialog, which passes back the paymentSeq to
            // forward.
            if (paymentType == "PG" && payInfo.isNotEmpty()) {
                val request = OrderPayRequest(
                        "ORDER",
                        MobilePayViewModel.PAYMENT_CARD,
                        payInfo[1].toIntOrNull(),
                        payInfo[0],
                        payInfo[2].toIntOrNull()
                )
                DFragmentMobilePay(mobilePayViewModel, request) { paymentSeq: Int ->
                    onPayReady(paymentType ?: "NONE", paymentSeq)
                }.show(childFragmentManager, null)
            } else if (paymentType != "KAKAOPAY") {
                onPayReady(paymentType ?: "NONE", 0)
            }
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initLiveData() {

        // [리스너 등록] 컨시어지 장바구니 아이템 변경
        lifecycleScope.launchWhenCreated {
            // Each cart emission toggles between the list and the empty view, hides the totals bar
            // when the cart is empty, and resubmits the list to the adapter.
            cartViewModel.cartItems.collect { items ->

                // 아이템 개수에 따라 비어있는 화면과 리스트 화면을 전환한다.
                binding!!.recyclerViewOrder.setViewGroupVisibleOrHidden(items.isNotEmpty())
                binding!!.linearLayoutNoContents.setViewGroupVisibleOrHidden(items.isEmpty())
                binding!!.linearLayoutBottomTotal.setViewGroupVisibleOrHidden(items.isNotEmpty())

                // 어댑터 리스트 업데이트
                adapter?.submitList(items)

                // The total is recomputed on every cart change because the coupon discount is
                // computed against the current cart.
                updateTotalPrice()
            }
        }

        // [리스너 등록] 보유 쿠폰 목록 변경
        lifecycleScope.launchWhenCreated {
            // The coupon count shown in the label follows the size of this list.
            cartViewModel.couponList.collect {
                updatePriceText()
            }
        }

        // [리스너 등록] 쿠폰 변경
        lifecycleScope.launchWhenCreated {
            // Changing the coupon affects both the coupon label and the discounted total.
            cartViewModel.selectedCoupon.collect {
                updatePriceText()
                updateTotalPrice()
            }
        }

        // Push 리스너 등록
        lifecycleScope.launchWhenStarted {
            // Waits until STARTED. A push event calls onFinishOrder but does not dismiss the
            // dialog.
            cartViewModel.pushUtil.subscribeEvent {
                onFinishOrder(Unit)
            }
        }
    }

    // The label text depends on two things: whether a coupon is selected and which layout is
    // active. The default layout sets plain text and returns early. The custom layout shows or
    // hides a separate discount row and always ends by showing the coupon count text.
    fun updatePriceText() {
        val coupon = cartViewModel.selectedCoupon.value
        val couponCntText: String
        if (coupon == null) {
            // "!@" in the localized template is replaced with the number of coupons held; for
            // example, 3 coupons gives "3개 보유".
            couponCntText = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_07", "!@개 보유")
                    .replace("!@", cartViewModel.couponList.value.size.toString())
            if (!DoWhatUserConstants.isCustomLayout) {
                binding!!.textViewCouponText.text = couponCntText
                return
            }
            binding!!.linearLayoutDiscount.visibility = View.GONE
        } else {
            if (!DoWhatUserConstants.isCustomLayout) {
                // In the default layout, the label shows the discount amount itself, with a minus
                // sign and a won symbol.
                binding!!.textViewCouponText.text = "- ￦${PriceFormatter.formatPrice(cartViewModel.calculateCouponDiscount(coupon))}"
                return
            }
            binding!!.linearLayoutDiscount.visibility = View.VISIBLE
            binding!!.textViewDiscountText.text = "- ${PriceFormatter.formatPrice(cartViewModel.calculateCouponDiscount(coupon))}"
            couponCntText = LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_07", "!@개 보유")
                    .replace("!@", cartViewModel.couponList.value.size.toString())
        }
        // 두 단어로 된 문구는 앞 단어만 강조 색상으로 표시
        val splitText = couponCntText.split(" ")
        // Only text that splits into exactly two space-separated words gets its first word
        // coloured, so "3개 보유" colours "3개". Any other word count is shown unchanged.
        val temp = when {
            splitText.size == 2 -> Html.fromHtml("<font color=\"#bb852c\">" + splitText[0] + "</font> " + splitText[1], Html.FROM_HTML_MODE_LEGACY)
            else -> couponCntText
        }
        binding!!.textViewCouponText.text = temp
    }

    /**
     * 총 주문 금액 업데이트.
     */
    fun updateTotalPrice() {
        try {
            // 세자리 마다 ',' 붙이기
            binding!!.textViewTotalPrice.text = if (!DoWhatUserConstants.isCustomLayout) {
                // The amount shown is the total minus the coupon discount; for example, 25000 -
                // 3000 = 22000, which is formatted as "22,000". The custom layout appends a
                // localized won suffix.
                PriceFormatter.formatPrice(cartViewModel.getTotalPrice() - cartViewModel.getCouponDiscount())
            } else {
                PriceFormatter.formatPrice(cartViewModel.getTotalPrice() - cartViewModel.getCouponDiscount()) +
                        LanguageUtils.getLocalizedText("text_won", "원")
            }
            // The original price is the total before any coupon discount.
            binding!!.textViewOriginalPrice.text = PriceFormatter.formatPrice(cartViewModel.getTotalPrice())

            // 0원 시 컬러 체인지
            if (DoWhatUserConstants.isLightTheme) {
                binding!!.textViewTotalPrice.setTextColor(
                        ContextCompat.getColor(requireContext(),
                                if (cartViewModel.getTotalPrice() - cartViewModel.getCouponDiscount() == 0) {
                                    com.torbezo.mars.nsdefaultprojectsettings.R.color.colorC5
                                } else {
                                    com.torbezo.mars.nsdefaultprojectsettings.R.color.color20
                                }
                        )
                )
            }
        } catch (e: Exception) {
            ErrorLogger.sendException("", this::class.java, e)
        }
    }
}
