/*
 * Builds the "more" screen. It inflates a view binding, then shows or hides menu rows based on the
 * build type, stamp access and the stored auto-login record. Each row is wired to a dialog, bottom
 * sheet, navigation call or external intent. onViewCreated sets the order: base view and status
 * bar setup, visibility, click handlers, then coroutines on the view lifecycle that collect theme
 * colour, login state and stamp info. setupVisibility, setEvent and the dark-mode lines reach the
 * binding through binding?., so they do nothing once onDestroyView clears it. A StampPushEvent
 * triggers a fresh stamp load.
 */
package mars.nomad.com.dowhatuser_more.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper
import callback.ClickCallback
import com.torbezo.mars.dowhatuser_stamp.ui.presentation.StampViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.mars.dowhatuser_stamp.ui.DFragmentStamp
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.db.AutoLoginInfo
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.dowhatuser_common.dialog.DialogNoticeModPopup
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.event.StampPushEvent
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_lostfound.ui.DFragmentLostFoundMain
import mars.nomad.com.dowhatuser_more.ui.presentation.MoreViewModel
import mars.nomad.com.dowhatuser_mytrip.ui.DFragmentMyTripMain
import mars.nomad.com.global.db.UiMode
import mars.nomad.com.l4_dialog.NsAlertDialog
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem
import mars.nomad.com.l4_dialog.generic.CommonSelectiveBottomSheet
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import pi.FragmentMoreBinding
import org.greenrobot.eventbus.Subscribe as EventBusSubscribe

/**
 * Most click handlers in setEvent wrap their body in try/catch, so an exception from one action is
 * dropped and the other listeners stay registered.
 */
class FragmentMore : UserBaseFragment() {

