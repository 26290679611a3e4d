/*
 * Hosts a full-screen menu dialog whose inner content follows the integer state emitted by the
 * shared view model's orderCountStateView. Each state is mapped to a child fragment and to a
 * top-bar title. Only when both exist is the fragment swapped into frameLayoutInside and the title
 * updated; otherwise a toast is shown. The top-bar back button, the back press and close requests
 * from the event view model each either dismiss this dialog or step the shared view model back one
 * menu. The binding is valid only between onCreateView and onDestroyView.
 */
package mars.nomad.com.dowhatuser_common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import ui.binding.MenuFragmentBinding
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserEventViewModel
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import logging.ErrorLogger

/**
 * The menu passed in is used only for its tab text in the top bar, and a null tab becomes an empty
 * string.
 */
class DFragmentMenu(private val menu: DoWhatMenu): BaseDialogFragment(2) {
    private var _binding: MenuFragmentBinding? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    private val vm by sharedViewModel<UserSharedViewModel>()
    private val evm by sharedViewModel<UserEventViewModel>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        _binding = MenuFragmentBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding.frameLayoutRoot, binding.layoutTopbar)
            setTopMargin(0, binding.frameLayoutContainer)

            // This call has its own try, so a failure here is logged without skipping the listener
            // and flow setup below. A failure can come from the cast of parentFragment, which
            // throws if it is null or not a BaseFragment.
            try { binding.layoutTopbar.initLayout(vm, parentFragment as BaseFragment, menu.tab ?: "") } catch (e: Exception) { ErrorLogger.e(e) }

            setupListeners()
            initLiveData()
        } catch (e: Exception) { ErrorLogger.e(e) }
    }

    override fun onDestroyView() {
        // Clears the view model's dialogFragment before teardown. _binding is nulled only after
        // super.onDestroyView has run.
        vm.dialogFragment = null
        super.onDestroyView()
        _binding = null
    }

    private fun setupListeners() {
        try {
            binding.layoutTopbar.setOnBackClickListener { onBackClick() }
            setBackPressListener { onBackClick(); return@setBackPressListener true }
            binding.layoutTopbar.setOnOrderClickListener { navigateToOrderFragment() }
            // The root layout's close action is handed the onCloseAction value.
            binding.frameLayoutRoot.mCloseAction = onCloseAction
        } catch (e: Exception) { ErrorLogger.e(e) }
    }

    private fun onBackClick() {
        // The parity of the current state chooses the action. An even state such as 100 or 104
        // dismisses the dialog. An odd state such as 101 or 105 calls backToPrevMenu instead.
        if (vm.orderCountStateView.value % 2 == 0) {
            dismiss()
        } else {
            vm.backToPrevMenu()
        }
    }

    private fun navigateToOrderFragment() {
        // The order history is shown through this dialog's childFragmentManager, so it is attached
        // to this dialog rather than to its parent.
        vm.mINavigationOrder.getOrderHistoryFragment().show(childFragmentManager, null)
    }

    private fun initLiveData() {
        try {
            lifecycleScope.launchWhenStarted {
                vm.orderCountStateView.collect { state ->
                    val frag = when(state) {
                        100 -> vm.mNavigationManual.manualCategoryFragment
                        101 -> vm.mNavigationManual.manualItemFragment
                        102 -> vm.mINavigationConcierge.getConciergeFragment(vm.orderParam)
                        103 -> vm.mNavigationTour.tourItemFragment
                        104 -> vm.mNavigationRoomService.roomServiceCategoryFragment
                        105 -> vm.mINavigationRestaurant.restaurantItemFragment
                        106 -> vm.mNavigationTour.tourCategoryFragment
                        107 -> vm.mNavigationRoomService.roomServiceListFragment
                        108 -> vm.mINavigationRestaurant.restaurantCategoryFragment
                        110 -> vm.mNavigationCoupon.baseFragment
                        112 -> vm.mNavigationVehicle.vehicleFragment
                        118 -> vm.mINavigationFacilityReservation.facilityReservationRoot
                        else -> null
                    }

                    val topBarTitle = when(state) {
                        100,
                        101 -> "MANUAL"
                        102 -> "ORDER"
                        103,
                        106 -> "TOUR"
                        104,
                        107 -> "ROOMSERVICE"
                        105,
                        108 -> "RESTAURANT"
                        110 -> "COUPON"
                        112 -> "TRAFFIC"
                        118 -> "OUTLET"
                        else -> null
                    }

                    if (frag != null && topBarTitle != null) {
                        childFragmentManager.beginTransaction()
                            .replace(R.id.frameLayoutInside, frag)
                            .commit()
                        binding.layoutTopbar.updateTitle(topBarTitle)

                        // If the title view is selected, the top-bar menu is hidden once the
                        // content is switched.
                        if(binding.layoutTopbar.binding.titleText.isSelected) {
                            binding.layoutTopbar.hideMenu()
                        }

                        if(DoWhatUserConstants.isHomeButtonEnabled()) {

                            // The home icon shows only for states 101, 103 and 105, and only when
                            // the home button is enabled. Its click dismisses the whole dialog
                            // rather than stepping back.
                            when(state) {
                                101,
                                103,
                                105 -> {
                                    binding.layoutTopbar.setHomeIconVisibility(true)
                                }
                                else -> {
                                    binding.layoutTopbar.setHomeIconVisibility(false)
                                }
                            }

                            binding.layoutTopbar.setOnHomeClickListener {
                                dismiss()
                            }
                        }
                    } else {
                        // Reached for any state missing from either table, so an unmapped state
                        // leaves the current content in place.
                        ErrorLogger.toast(context, "준비중입니다.")
                    }
                }
            }

            lifecycleScope.launchWhenCreated {
                // A count of 0 hides the badge, and any other value such as 3 shows it with the
                // text "3". This collector starts at CREATED, unlike the other collectors, which
                // start at STARTED.
                vm.orderCountFlowView.collect { count ->
                    binding.layoutTopbar.binding.countText.setViewVisibleOrHidden(count != 0)
                    binding.layoutTopbar.binding.countText.text = count.toString()
                }
            }

            lifecycleScope.launchWhenStarted {
                evm.closeMenuFlow.collect { canClose ->
                    if(canClose) {
                        // The close flag is reset to false before dismissing, so the same request
                        // is not acted on twice.
                        evm.changeCloseMenuState(false)
                        dismiss()
                    }
                }
            }

            lifecycleScope.launchWhenStarted {
                evm.swipeDismissFlow.collect { canClose ->
                    try {
                        ErrorLogger.i("[20230713] canClose : $canClose")
                        // Whether the root layout can be swiped away follows each value of
                        // swipeDismissFlow. Errors are logged per value, so collection keeps
                        // running.
                        binding.frameLayoutRoot.exitEnabled = canClose
                    } catch (e: Exception) { ErrorLogger.e(e) }
                }
            }
        } catch (e: Exception) { ErrorLogger.e(e) }
    }
}
