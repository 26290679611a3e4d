/*
 * Shows the room-service cart as a dialog over the given fragment, and keeps it in step with the
 * shared RoomServiceCartViewModel. Its cartItems, selectedCoupon and push events are collected
 * into the adapter, the coupon text and the total. Each click builds a small handler over this
 * fragment and invokes it. Ordering goes through checkOrder, which either toasts a problem, asks
 * how to deliver, or goes on with 0. reallyOrder then sends the memo, the delivery choice and the
 * selected unused coupons while a loading state wraps the order flow. The binding exists only
 * between onCreateView and onDestroyView, so every step that reads it must run while the view
 * exists.
 */
package com.torbezo.dowhatuser_roomservice.p2_cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.databinding.FragmentRoomserviceCartBinding
import com.torbezo.dowhatuser_roomservice.p0_main.presentation.RoomServiceViewModel
import com.torbezo.dowhatuser_roomservice.p2_cart.adapter.AdapterRoomServiceCart
import com.torbezo.dowhatuser_roomservice.p2_cart.presentation.RoomServiceCartViewModel
import com.torbezo.mars.dowhatuser_coupon.p0_room.DFragmentOrderCoupon
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OrderCoupon
import mars.nomad.com.dowhatuser_common.dialog.DialogOrderDelivery
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import text.validation.CouponFormatter

/**
 * The room-service cart, opened from the menu's item pages: the lines in the shared cart, the coupon,
 * the memo and delivery place, the total and the order.
 */