    /**
     * Koin resolves this view model lazily on first access and scopes it to this fragment.
     */
    val viewModel: MoreViewModel by viewModel()
    /**
     * This holds a Lazy, not the view model itself, so callers read .value. The factory is invoked
     * only on that first read, and its result is cast, so a result of another type throws
     * ClassCastException there.
     */
    val stampViewModel = lazy { FragmentMoreStampViewModelFactory(this, null, null)() as StampViewModel }
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentMoreBinding? = null
    /**
     * Kept so that loadData can cancel the previous login-state collector before starting a new
     * one.
     */
    private var loginStateJob: Job? = null

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentMoreBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    /**
     * All of the visibility rules are applied inside one try block, so an exception stops the rows
     * after it from being updated.
     */
    fun setupVisibility(view: View) {
        try {
            binding?.apply {
                registerBottomBarLayout(layoutBottomBar, 5)
                linearLayoutLostAndFound.setViewGroupVisibleOrHidden(true)
                linearLayoutNotice.setViewGroupVisibleOrHidden(false)

                // In a limited build this row is left untouched, so it keeps whatever visibility
                // the layout gives it.
                if (!DoWhatUserConstants.isLimitedBuild()) {
                    linearLayoutReviewApp.setViewGroupVisibleOrHidden(true)
                }
                if (!DoWhatUserConstants.isLimitedBuild()) {
                    // The row shows only when stamps are enabled and a stored login record has
                    // loginId different from sessionId. For example, loginId "a" with sessionId
                    // "b" gives true; equal ids give false; no record gives null, which is not ==
                    // true, so false; an exception also gives false.
                    linearLayoutStamp.setViewGroupVisibleOrHidden(DoWhatAccessUtil.checkUseStamp() && try {
                        AutoLoginInfo.findFirst()?.run { loginId != sessionId == true } == true
                    } catch (ex: Exception) {
                        false
                    })
                }
                // Visible in a normal build and hidden in a limited one.
                linearLayoutRoomServiceReview.setViewGroupVisibleOrHidden(!DoWhatUserConstants.isLimitedBuild())
                linearLayoutHotelMode.setViewGroupVisibleOrHidden(true)
                // Uses setViewGroupVisibility rather than setViewGroupVisibleOrHidden; the debug
                // checkout handler further down stays registered even while the row is hidden.
                linearLayoutDebugCheckout.setViewGroupVisibility(false)

            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Must run after onCreateView has set binding, otherwise binding?.apply skips every listener.
     */
    fun setEvent() {
        try {
            binding?.apply {
                linearLayoutNonMember.setSafeOnClickListener {
                    try {
                        // MoreRefreshCallback is handed to the login flow so that it can refresh
                        // this fragment afterwards.
                        viewModel.iNavigationLogin.showLogin(this@FragmentMore, MoreRefreshCallback(this@FragmentMore))
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutStamp.setSafeOnClickListener {
                    try {
                        DFragmentStamp().show(childFragmentManager, null)
                    } catch (ex: Exception) {
                    }
                }

                cardViewMyTrip.setSafeOnClickListener {
                    try {
                        // A limited build loads the trip list in the fragment's own lifecycleScope
                        // once it is STARTED; a normal build opens the trip dialog instead.
                        if (DoWhatUserConstants.isLimitedBuild()) {
                            lifecycleScope.launchWhenStarted { loadMyTripList() }
                        } else {
                            DFragmentMyTripMain(MyTripRefreshCallback(this@FragmentMore)).show(childFragmentManager, null)
                        }
                    } catch (ex: Exception) {
                    }
                }

                cardViewMyCoupon.setSafeOnClickListener {
                    try {
                        viewModel.iNavigationCoupon.bindFragmentManager(childFragmentManager)
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutReviewApp.setSafeOnClickListener {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=${requireActivity().packageName}")
                        requireActivity().startActivity(intent)

                    } catch (ex: Exception) {
                        showDialog(DFragmentWebView("", "market://details?id=${requireActivity().packageName}"))
                    }
                }

                textViewUserName.setSafeOnClickListener {
                    try {
                        viewModel.iNavigationLogin.showLoginManage(this@FragmentMore, SettingsRefreshCallback(this@FragmentMore))
                    } catch (ex: Exception) {
                    }
                }


                linearLayoutDarkMode.setSafeOnClickListener {
                    try {
                        // The selected state is flipped first, then the stored mode is reversed
                        // and read back, so setDefaultNightMode applies the new value rather than
                        // the old one.
                        linearLayoutDarkMode.isSelected = !linearLayoutDarkMode.isSelected
                        UiMode.findOrCreate().reverse()
                        AppCompatDelegate.setDefaultNightMode(if (UiMode.findOrCreate().isDarkMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutNotice.setSafeOnClickListener {
                    try {
                        // The title's "/" is padded to " / ". The URL is built from the server
                        // base address plus company seq, auth code, display language and the
                        // client token as query parameters.
                        showDialog(DFragmentWebView(LanguageUtils.getLocalizedText("myhotel_11_mypage_01_login_06", "공지사항/이벤트").replace("/", " / "), "${viewModel.mApi.serverInfo.was}/m/notice_list?companySeq=${viewModel.myInfo.companySeq}&authCode=${viewModel.myInfo.authCode}&langType=${LanguageUtils.getLanguageDisplayName(null)}&token=${viewModel.mApi.clientProvider.token}"))
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutQnA.setSafeOnClickListener {
                    try {
                        // Uses the same notice_list URL and query parameters as the notice row;
                        // only the localized title differs.
                        showDialog(DFragmentWebView(LanguageUtils.getLocalizedText("myhotel_11_mypage_01_login_07", "Q&A"), "${viewModel.mApi.serverInfo.was}/m/notice_list?companySeq=${viewModel.myInfo.companySeq}&authCode=${viewModel.myInfo.authCode}&langType=${LanguageUtils.getLanguageDisplayName(null)}&token=${viewModel.mApi.clientProvider.token}"))
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutLangAndCurrency.setSafeOnClickListener {
                    try {

                        // Each language becomes a SelectiveItem, and only the entry whose langCode
                        // equals the current code is marked selected. With current code "en", just
                        // the "en" entry starts checked.
                        val codeMappingByCurrentLanguage = MyLanguage.getLanguageCode()
                        val languageItemList = MyLanguage.getLanguageList().map {
                            SelectiveItem(it.langName, codeMappingByCurrentLanguage == it.langCode, it.langCode)
                        }
                        // The choice is applied through LanguageSelectCallback after the confirm
                        // button. The isChestertons flag follows the limited-build check.
                        CommonSelectiveBottomSheet(
                            languageItemList,
                            LanguageSelectCallback(this@FragmentMore),
                            confirmByButton = true,
                            confirmText = LanguageUtils.getLocalizedText("common_ok_01", null),
                            cancelText = LanguageUtils.getLocalizedText("common_cancel_01", null),
                            isChestertons = DoWhatUserConstants.isLimitedBuild()
                        ).show(childFragmentManager, null)
                    } catch (ex: Exception) {
                    }
                }

                frameLayoutSetting.setSafeOnClickListener {
                    try {
                        // Opens the settings dialog with separate callbacks for confirming and
                        // cancelling logout.
                        showDialog(DFragmentUserSetting(LogoutConfirmCallback(this@FragmentMore), LogoutCancelCallback(this@FragmentMore)))
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutLostAndFound.setSafeOnClickListener {
                    try {
                        DFragmentLostFoundMain().show(childFragmentManager, null)
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutParking.setSafeOnClickListener{
                    // Unlike most rows, this handler has no try/catch, so an exception here
                    // propagates.
                    getSharedViewModel().mNavigationParking.showFragments(childFragmentManager)
                }

                linearLayoutHotelMode.setSafeOnClickListener {
                    // With no value in the shared info there is nothing to log against, so the
                    // user is asked to check in first. Otherwise the tag is logged with the
                    // inverse of the toggle's current selected state.
                    if (getSharedViewModel().info.getCheckIn() == null) {
                        NsAlertDialog.showTwoChoiceDialog(
                            requireContext(),
                            LanguageUtils.getLocalizedText("mypage_02_checkin", null),
                            LanguageUtils.getLocalizedText("common_ok_01", "확인"),
                            LanguageUtils.getLocalizedText("common_cancel_01", "취소"),
                            ClickCallback { NavigationHelper.navigateToCheckIn(findNavController(), null, 6) }
                        )
                    } else {
                        getSharedViewModel().logAndSetFlag(message = !viewModeToggle.isSelected)
                    }
                }

                textViewMode.setSafeOnClickListener {
                    // The title and body keys are picked by the toggle state: the first key of
                    // each pair when it is not selected, the second when it is. No try/catch
                    // surrounds it.
                    DialogNoticeModPopup(
                        requireContext(),
                        LanguageUtils.getLocalizedText(
                            if (!viewModeToggle.isSelected) {
                                "botlang_1671772834257"
                            } else {
                                "botlang_1671772863927"
                            }, null
                        ),
                        LanguageUtils.getLocalizedText(
                            if (!viewModeToggle.isSelected) {
                                "botlang_1671772905921"
                            } else {
                                "botlang_1671772884446"
                            }, null
                        )
                    ).show()
                }
                imageViewProfile.setSafeOnClickListener {
                    try {
                        // FragmentMoreSetEventLambda is passed as the callback for when the
                        // profile change completes.
                        viewModel.iNavigationLogin.showChangeProfile(this@FragmentMore, FragmentMoreSetEventLambda(this@FragmentMore))
                    } catch (ex: Exception) {
                    }
                }

                linearLayoutDebugCheckout.setSafeOnClickListener {
                    try {
                        // The stored session is cleared before finishAffinity closes this activity
                        // and the ones below it in the task that share its affinity.
                        viewModel.myInfo.clearSession()
                        requireActivity().finishAffinity()
                    } catch (ex: Exception) {
                    }
                }

            }
        } catch (ex: Exception) {

        }
    }

    /**
     * setupVisibility and setEvent run before any coroutine starts, so the rows and listeners
     * exist before the collectors first update the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setupBaseView()
            setLightStatusBar(false)
            // The status bar uses the beige colour when the beige theme is on and white otherwise,
            // with dark status bar icons turned off.
            setStatusBarColor(if (DoWhatUserConstants.usesBeigeTheme()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorf6f1ea else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            setupVisibility(view)
            setEvent()

            // launchWhenCreated waits until the lifecycle is at least CREATED and pauses below it.
            // It runs once per call and does not repeat, and ends with the view it writes to.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                collectThemeColor()
            }

            try {
                // The dark-mode row is hidden, but its selected state is still synced to the
                // stored mode so that a toggle stays consistent with UiMode.
                binding?.linearLayoutDarkMode?.setViewGroupVisibility(false)
                binding?.linearLayoutDarkMode?.isSelected = UiMode.findOrCreate().isDarkMode()
            } catch (ex: Exception) {
            }
            loadData()

            // The stamp count ends with the view it writes to.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                loadStampInfo()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Delivered on the main thread. Reading viewLifecycleOwner throws IllegalStateException when
     * there is no view; the catch swallows it, so an event arriving without a view is ignored.
     */
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onStampPushEvent(event: StampPushEvent) {
        try {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                loadStampInfo()
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Safe to call repeatedly, since each call replaces loginStateJob with a new coroutine on the
     * view lifecycle scope.
     */
    fun loadData() {
        try {
            loginStateJob?.cancel()
            loginStateJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Each time the lifecycle reaches RESUMED the block runs again, and it is
                // cancelled when the lifecycle drops below RESUMED. So the data reloads on every
                // return to this screen, not only once. Because loadData is also passed as the
                // dismiss callback of DFragmentMyTripMain, every call first cancels the previous
                // collector before starting a new coroutine.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    collectLoginState()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Dropping the binding releases the view references; listener lambdas still hold the old
     * binding, but they can no longer fire once the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
