/*
 * Builds the main bottom navigation bar from an inflated binding and turns taps on its frames into
 * navigation, dialogs or door actions. The init block wires the tabs that need only the nav
 * controller. setupViewModel must then be called to hand over the shared view model, nav
 * controller and host fragment, to choose which frames show for the hotel mode and to mark the
 * current tab. Until that call the stored references are null, so most tap handlers do nothing.
 * Each handler catches its exceptions and logs them through ErrorLogger instead of passing them to
 * the caller.
 */
package mars.nomad.com.dowhatuser_common.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import ui.binding.BottomBarMainBinding
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import app.navigation.NavigationHelper

/**
 * The generated constructor overloads let the view be created from code or inflated from XML; all
 * wiring happens in init and setupViewModel.
 */
class LayoutBottomBarMain @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init. If inflation throws there, the property stays unassigned and every later
     * access throws, which the surrounding try blocks only log.
     */
    lateinit var binding: BottomBarMainBinding
    /**
     * These three fields stay null until setupViewModel runs, and handlers reach them with safe
     * calls, so taps before that call are ignored or only logged.
     */
    var sharedViewModel: UserSharedViewModel? = null
    var navController: NavController? = null
    var baseFragment: UserBaseFragment? = null

    init {
        try {
            binding = BottomBarMainBinding.inflate(LayoutInflater.from(context), this)
            addView(binding.root)

            // 기본값
            binding.promotionFrame.setViewGroupVisibleOrHidden(true)

        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

        // These handlers read the fields at tap time, not at registration, so they pick up the
        // references that setupViewModel sets later.
        try {
            // 홈버튼
            binding.mainFrame.setSafeOnClickListener {
                try {
                    // Each tab returns early when its frame is already selected, so tapping the
                    // current tab does not push the same destination again.
                    if (binding.mainFrame.isSelected) {
                        return@setSafeOnClickListener
                    }

                    navController?.apply {
                        // Room-key mode always opens the user home as a member. Otherwise a
                        // missing check-in leads to the home without check-in, and an existing one
                        // takes the member flag from the guest status; for example, isGuest() true
                        // gives isMember false.
                        if (DoWhatUserConstants.isRoomKeyMode()) {
                            NavigationHelper.navigateToHomeUser(navController!!, true)
                        } else {
                            val checkIn = sharedViewModel?.info?.checkIn
                            if (checkIn == null) {
                                NavigationHelper.navigateToHomeWithoutCheckIn(navController!!, null)
                            } else {
                                val isMember = (sharedViewModel?.info?.checkIn?.isGuest() == false)
                                NavigationHelper.navigateToHomeUser(navController!!, isMember)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 프로모션
            binding.promotionFrame.setSafeOnClickListener {
                try {
                    if (binding.promotionFrame.isSelected) {
                        return@setSafeOnClickListener
                    }

                    navController?.apply {
                        NavigationHelper.navigateToPromotion(navController!!)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 알림
            binding.alarmFrame.setSafeOnClickListener {
                try {
                    if (binding.alarmFrame.isSelected) {
                        return@setSafeOnClickListener
                    }

                    navController?.apply {
                        // The app identifier picks which alarm deep link is opened, and each
                        // navigate is wrapped so that a failing navigation is only logged.
                        if (DoWhatUserConstants.APP_IDENTIFY == "dowhatUser") {
                            try {
                                navController!!.navigate(Uri.parse("dowhatuser://fragmentUserAlarm"))
                            } catch (e: Exception) {
                                ErrorLogger.logError(e)
                            }
                        } else {
                            try {
                                navController!!.navigate(Uri.parse("dowhatuser://fragmentUserAlarmParas"))
                            } catch (e: Exception) {
                                ErrorLogger.logError(e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 마이페이지
            binding.myPageFrame.setSafeOnClickListener {
                try {
                    if (binding.myPageFrame.isSelected) {
                        return@setSafeOnClickListener
                    }

                    navController?.apply {
                        NavigationHelper.navigateToMore(navController!!)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 무인
            binding.untactFrame.setSafeOnClickListener {
                try {
                    if (binding.untactFrame.isSelected) {
                        return@setSafeOnClickListener
                    }

                    navController?.apply {
                        try {
                            // Unlike the other tabs, this one navigates through a deep-link
                            // request built from the URI, with no navigation options.
                            val request = NavDeepLinkRequest.Builder.fromUri(Uri.parse("dowhatuser://fragmentUntact")).build()
                            navigate(request, null)
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // The check-in tab is wired only in room-key mode, which is also the only mode in
            // which setMenuVisible sets the check-in frame's visibility.
            if (DoWhatUserConstants.isRoomKeyMode()) {
                // 체크인
                binding.checkInFrame.setSafeOnClickListener {
                    try {
                        // Needs setupViewModel first: with no view model the tap does nothing, and
                        // with no fragment the !! throws and the error is only logged.
                        sharedViewModel?.apply {
                            val navigationCheckIn = mINavigationCheckIn
                            navigationCheckIn.showFragment(this@LayoutBottomBarMain.baseFragment!!) {
                                // Clearing the home selection first lets the click from
                                // selectHomeTab get past the already-selected guard, so the bar
                                // navigates home when the check-in fragment invokes this callback.
                                binding.mainFrame.isSelected = false
                                selectHomeTab()
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Stores the references the init handlers read, applies visibility and selection, and
     * registers the handlers that need the fragment or view model. Those handlers capture the
     * passed parameters, not the fields, except where this@LayoutBottomBarMain is used.
     */
    fun setupViewModel(
        sharedViewModel: UserSharedViewModel,
        navController: NavController?,
        menuIndex: Int,
        hotelMode: Boolean,
        baseFragment: UserBaseFragment
    ) {
        try {
            this.sharedViewModel = sharedViewModel
            this.navController = navController
            this.baseFragment = baseFragment

            // Visibility is applied before selection. Both steps touch only the binding, so they
            // do not depend on the references stored above.
            setMenuVisible(hotelMode)
            setMenuSelected(menuIndex)

            binding.couponFrame.setSafeOnClickListener {
                try {
                    // A non-null dialogFragment in the shared view model blocks a second menu
                    // dialog from opening on top. The new dialog is stored there before it is
                    // shown.
                    if (sharedViewModel.dialogFragment != null) {
                        return@setSafeOnClickListener
                    }

                    sharedViewModel.setOrderCount(110)
                    sharedViewModel.dialogFragment =
                        DFragmentMenu(DoWhatMenu(tab = "COUPON"))
                    baseFragment.showDialogFragment(sharedViewModel.dialogFragment!!)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            binding.openDoorFrame.setSafeOnClickListener {
                try {
                    // Door opening is attempted only in room-key mode; in any other mode the tap
                    // does nothing.
                    if (DoWhatUserConstants.isRoomKeyMode()) {
                        this@LayoutBottomBarMain.sharedViewModel?.openWaffleDoorlock(true)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 체크아웃
            binding.checkOutFrame.setSafeOnClickListener {
                try {
                    // Checkout taps are ignored while checkout is disabled, which matches
                    // setMenuVisible hiding this frame in that case.
                    if (DoWhatUserConstants.isCheckoutEnabled().not()) {
                        return@setSafeOnClickListener
                    }

                    // Runs the permission lookup while the fragment is at least started. A failing
                    // flow still falls through to navigateToCheckout. Each emitted detail then
                    // decides, through useCheckout(), between checkout and a localized alert. A
                    // null view model means nothing happens.
                    baseFragment.lifecycleScope.launchWhenStarted {
                        this@LayoutBottomBarMain.sharedViewModel?.getRoomPermissionDetail()
                            ?.catch {
                                navigateToCheckout(this@LayoutBottomBarMain, baseFragment)
                            }
                            ?.collect {
                                val canUseCheckout = it.useCheckout() // 체크아웃 가능 여부
                                if (canUseCheckout) {
                                    navigateToCheckout(this@LayoutBottomBarMain, baseFragment)
                                } else {
                                    val message = LanguageUtils.getLocalizedText("botlang_1672889486991", null)
                                    DialogAlert(baseFragment.requireContext(), message).show()
                                }
                            }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // 키쉐어
            binding.keyShareFrame.setSafeOnClickListener {
                try {
                    if (DoWhatUserConstants.isRoomKeyMode().not()) {
                        return@setSafeOnClickListener
                    }

                    // Key share needs baseFragment to be set; the !! throws, and the click is only
                    // logged, if the childFragmentManager result is null.
                    sharedViewModel.mINavigationSmartKey
                        .attachFragmentManager(this@LayoutBottomBarMain.baseFragment?.childFragmentManager!!)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }

            // In room-key mode the key-share frame's visibility follows every value that
            // masterStateView emits. Collection runs while the fragment is resumed and is
            // suspended otherwise. A null view model or flow means nothing is collected.
            if (DoWhatUserConstants.isRoomKeyMode()) {
                baseFragment.lifecycleScope.launchWhenResumed {
                    try {
                        this@LayoutBottomBarMain.sharedViewModel?.masterStateView?.collect {
                            try {
                                binding.keyShareFrame.setViewGroupVisibility(it)
                            } catch (e: Exception) {
                                ErrorLogger.logError(e)
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun setMenuVisible(hotelMode: Boolean) {
        try {
            ErrorLogger.logInfo("[20230324] hotel mode : $hotelMode")

            // Outside room-key mode, promotion shows only without hotel mode, untact and coupon
            // show only with it, and every label is shown. In room-key mode only the check-in,
            // check-out and door frames are set. Example: room-key mode, hotelMode true and
            // checkout disabled give check-in hidden, check-out hidden and door shown.
            if (DoWhatUserConstants.isRoomKeyMode().not()) {
                binding.promotionFrame.setViewGroupVisibleOrHidden(hotelMode.not())
                binding.untactFrame.setViewGroupVisibleOrHidden(hotelMode)
                binding.couponFrame.setViewGroupVisibleOrHidden(hotelMode)

                binding.promotionText.setViewVisibleOrHidden(true)
                binding.hotelText.setViewVisibleOrHidden(true)
                binding.untactText.setViewVisibleOrHidden(true)
                binding.couponText.setViewVisibleOrHidden(true)
                binding.alarmText.setViewVisibleOrHidden(true)
                binding.myPageText.setViewVisibleOrHidden(true)
            } else {
                binding.checkInFrame.setViewGroupVisibleOrHidden(hotelMode.not())
                binding.checkOutFrame.setViewGroupVisibleOrHidden(hotelMode && DoWhatUserConstants.isCheckoutEnabled())
                binding.openDoorFrame.setViewGroupVisibleOrHidden(hotelMode)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Maps a menu index to the highlighted tab: 0 and 1 both mean home, 3 promotion, 4 alarm, 5 my
     * page, 6 untact, 7 coupon and 8 check-in. Any other value, such as 2, selects nothing. A
     * selected frame also blocks its own tap handler.
     */
    private fun setMenuSelected(menuIndex: Int) {
        try {
            binding.mainFrame.isSelected = menuIndex == 0 || menuIndex == 1
            binding.promotionFrame.isSelected = menuIndex == 3
            binding.alarmFrame.isSelected = menuIndex == 4
            binding.myPageFrame.isSelected = menuIndex == 5
            binding.untactFrame.isSelected = menuIndex == 6
            binding.couponFrame.isSelected = menuIndex == 7
            binding.checkInFrame.isSelected = menuIndex == 8

            // The chosen tab's label is fully opaque and the others are dimmed to half. For
            // example, menuIndex 4 gives alarmText alpha 1 and the other five labels 0.5. Index 8
            // dims all six labels, since no check-in label is set here.
            binding.promotionText.alpha = if (menuIndex == 3) 1f else 0.5f
            binding.hotelText.alpha = if (menuIndex == 0 || menuIndex == 1) 1f else 0.5f
            binding.untactText.alpha = if (menuIndex == 6) 1f else 0.5f
            binding.couponText.alpha = if (menuIndex == 7) 1f else 0.5f
            binding.alarmText.alpha = if (menuIndex == 4) 1f else 0.5f
            binding.myPageText.alpha = if (menuIndex == 5) 1f else 0.5f
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /** The bar is read out under the hotel's name. */
    fun setHotel(hotel: mars.nomad.com.dowhatuser_common.db.HotelData2020?) { contentDescription = hotel?.hotel_name }

    /**
     * Triggers the home tab's click handler and then highlights home. The handler navigates only
     * if mainFrame is not already selected, which is why the check-in callback clears that
     * selection first.
     */
    fun selectHomeTab() {
        try {
            binding.mainFrame.performClick()
            setMenuSelected(1)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    companion object {

        /**
         * Shared by both checkout paths. The checkout dialog is shown only when the stored info
         * says checkout is today. A missing view model or info counts as not today and leads to
         * the one-button message instead.
         */
        private fun navigateToCheckout(bottomBarMain: LayoutBottomBarMain, baseFragment: UserBaseFragment) {
            val canCheckout = bottomBarMain.sharedViewModel?.info?.isCheckOutToday() ?: false

            if (canCheckout) {
                val checkout = bottomBarMain.sharedViewModel?.mINavigationCheckout?.checkoutFragment
                baseFragment.showDialogFragment(checkout!!)
            } else {
                val message = LanguageUtils.getLocalizedText(
                    "myhotel_17_selfcheckout_error_01",
                    "체크아웃 날짜가 아닙니다.\n얼리 체크아웃은 프론트에 방문해주시기 바랍니다."
                )
                DialogUserOneButton(baseFragment.requireContext(), message).show()
            }
        }
    }
}
