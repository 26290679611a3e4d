/*
 * Hosts the app's navigation graph and routes every outside entry point into it: launch, deep-link
 * intents, push intents and activity results. Startup runs in two stages. onCreate loads the
 * stored UI mode and login user, then waits for a global layout pass. The listener then runs
 * onReady, which refreshes the notification channel, observes splash state and starts collectors
 * before splashCheck begins. Splash state then decides between auto login, the post-login work and
 * the login screen. Scheme hosts map to menu, door lock, check-in and checkout flows; an attached
 * auth code is first sent through checkInAsUser.
 */
package com.torbezo.mars.dowhat2020

import login.LoginInterface as ActivityResultHandler
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import storage.StoragePaths
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_preview.p0_preview.FragmentPreview
import com.torbezo.dowhatuser_promotion.p0_main.FragmentPromotion
import com.torbezo.dowhatuser_smartkey.p0_doorlock.DFragmentDoorLock
import com.torbezo.mars.dowhat2020.databinding.ActivityRootBinding
import com.torbezo.mars.dowhat2020.presentation.RootViewModel
import com.torbezo.mars.dowhatuser_evaluate.DFragmentEvaluate
import com.torbezo.mars.dowhatuser_stamp.ui.DFragmentStamp
import com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case.BaseUseCaseWithTwo
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger.LogSink
import mars.nomad.com.a1_init.p0_splash.presentation.SplashViewModel
import mars.nomad.com.a1_init.p1_login.FragmentLogin
import mars.nomad.com.a1_init.p1_login.presentation.LoginViewModel
import mars.nomad.com.dowhatuser_alarm.FragmentUserAlarm
import mars.nomad.com.dowhatuser_checkin.DFragmentCheckIn
import mars.nomad.com.dowhatuser_common.db.DoWhatMenu
import mars.nomad.com.dowhatuser_common.dialog.DFragmentMenu
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButton
import mars.nomad.com.dowhatuser_common.dialog.UserEmergencyDialog
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_more.ui.FragmentMore
import mars.nomad.com.global.db.ChannelId
import mars.nomad.com.global.db.Push
import mars.nomad.com.global.db.UiMode
import mars.nomad.com.l2_baseview.BaseActivity
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l2_baseview.StatusBarHeightListener
import mars.nomad.com.l2_baseview.StringResultObserver
import app.navigation.NavigationHelper
import callback.ClickCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent

/**
 * Implements KoinComponent, so view models come from Koin's viewModel() delegates and the result
 * handler from inject(); each is resolved lazily on first access.
 */
class ActivityRoot : BaseActivity(), KoinComponent {

    val rootViewModel: RootViewModel by viewModel()
    val loginViewModel: LoginViewModel by viewModel()
    val splashViewModel: SplashViewModel by viewModel()
    val userSharedViewModel: UserSharedViewModel by viewModel()
    val activityResultHandler: ActivityResultHandler by inject()
    /**
     * lazy runs the provider once, on the first read of value, and caches what it returns; until
     * then no instance exists.
     */
    val navViewModel: Lazy<ViewModel> = lazy(CouponViewModelProvider(this, null, null))
    val smartKeyViewModel: Lazy<ViewModel> = lazy(SmartKeyViewModelProvider(this, null, null))

    private lateinit var binding: ActivityRootBinding
    /**
     * Holds the dark-mode flag from the stored UiMode at creation. onConfigurationChanged compares
     * against it, so the navigation graph is refreshed only when that stored flag has changed.
     */
    private var isDarkMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before inflation, so the inflated views pick
        // it up.
        setTheme(R.style.AppTheme)
        // Passing null instead of savedInstanceState means fragment state saved by the framework
        // is not restored, and the navigation graph starts from its start destination again.
        super.onCreate(null)

        binding = ActivityRootBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // UiMode 최초 생성
        try {
            // If this throws, the exception is only logged and isDarkMode keeps its default of
            // false.
            val info = UiMode.findOrCreate()
            isDarkMode = info.isDarkMode()
            userSharedViewModel.info.loadLoginUser()
        } catch (e: Exception) {
            LogSink.nex(e)
        }

        val layout = binding.layoutRoot