class DFragmentRoomServiceCart(
    val fragment: BaseFragment
) : BaseDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads below hold only while the
     * view exists.
     */
    var binding: FragmentRoomserviceCartBinding? = null

    /**
     * Built in initView over cartViewModel and stays null until the view is created.
     */
    internal var cartAdapter: AdapterRoomServiceCart? = null

    /** Shared with the item pages, so the cart holds what they added. */
    val cartViewModel: RoomServiceCartViewModel by lazy(CartViewModelProvider(this, null, null))

    /**
     * Kept as a Lazy rather than a delegate, so the RoomServiceViewModel is created only when
     * something reads its value.
     */
    val roomServiceViewModelLazy: Lazy<RoomServiceViewModel> = lazy(RoomServiceViewModelProvider(this, null, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // dialog itself.
        binding = FragmentRoomserviceCartBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is logged, not thrown, so a failure leaves the dialog showing
        // with only the steps before it done.
        try {
            initView()
            setEvent()
            // loadCoupon runs only where DoWhatAccessUtil allows order coupons, and
            // launchWhenCreated holds it until the lifecycle is at least CREATED.
            if (DoWhatAccessUtil.useOrderCoupon()) {
                lifecycleScope.launchWhenCreated { loadCoupon() }
            }
            // initView has run by now, so the adapter is already set when the collectors start.
            initLiveData()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view.
        binding = null
    }

    private fun initView() {
        binding!!.recyclerViewCart.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is given the shared cart view model itself rather than a copy of its items.
        cartAdapter = AdapterRoomServiceCart(requireContext(), cartViewModel)
        binding!!.recyclerViewCart.adapter = cartAdapter
    }

    private fun setEvent() {
        binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }
        // Each click builds a fresh handler over this fragment and invokes it with Unit.
        binding!!.textViewDeleteAll.setSafeOnClickListener { CartSetEvent5Handler(this)(Unit) }
        binding!!.outletPositionText.setSafeOnClickListener { CartSetEvent6QrHandler(this)(Unit) }
        binding!!.linearLayoutCoupon.setSafeOnClickListener {
            // The picker gets the same cartViewModel the cart reads, plus a validator and a
            // required-amount check built on this fragment.
            DFragmentOrderCoupon(cartViewModel, CouponValidator(this), CouponRequiredAmount(this))
                .show(childFragmentManager, null)
        }
        // The order button validates first, and the callback passed on is what receives the
        // delivery choice.
        binding!!.orderButton.setSafeOnClickListener { checkOrder(CheckOrderCallback(CartSetEvent7Handler(this))) }
    }

    /**
     * An item that can't be ordered now is named in a toast; otherwise the order goes on with the
     * delivery the guest picks (1 by robot) where the hotel delivers by robot, else 0.
     */
    private fun checkOrder(onValid: (Int) -> Unit) {
        // An empty message means every line of the cart can be ordered now.
        val message = cartViewModel.checkOrder()
        if (message.isNotEmpty()) {
            CartSetEvent8ToastHandler(this)(message)
        } else if (DoWhatAccessUtil.checkUseDeliveryRobot()) {
            // The dialog hands the guest's delivery choice to onValid, so the order only goes on
            // from there.
            DialogOrderDelivery(onValid).show(childFragmentManager, null)
        } else {
            onValid(0)
        }
    }

    private fun initLiveData() {
        // collect on these flows suspends for as long as they run, so each collector needs its own
        // coroutine, or the next would never start.
        lifecycleScope.launchWhenCreated { cartViewModel.cartItems.collect(CartItemsCollector(this@DFragmentRoomServiceCart)) }
        lifecycleScope.launchWhenCreated { cartViewModel.cartItems.collect(CartRefreshCollector(this@DFragmentRoomServiceCart)) }
        lifecycleScope.launchWhenCreated { cartViewModel.selectedCoupon.collect(CartCouponChangeCollector(this@DFragmentRoomServiceCart)) }
        // Push events are handled only while the fragment is at least STARTED, because
        // launchWhenStarted pauses the coroutine below that state.
        lifecycleScope.launchWhenStarted { cartViewModel.pushUtil.subscribeEvent(PushCallback(this@DFragmentRoomServiceCart)) }
    }

    /** Places the order with the memo the guest wrote and the coupons selected. */
    fun reallyOrder(memo: String, useRobotDelivery: Int) {
        lifecycleScope.launch {
            // Only coupons that are selected and have is_use 0 are sent, as targetItem and
            // coupon_seq. For example, of three coupons, one selected with is_use 0 and one
            // selected with is_use 1, only the first is sent. If reading the list throws, the
            // order goes on with no coupons.
            val coupons = try {
                cartViewModel.couponList.value
                    .filter { it.isSelected && it.is_use == 0 }
                    .map { OrderCoupon(targetItem = it.targetItem, couponSeq = it.coupon_seq) }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                listOf()
            }
            // Loading starts when the flow is collected and stops on completion, whether the flow
            // ends normally or with an error that catchFlow handled.
            cartViewModel.tryOrder(memo, useRobotDelivery, coupons)
                .catch(catchFlow())
                .onStart(startLoadingFlow())
                .onCompletion(stopLoadingFlow())
                .collect(ReallyOrderCollector(this@DFragmentRoomServiceCart))
        }
    }

    /** The coupons held, or the discount of the one selected. */
    fun updateCouponText() {
        try {
            // With no coupon selected, the count of all held coupons replaces the !@ placeholder,
            // so 3 coupons put "3" there. With one selected, the text is its discount from
            // useOrderCoupon, shown as a minus amount in won.
            val coupon = cartViewModel.selectedCoupon.value
            binding!!.textViewCouponText.text = if (coupon == null) {
                LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_07", "!@개 보유")
                    .replace("!@", cartViewModel.couponList.value.size.toString())
            } else {
                "- ￦${CouponFormatter.formatPrice(cartViewModel.useOrderCoupon(coupon))}"
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /** The cart's total less the selected coupon's discount. */
    fun updateTotalPrice() {
        try {
            // No selected coupon means a discount of 0. For example, a total of 25000 with a 3000
            // discount shows formatPrice(22000) followed by the localized won text.
            val discount = cartViewModel.selectedCoupon.value?.let { cartViewModel.useOrderCoupon(it) } ?: 0
            binding!!.totalPriceText.text = CouponFormatter.formatPrice(cartViewModel.totalOrderPrice() - discount) +
                    LanguageUtils.getLocalizedText("text_won", "원")
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
