/*
 * Shows the concierge items of one category, read from the "category" argument, in a vertical
 * list, and routes item taps to reservation, cart and payment flows. onViewCreated builds the
 * adapter, starts loading on the fragment's lifecycle and collects the category's item list on the
 * view's lifecycle, each emission going through ConciergeListCollector to the adapter and the cart
 * basket. Six of the eight adapter callbacks pass through guardOrderAction first. A reservation
 * asks for a memo, then requestPayment picks a payment path and calls back before orderReserveFlow
 * runs. The binding exists only between onCreateView and onDestroyView.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.adapter.AdapterConciergeItem
import com.torbezo.mars.dowhatuser_concierge.databinding.FragmentConciergeSubBinding
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeOrderViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import mars.nomad.com.a12_order_core.datamodel.OrderPayRequest
import mars.nomad.com.a12_order_core.entity.OrderPayment
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_order.p2_payment.DFragmentMobilePay
import mars.nomad.com.dowhatuser_order.p2_payment.presentation.MobilePayViewModel
import mars.nomad.com.dowhatuser_order.p3_order.dialog.DialogOrderAsk
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.generic.CommonGenericBottomSheet

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentConciergeSub : BaseFragment() {
    companion object

    private var binding: FragmentConciergeSubBinding? = null
    /**
     * Set once in onCreate and passed unchanged to getItemList; it stays null when the argument is
     * missing.
     */
    internal var category: ConciergeCategory2020? = null
    /**
     * Public so ConciergeListCollector can submit lists; null until initView builds it.
     */
    var adapter: AdapterConciergeItem? = null

    /**
     * The shared view models are scoped to the activity by Koin, so item list and cart state are
     * shared with other fragments; the viewModel ones belong to this fragment alone.
     */
    val conciergeViewModel: ConciergeViewModel by sharedViewModel()
    val cartViewModel: ConciergeCartViewModel by sharedViewModel()
    internal val orderViewModel: ConciergeOrderViewModel by viewModel()
    private val mobilePayViewModel: MobilePayViewModel by viewModel()
    private val commonViewModel: UserEventViewModel by sharedViewModel()
    /**
     * Kept as the Lazy itself rather than a delegate, so callers read it through .value.
     */
    internal val miscViewModel: Lazy<UserSharedViewModel> = sharedViewModel()

    /**
     * Only sets the shared close-menu state to true; any visible effect comes from whatever
     * observes that state.
     */
    internal fun showLoading() {
        BaseActivity.onCatch {
            commonViewModel.changeCloseMenuState(true)
        }
    }

    // Before check-in only a notice is shown instead of running the action.
    private fun guardOrderAction(action: () -> Unit) {
        BaseActivity.onCatch {
            val key = conciergeViewModel.myInfo
            // The check-in state decides between the notice and the action, so a guarded action
            // never runs before check-in.
            if (key.isNotCheckedIn) {
                DialogUserOneButton(
                    requireContext(),
                    LanguageUtils.getLocalizedText(
                        "myhotel_00_temp_01_main_09",
                        "\ud574\ub2f9 \uc11c\ube44\uc2a4\ub294 \ud638\ud154 \uccb4\ud06c\uc778 \uc774\ud6c4\n\uc0ac\uc6a9\ud558\uc2e4 \uc218 \uc788\ub294 \uc11c\ube44\uc2a4\uc785\ub2c8\ub2e4!"
                    ),
                ).show()
            } else {
                action()
            }
        }
    }

    /**
     * Reservation is memo first, payment second: the dialog's order button starts requestPayment,
     * and orderReserveFlow is launched only from the payment callback, with the memo and identity
     * serial and without the payment type.
     */
    internal fun orderReserve(concierge: Concierge2020) {
        BaseActivity.onCatch {
            DialogOrderAsk(
                requireContext(),
                this,
                1,
                orderHintString = concierge.order_hint ?: LanguageUtils.getLocalizedText("myhotel_03_smart_order_09_memo_02", null),
                onClickOrder = { memo ->
                    requestPayment(concierge) { _, identitySn ->
                        lifecycleScope.launch { orderReserveFlow(this@FragmentConciergeSub, concierge, memo, identitySn) }
                    }
                }
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast turns a missing argument into null, but a value of another type would
        // throw ClassCastException.
        category = arguments?.getSerializable("category") as ConciergeCategory2020?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the binding is stored before the root is
        // returned.
        return FragmentConciergeSubBinding.inflate(inflater, container, false)
            .also { this.binding = it }
            .root
    }

    /**
     * The payment sheet appears only when payment is enabled, the price is above zero and payment
     * is not skipped; otherwise onPaid gets ("NONE", 0) at once, so a price of 0 never opens a
     * payment screen.
     */
    internal fun requestPayment(concierge: Concierge2020, onPaid: (paymentType: String, identitySn: Int) -> Unit) {
        BaseActivity.onCatch {
            if(DoWhatAccessUtil.checkUsePayment() && concierge.price > 0 && DoWhatUserConstants.isPaymentSkipped().not()) {
                CommonGenericBottomSheet<OrderPayment>(
                    menu = MobilePayViewModel.getPaymentOptions(),
                    onBind = {
                        it.title
                    },
                    selectionCallback = {
                        when(it.type) {
                            "PG" -> {
                                // Card payment for the whole item: goods count and amount come
                                // from the item, and the goods name joins hotel and item names, so
                                // hotel "A" and item "B" give "A_B" (a null hotel prints "null").
                                // Its paid callback passes "PG" and the payment's identity serial.
                                DFragmentMobilePay(
                                    mViewModel = mobilePayViewModel,
                                    payRequest = OrderPayRequest(
                                        scheme = "ORDER",
                                        payMethod = MobilePayViewModel.PAYMENT_CARD,
                                        goodsCnt = concierge.count,
                                        goodsName = "${conciergeViewModel.myInfo.getHotel()?.hotel_name}_${concierge.concierge_name}",
                                        amt = concierge.price
                                    ),
                                    onOrderPaid = { identitySn ->
                                        onPaid(it.type, identitySn)
                                    }
                                ).show(parentFragmentManager, null)
                            }
                            "KAKAOPAY" -> {
                                // Kakao Pay is not handled here.
                            }
                            else -> {
                                // Any other option is treated as paid with identity serial 0;
                                // choosing "KAKAOPAY" never calls onPaid, so no order follows.
                                onPaid(it.type, 0)
                            }
                        }
                    }
                ).show(parentFragmentManager, null)
            } else {
                onPaid("NONE", 0)
            }
        }
    }

    fun initView(view: View) {
        BaseActivity.onCatch {
            // The !! requires the view to exist, so this must run between onCreateView and
            // onDestroyView.
            binding!!.recyclerViewItem.layoutManager = LinearLayoutManager(requireContext())
            disableItemChangeAnimations(binding!!.recyclerViewItem)
            // The callbacks are positional, so their order must match the adapter's constructor
            // parameters.
            adapter = AdapterConciergeItem(
                requireContext(),
                { concierge ->
                    guardOrderAction { orderReserve(concierge) }
                },
                { concierge ->
                    guardOrderAction(ReserveWithDeleteCallback(this, concierge))
                },
                { concierge ->
                    guardOrderAction(ReserveWithLoadingCallback(this, concierge))
                },
                {
                    // Even this callback goes through the check-in guard, so the green card opens
                    // only after check-in, over the list (closing the menu would take it along).
                    guardOrderAction(GreenCardCallback(this@FragmentConciergeSub))
                },
                {
                    guardOrderAction(ImmediateOrderCallback(this, it))
                },
                { concierge ->
                    guardOrderAction(ConciergeCartAddAction(this, concierge))
                },
                { concierge ->
                    cartViewModel.addConciergeItem(requireContext(), concierge, ConciergeStockCheckHandler(this, concierge))
                },
                {
                    // Decrements only from a positive count, so this callback never takes a count
                    // below zero.
                    if (it.count > 0) {
                        conciergeViewModel.changeItemCount(it, false)
                    }
                }
            )
            binding!!.recyclerViewItem.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseActivity.onCatch {
            initView(view)
            loadData()
            // Runs after initView, so the collector normally finds the adapter already set; any
            // list emitted while the adapter is null is not shown.
            BaseActivity.onCatch { initLiveData() }
        }
    }

    private fun loadData() {
        // Loading and collecting start in separate coroutines on the fragment's and its view's
        // lifecycles, so the order in which they run is not fixed.
        lifecycleScope.launchWhenCreated {
            // Hands the fragment itself to the package-level loadData overload.
            loadData(this@FragmentConciergeSub)
        }
    }

    private fun initLiveData() {
        // Tied to the view's lifecycle, so collection stops at onDestroyView and never pushes
        // lists into a released view; launchWhenCreated holds the block until the lifecycle
        // reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            conciergeViewModel.getItemList(category).collect(ConciergeListCollector(this@FragmentConciergeSub))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view hierarchy; any later binding!! would throw until onCreateView runs
        // again.
        binding = null
    }

    internal fun deleteClean(item: Concierge2020) {
        // Uses the fragment's scope rather than the view's, so the delete keeps running after the
        // view is destroyed while the fragment lives.
        lifecycleScope.launch {
            orderViewModel.deleteClean(item)
                .catch(flowErrorHandler())
                .collect {
                    // Each value the delete flow emits shows this localized message; errors go to
                    // flowErrorHandler instead.
                    showErrorToast(
                        LanguageUtils.getLocalizedText(
                            "myhotel_03_smart_order_04_reservation_04",
                            "\uc694\uccad\uc774 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4."
                        )
                    )
                }
        }
    }
}