        // Typed (Unit) -> Unit to fit the StatusBarHeightListener callback. It runs from that
        // listener after a layout pass, not directly from onCreate.
        val onReady: (Unit) -> Unit = {
            /**
             * Notification Channel 이 버전업 되어야 할 경우
             */
            try {
                val info = ChannelId.findOrCreate(this@ActivityRoot)

                // The stored channel version is compared with the current app version code. For
                // example, a stored 41 against an app at 42 takes this branch.
                if (info.version != appVersionCode(this@ActivityRoot)) {
                    LogSink.debug("UPDATE_CHANNEL_ID_VERSION_${info.version}_APP_${appVersionCode(this@ActivityRoot)}")

                    // The new id is the current time in milliseconds, so it differs from any
                    // earlier id. Saving the version with it means this branch runs again only
                    // after the next version code change.
                    info.channelId = System.currentTimeMillis().toString()
                    info.version = appVersionCode(this@ActivityRoot)
                    info.save()
                }
            } catch (e: Exception) {
                LogSink.nex(e)
            }

            try {
                // A Push with the value "noti" is sent through pushUtil before PushHandler
                // subscribes further down.
                rootViewModel.pushUtil.produceEvent(Push("noti"))
            } catch (e: Exception) {
                LogSink.nex(e)
            }

            /**
             * 각 뷰모델과 작업
             */
            try {
                // The activity is the lifecycle owner, so handleSplashState runs only while the
                // activity is at least started, and the observer is removed on destroy.
                splashViewModel.state.observe(this@ActivityRoot) { handleSplashState(it) }

                // launchWhenStarted suspends the block whenever the activity drops below STARTED
                // and resumes it on return. The block is cancelled when the lifecycle is
                // destroyed.
                lifecycleScope.launchWhenStarted { autoReplaceLocalLanguageTextKey() }

                lifecycleScope.launchWhenStarted { loadUiText() }

                // 로그아웃 이벤트
                userSharedViewModel.subscribeEvent(
                    UserSharedViewModel.SharedEvent.LogoutEvent
                ) { restartApp() }

                // Partner state and event collectors are started only when isPartnerGroupApp is
                // true.
                if (DoWhatUserConstants.isPartnerGroupApp()) {
                    lifecycleScope.launchWhenStarted { collectPartnerState() }
                    lifecycleScope.launchWhenStarted { collectPartnerEvent() }
                }

                rootViewModel.pushUtil.subscribeEvent(PushHandler(this@ActivityRoot))

                // splashCheck is launched last, after the observer above is registered, so the
                // state it produces reaches handleSplashState. It waits until the activity is
                // resumed.
                lifecycleScope.launchWhenResumed {
                    splashViewModel.splashCheck()
                }
            } catch (e: Exception) {
                LogSink.nex(e)
            }
        }

        /**
         * StatusBarHeight 측정 후, 각 뷰모델과 작업 onReady 로 실행되도록 셋팅
         */
        try {
            setLightStatusBar(false)
            // The listener stays attached to the tree observer. What it measures and when it calls
            // onReady are decided inside StatusBarHeightListener.
            layout.viewTreeObserver.addOnGlobalLayoutListener(
                StatusBarHeightListener(layout, this, onReady)
            )
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * Guest data, the session and the key-exchange state are cleared before super.onDestroy on
     * every destroy. A failure in any of them is logged, and the steps after it are skipped.
     */
    override fun onDestroy() {
        try {
            rootViewModel.myInfo.clearGuestData()
            rootViewModel.myInfo.clearSession()
            rootViewModel.userNetworkController.clearKeyExchangeState()
        } catch (e: Exception) {
            LogSink.nex(e)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // The flag becomes true in onResume but false only in onStop, so a paused but still
            // visible activity still counts as foreground.
            StoragePaths.isForeground = true
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    override fun onStop() {
        try {
            StoragePaths.isForeground = false
        } catch (e: Exception) {
            LogSink.nex(e)
        }
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            // The stored preference is re-read on each configuration change. The new
            // configuration's night bits are checked only when that preference differs from the
            // cached flag.
            val info = UiMode.findOrCreate()
            val newUiMode = info.isDarkMode()
            if (newUiMode != isDarkMode) {
                isDarkMode = newUiMode

                // UI_MODE_NIGHT_UNDEFINED matches neither branch. In that case only the cached
                // flag is updated and nothing is refreshed.
                when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        LogSink.ddd { "ACTIVITY_ROOT_UI_MODE_NIGHT_YES" }
                        NavigationHelper.refresh(getNavController())
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {
                        LogSink.ddd { "ACTIVITY_ROOT_UI_MODE_NIGHT_NO" }
                        NavigationHelper.refresh(getNavController())
                    }
                }
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * getIntent() is not replaced here, so later reads of intent still see the launch intent
     * unless handleSchemeIntent has cleared it. A null intent makes the !! below throw; the catch
     * logs it, and notifyPush is skipped.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        try {
            LogSink.ddd { "Root - onNewIntent" }

            /**
             * App Link Or Push Url 처리하는 부분
             */
            handleSchemeIntent(intent!!)

            /**
             * Push 처리하는 부분
             */
            notifyPush(intent)
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * Acts only on ACTION_VIEW intents. A missing data Uri returns before setIntent(null), so in
     * that case the stored intent is kept.
     */
    fun handleSchemeIntent(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            if (uri == null) {
                LogSink.ddd { "[SCHEME] data is null" }
                return
            }

            if (uri.scheme == "dowhat" && uri.host == "action") {
                uri.getQueryParameter("authCode")?.let { authCode ->
                    LogSink.debug("[SCHEME] ${uri.scheme} authCode received")
                    lifecycleScope.launchWhenResumed {
                        userSharedViewModel.checkInCode.emit(authCode)
                    }
                }
            } else if (uri.scheme == "dowhatpartner") {
                LogSink.debug("[ActivityRoot] custom scheme partner : ${uri.host}")

                when (uri.host) {
                    "manual" -> openMenuWithScheme(100, "MANUAL", uri)
                    "coupon" -> openMenuWithScheme(110, "COUPON", uri)
                    "smartorder" -> openMenuWithScheme(102, "ORDER", uri)
                    "doorlock", "keyshare" -> openDoorlockScheme(uri)
                    "selfcheckin" -> {
                        // A missing parameter becomes an empty string, so the dialog is still
                        // shown.
                        val resvNo = uri.getQueryParameter("resvNo").orEmpty()
                        val checkinAuth = uri.getQueryParameter("checkinAuth").orEmpty()
                        try {
                            userSharedViewModel.mINavigationCheckIn.showDialog(
                                this,
                                resvNo,
                                checkinAuth
                            ) { _: Any? ->
                                try {
                                    // After the check-in dialog reports back, the home screen
                                    // reloads its menu if it is showing. Otherwise a flag is set
                                    // through logAndSetFlag.
                                    val currentFragment = getCurrentFragment()
                                    if (currentFragment is FragmentHomeUser) {
                                        currentFragment.loadMenu(true)
                                    } else {
                                        userSharedViewModel.logAndSetFlag(message = true)
                                    }
                                } catch (e: Exception) {
                                    LogSink.nex(e)
                                }
                            }
                        } catch (e: Exception) {
                            LogSink.nex(e)
                        }
                    }
                    "selfcheckout" -> selfCheckOutScheme(uri)
                    else -> {
                        LogSink.debug("[SCHEME] host ${uri.host} not handled.")
                    }
                }
            }
            // Clearing the activity intent stops TryAutoLogin, which reads intent again, from
            // handling the same link a second time.
            setIntent(null)
        }
    }

    /**
     * Handles two kinds of intent: the "SmartKey" action and a serialized Push under the "push"
     * extra.
     */
    fun notifyPush(intent: Intent?) {
        try {
            val action = intent?.action
            // Clearing the action after opening the door lock dialog means a later call with the
            // same intent object does not open it again.
            if (action.isNotBlankText() && action == "SmartKey") {
                DFragmentDoorLock().show(supportFragmentManager, null)
                intent?.action = null
                return
            }

            // A missing extra returns here. An extra that is not a Push makes the cast throw, and
            // the catch below logs it.
            val push = (intent?.getSerializableExtra("push") as Push?) ?: return

            // Each process call registers a handler on the result of the previous call, so all
            // seven handlers are attached in this order.
            push
                .processNormalMsg { msg ->
                    DialogUserOneButton(this, msg.message).show()
                }
                .processEmergencyMsg { msg ->
                    UserEmergencyDialog(this, msg.message).show()
                }
                .processStamp {
                    DFragmentStamp().show(supportFragmentManager, null)
                }
                .processOrder {
                    userSharedViewModel.updateOrderCount()
                }
                .processOrderRefuse {
                    userSharedViewModel.updateOrderCount()
                }
                .processEvaluate {
                    DFragmentEvaluate().show(supportFragmentManager, null)
                }
                .processCouponPopup {
                    // The coupon popup is deferred until the activity is resumed, so no dialog is
                    // shown while it is in the background.
                    lifecycleScope.launchWhenResumed {
                        collectCouponPush(push)
                    }
                }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * super.onBackPressed is never called. A press that the fragment does not handle closes the
     * app only on the listed screens; on any other screen it does nothing here.
     */
    override fun onBackPressed() {
        try {
            val currentFragment = getCurrentFragment()
            // isBackHandled gets the first chance; when it returns true, the activity does nothing
            // more.
            var fragmentBackPressHandled = currentFragment?.isBackHandled() ?: false

            if (fragmentBackPressHandled) {
                return
            }

            if (currentFragment is FragmentHomeUser
                || currentFragment is FragmentPreview
                || currentFragment is FragmentUserAlarm
                || currentFragment is FragmentMore
                || currentFragment is FragmentPromotion
                || currentFragment is FragmentLogin
                || (currentFragment as Fragment?) is DFragmentCheckIn
            ) {
                // The key-exchange state is cleared before finish, the same as in onDestroy.
                rootViewModel.userNetworkController.clearKeyExchangeState()
                finish()
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * A Uri that fails to parse a query gives an empty code, which leads to the plain openMenu
     * path.
     */
    fun openMenuWithScheme(menuId: Int, menuName: String, scheme: Uri) {
        val authCode = try {
            scheme.getQueryParameter("authCode").orEmpty()
        } catch (e: Exception) {
            ""
        }

        try {
            if (authCode.isNotBlankText()) {
                LogSink.ddd { "openMenuWithScheme" }
                lifecycleScope.launchWhenStarted {
                    // Five-digit codes are normalized first. onCompletion runs whether the flow
                    // ends normally or with an error, so finishMenuScheme always follows
                    // startMenuScheme. catch then handles errors from upstream.
                    rootViewModel.useCaseCheckInAsUser.checkInAsUser(normalizeAuthCode(authCode), true)
                        .onStart {
                            startMenuScheme()
                        }
                        .onCompletion {
                            finishMenuScheme()
                        }
                        .catch {
                            handleMenuSchemeError(authCode)
                        }
                        .collect(MenuSchemeCollector(this@ActivityRoot, menuId, menuName))
                }
            } else {
                openMenu(menuId, menuName)
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * Follows the same pattern as openMenuWithScheme, but a successful check-in is collected by
     * DoorlockSchemeCollector, and on error both error handlers run.
     */
    fun openDoorlockScheme(scheme: Uri) {
        val authCode = try { scheme.getQueryParameter("authCode").orEmpty() } catch (e: Exception) { "" }

        try {
            if (authCode.isNotBlankText()) {
                LogSink.ddd { "openDoorlockScheme" }

                lifecycleScope.launchWhenStarted {
                    rootViewModel.useCaseCheckInAsUser.checkInAsUser(normalizeAuthCode(authCode), true)
                        .onStart {
                            onDoorlockSchemeStart()
                        }
                        .onCompletion {
                            hideLoading()
                        }
                        .catch { onDoorlockSchemeError(it); handleDoorlockSchemeError(authCode) }
                        .collect(DoorlockSchemeCollector(this@ActivityRoot))
                }
            } else {
                // isNotCheckedIn.not() means a checked-in user. Only that user gets the door lock
                // opened without an auth code; everyone else sees a localized message.
                if (userSharedViewModel.info.isNotCheckedIn.not()) {
                    try { userSharedViewModel.openWaffleDoorlock(true) } catch (e: Exception) { LogSink.nex(e) }
                } else {
                    LogSink.showMessage(
                        this@ActivityRoot,
                        LanguageUtils.getLocalizedText(
                            "botlang_1680163592407",
                            "\uccb4\ud06c\uc778\ub41c \ubc29\uc774 \uc544\ub2d9\ub2c8\ub2e4. \ub3c4\uc5b4\ub77d\uc744 \uc0ac\uc6a9\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."
                        )
                    )
                }
            }

        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * A null parameter or a parse failure leaves authCode empty, which falls through to the dialog
     * or message branch.
     */
    fun selfCheckOutScheme(scheme: Uri) {
        var authCode = ""
        try {
            val code = scheme.getQueryParameter("authCode")
            if (code != null) {
                authCode = code
            }
        } catch (e: Exception) {
        }

        try {
            if (authCode.isNotBlankText()) {
                LogSink.ddd { "selfCheckOutScheme" }

                lifecycleScope.launchWhenStarted {
                    runSelfCheckOutScheme(authCode)
                }
            } else {
                if (userSharedViewModel.info.isNotCheckedIn.not()) {
                    openSelfCheckOutDialog()
                } else {
                    LogSink.showMessage(
                        this,
                        LanguageUtils.getLocalizedText(
                            "botlang_1680163888710",
                            "\uccb4\ud06c\uc778\ub41c \ubc29\uc774 \uc544\ub2d9\ub2c8\ub2e4. \uccb4\ud06c\uc544\uc6c3\uc744 \uc0ac\uc6a9\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    fun openSelfCheckOutDialog() {
        try {
            // The checkout fragment opens only on the checkout day. On other days a localized
            // one-button dialog is shown.
            if (rootViewModel.myInfo.isCheckOutToday()) {
                val currentFragment = getCurrentFragment()
                val selfCheckout = userSharedViewModel.mINavigationCheckout.getCheckoutFragment()

                // When the home screen is showing, the dialog is opened through its
                // showDialogFragment. Otherwise it is shown straight on the activity's fragment
                // manager.
                if (currentFragment is FragmentHomeUser) {
                    currentFragment.showDialogFragment(selfCheckout)
                } else {
                    selfCheckout.show(supportFragmentManager, null)
                }
            } else {
                val msg = LanguageUtils.getLocalizedText(
                    "myhotel_17_selfcheckout_error_01",
                    "\uccb4\ud06c\uc544\uc6c3 \ub0a0\uc9dc\uac00 \uc544\ub2d9\ub2c8\ub2e4.\n\uc5bc\ub9ac \uccb4\ud06c\uc544\uc6c3\uc740 \ud504\ub860\ud2b8\uc5d0 \ubc29\ubb38\ud574\uc8fc\uc2dc\uae30 \ubc14\ub78d\ub2c8\ub2e4."
                )
                DialogUserOneButton(this, msg).show()
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * Both branches store the new menu in userSharedViewModel.dialogFragment. It stays non-null
     * after showing, and nothing here resets it, so later calls are ignored while it is held.
     */
    fun openMenu(orderCount: Int, orderEvent: String?) {
        try {
            // The first argument goes to setOrderCount; the scheme paths pass their menu id here.
            userSharedViewModel.setOrderCount(orderCount)
            val currentFragment = getCurrentFragment()

            if (currentFragment is FragmentHomeUser) {
                if (userSharedViewModel.dialogFragment == null) {
                    userSharedViewModel.dialogFragment = DFragmentMenu(DoWhatMenu(menu_type = orderEvent))
                    currentFragment.showDialogFragment(userSharedViewModel.dialogFragment!!)
                }
            } else {
                if (userSharedViewModel.dialogFragment == null) {
                    userSharedViewModel.dialogFragment = DFragmentMenu(DoWhatMenu(menu_type = orderEvent))
                    userSharedViewModel.dialogFragment!!.show(supportFragmentManager, null)
                }
            }
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * Returns the first child of the primary navigation fragment, or null when there is no host,
     * no children, or an error.
     */
    fun getCurrentFragment(): BaseFragment? {
        try {
            val navHostFragment = supportFragmentManager.primaryNavigationFragment

            if (navHostFragment != null) {
                //현재 보여지고 있는 프래그먼트
                val childFrag = navHostFragment.childFragmentManager.fragments
                // The cast throws if the first child is not a BaseFragment; the catch below then
                // returns null.
                return if (childFrag.isNotEmpty()) navHostFragment.childFragmentManager.fragments[DEFAULT_INDEX] as BaseFragment else null
            } else {
                return null
            }
        } catch (e: Exception) {
            LogSink.nex(e)
            return null
        }
    }

    fun getNavController(): NavController {
        // findNavController throws if nav_host_fragment has no NavController, so the callers wrap
        // it in try blocks.
        return findNavController(R.id.nav_host_fragment)
    }

    fun showHomeDialog() {
        try {
            val currentFragment = getCurrentFragment()
            // floatingDialog is nullable, so nothing is shown when the home screen has none.
            if (currentFragment is FragmentHomeUser) currentFragment.floatingDialog?.show()
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * The reservation number is passed as an empty string; only the check-in auth code is given.
     */
    fun tryToGoSelfCheckIn(checkinAuth: String) {
        try {
            userSharedViewModel.mINavigationCheckIn.showDialog(
                this,
                "",
                checkinAuth,
                ClickCallback(ActivityRootTryToGoSelfCheckIn(this))
            )
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    /**
     * 5자리 인증 코드 앞에 -1 을 붙인다
     */
    fun normalizeAuthCode(authCode: String): String {
        // For example, "12345" becomes "-112345", while "123456" and "" are returned unchanged.
        return if (authCode.length == 5) "-1$authCode" else authCode
    }

    /**
     * A null state is ignored. Each case ends by returning or by falling through to resetState.
     */
    fun handleSplashState(state: SplashViewModel.SplashState?) {
        if (state == null) return

        try {
            when (state) {
                is SplashViewModel.SplashState.TryAutoLogin -> {
                    LogSink.ddd { "SplashState.TryAutoLogin" }

                    // In apps other than partner group apps, a pending deep link is handled before
                    // auto login starts.
                    if (!DoWhatUserConstants.isPartnerGroupApp()) intent?.let { handleSchemeIntent(it) }

                    val autoLoginInfo = state.info
                    // Reset before the login starts: where its answer comes before the collector first waits for it,
                    // LoginSuccess is set within this call, and a reset after it would drop it.
                    splashViewModel.resetState()

                    try {
                        lifecycleScope.launchWhenStarted { runAutoLogin(autoLoginInfo) }
                    } catch (e: Exception) {
                        LogSink.nex(e)
                    }
                    return
                }
                is SplashViewModel.SplashState.LoginSuccess -> {
                    LogSink.ddd { "SplashState.LoginSuccess" }

                    // 기존 로그인 되어있는 상태
                    notifyPush(intent)
                    // The image header list is requested through liveInvoke, and its result is
                    // observed by the activity.
                    observeResult(BaseUseCaseWithTwo.liveInvoke(rootViewModel.useCaseCacheAndReturnImageHeaderList, false))

                    // The language pack is loaded only when login did not come from the login
                    // screen, meaning an existing session.
                    val needInit = state.isFromLoginScreen.not()

                    if (needInit) {
                        try {
                            val languagePack = splashViewModel.initLanguagePack()
                            languagePack.observe(
                                this,
                                StringResultObserver(languagePack, ClickCallback { handleLanguageSelected(it) })
                            )
                        } catch (e: Exception) {
                            LogSink.nex(e)
                        }
                    }

                    // The update check runs on every LoginSuccess that reaches this point.
                    rootViewModel.iVersionDelegate.checkForUpdate(this)

                    // The popup collector waits until the activity is resumed and is not started
                    // in partner group apps.
                    if (DoWhatUserConstants.isPartnerGroupApp().not()) {
                        lifecycleScope.launchWhenResumed {
                            collectDowhatPopup()
                        }
                    }
                    // LoginSuccess returns before resetState, so that state is kept. TryAutoLogin
                    // resets it before its login starts, and Idle falls through and resets it.
                    return
                }
                is SplashViewModel.SplashState.Idle -> {

                    // 백스택 저장없이
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.root_application_graph, true)
                        .setEnterAnim(android.R.anim.fade_in)
                        .setExitAnim(android.R.anim.fade_out)
                        .build()

                    val navController = getNavController()
                    try {
                        // popUpTo the root graph with inclusive set to true clears the whole back
                        // stack, so back from login cannot return to an earlier screen.
                        navController.navigate(Uri.parse("dowhatuser://fragmentLogin"), navOptions)
                    } catch (e: Exception) {
                        LogSink.nex(e)
                    }
                }
                else -> return
            }
            splashViewModel.resetState()

        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // In partner apps, the login view model sees each result first. The injected handler then
        // receives every result.
        super.onActivityResult(requestCode, resultCode, data)

        try {
            if (DoWhatUserConstants.isPartnerApp()) {
                loginViewModel.handleActivityResult(requestCode, resultCode, data)
            }
            activityResultHandler.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            LogSink.nex(e)
        }
    }

    companion object {
        /**
         * The index into the nav host's child fragments that getCurrentFragment reads.
         */
        private const val DEFAULT_INDEX = 0
    }
}
