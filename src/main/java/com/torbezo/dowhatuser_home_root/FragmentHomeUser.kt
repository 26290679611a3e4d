/*
 * Builds the hotel-guest home screen by inflating a view binding, wiring four list adapters and a
 * view pager, and starting collectors on the view models' flows. It then asks those view models to
 * load the menu, main contents, facility congestion, notices, coupons and a popup. The load
 * functions drive the view models' flows and drop what they emit, while the collectors set up in
 * initLiveData push emissions into adapters and views. The binding lives from onCreateView to
 * onDestroyView and is always read with !!, so view code must run between those two callbacks.
 */
package com.torbezo.dowhatuser_home_root

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import callback.ClickCallback
import com.torbezo.al4_languagepack.value.LanguageUtils as LanguageManager
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.dowhatuser_home_root.adapter.MainContentsPagerAdapter as FragmentMainContentsPageAdapter
import com.torbezo.dowhatuser_home_root.adapter.ListAdapterCongest
import com.torbezo.dowhatuser_home_root.adapter.ListAdapterMainCoupon
import com.torbezo.dowhatuser_home_root.adapter.ListAdapterMainNotice
import com.torbezo.dowhatuser_home_root.dialog.DialogHomeFloating
import com.torbezo.dowhatuser_home_root.presentation.HomeViewModel
import com.torbezo.dowhatuser_home_root.presentation.MainContentsViewModel
import com.torbezo.mars.dowhatuser_coupon.dialog.DialogCouponDetail
import com.torbezo.mars.dowhatuser_coupon.p0_room.presentation.CouponViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.clicks
import com.torbezo.mars.nsdefaultprojectsettings.click.gone
import com.torbezo.mars.nsdefaultprojectsettings.click.showIf
import com.torbezo.mars.nsdefaultprojectsettings.click.visibleIf
import databinding.FragmentHomeUserBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import logging.ErrorLogger
import mars.nomad.com.a2_home_core.db.DbCongest
import mars.nomad.com.a2_home_core.db.DbNotice2020
import mars.nomad.com.dowhatuser_common.adapter.ListAdapterDowhatMenu
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.db.Coupon
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import navigation.HomeNavigation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent
import service.IRoomNumberCacheService

/**
 * Three view models come from sharedViewModel, so they are shared with the host activity; two are
 * scoped to this fragment through viewModel; the room-number service is injected by Koin.
 */
class FragmentHomeUser : UserBaseFragment(), KoinComponent {
    /**
     * Non-null only between onCreateView and onDestroyView; every use dereferences it with !!,
     * which throws outside that window.
     */
    private var binding: FragmentHomeUserBinding? = null
    private val homeViewModel by sharedViewModel<HomeViewModel>()
    private val mainContentsViewModel by sharedViewModel<MainContentsViewModel>()
    private val sharedViewModel by sharedViewModel<HomeSharedViewModel>()
    private val viewModel by viewModel<HomeRootViewModel>()
    private val couponViewModel by viewModel<CouponViewModel>()
    private val roomNumberService by inject<IRoomNumberCacheService>()
    var floatingDialog: DialogHomeFloating? = null

    /**
     * Created in initView and read with !! by the collectors in initLiveData, so they must exist
     * before those collectors first run.
     */
    private var congestAdapter: ListAdapterCongest? = null
    private var menuAdapter: ListAdapterDowhatMenu? = null
    private var couponAdapter: ListAdapterMainCoupon? = null
    private var noticeAdapter: ListAdapterMainNotice? = null
    private var rootAdapter: FragmentMainContentsPageAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeUserBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Every step runs in order inside one try, so an exception in any step is logged and the steps
     * after it are skipped. For example, a failure in initView leaves the collectors and loads
     * unstarted. Coupons are not loaded here; their first load comes from onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            setupBaseView()
            setLightStatusBar(false)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.dowhat_bg)
            initView(view)
            setEvent()
            initLiveData()
            // A missing checkinRequired argument, or no arguments at all, counts as false.
            loadMenu(arguments?.getBoolean("checkinRequired") ?: false)
            loadMainContents()
            loadCongest()
            loadNotice()
            updateFloatingButton()
            loadPopup()
        } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
    }

    companion object {
        const val defaultValue = 0
    }

    @SuppressLint("SetTextI18n")
    private fun initLiveData() {
        try {
            // Each collector waits until the view is started, suspends while it is stopped and is
            // cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.hotel.collect { binding!!.layoutBottomBar.setHotel(it) } }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.room.collect { roomNumberService.setRoomName(binding!!.textViewRoomNumber, it, homeViewModel) } }
            // Both this and the room collector write to textViewRoomNumber, so whichever emits
            // last sets its text; a null customer clears it to an empty string.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.customer.collect { binding!!.textViewRoomNumber.text = it?.customer_name ?: "" } }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.menu.collect { menuAdapter!!.submitList(it) } }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                mainContentsViewModel.contents.collect {
                    // The current time is appended as a query to each item's file_path and
                    // remoteFilePath, so a path ending in img.png becomes img.png?123456; the
                    // emitted items are changed in place.
                    it.indices.forEach { i ->
                        it[i].file_path += "?${System.currentTimeMillis()}"
                        it[i].remoteFilePath += "?${System.currentTimeMillis()}"
                    }
                    // A fresh pager adapter replaces the old one on every emission instead of
                    // updating it.
                    rootAdapter = FragmentMainContentsPageAdapter(this@FragmentHomeUser, it)
                    binding!!.viewPagerMainContents.adapter = rootAdapter
                    // Swiping is turned off, so the page changes only through setCurrentItem in
                    // the pageIndex observer below.
                    binding!!.viewPagerMainContents.isUserInputEnabled = false
                }
            }
            // An empty list shows the no-facilities text, and any item hides it.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.congest.collect { binding!!.textViewNoContentsFacilities.isVisible = it.isEmpty(); congestAdapter!!.submitList(it) } }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                homeViewModel.coupons.collect {
                    // The coupon row is hidden when the list is empty and shown when it has at
                    // least one coupon.
                    binding!!.recyclerViewCoupon.isVisible = it.isNotEmpty()
                    couponAdapter!!.submitList(it)
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { homeViewModel.notices.collect { noticeAdapter!!.submitList(it) } }
            // This observes through viewLifecycleOwner, like the collectors above, so it stops
            // when the view is destroyed.
            mainContentsViewModel.pageIndex.observe(viewLifecycleOwner, Observer { binding!!.viewPagerMainContents.setCurrentItem(it ?: 0, false) })
            // Unlike the others, this one starts when created, so the badge count can arrive
            // before the fragment is started; it ends with the view it writes to.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated { menuViewModel.orderCountFlowView.collect { binding!!.textViewCount.text = "$it" } }
        } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
    }

    private fun initView(view: View) {
        try {
            registerBottomBarLayout(binding!!.layoutBottomBar, 1)
            menuAdapter = ListAdapterDowhatMenu(requireContext(), menuViewModel, this)
            binding!!.recyclerViewMenuSet.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding!!.recyclerViewMenuSet.adapter = menuAdapter

            // Tapping a facility opens a web view dialog titled with its congest_title and loading
            // its url.
            congestAdapter = ListAdapterCongest { congest: DbCongest -> showDialog(DFragmentWebView(congest.congest_title, congest.url)) }
            binding!!.recyclerFacilities.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding!!.recyclerFacilities.adapter = congestAdapter
            // The LinearSnapHelper is attached to the horizontal facilities list. A separate instance is
            // used per RecyclerView.
            val helper1 = LinearSnapHelper()
            helper1.attachToRecyclerView(binding!!.recyclerFacilities)

            couponAdapter = ListAdapterMainCoupon { coupon: Coupon ->
                DialogCouponDetail(requireContext(), viewLifecycleOwner, coupon, couponViewModel) {
                    loadCoupon()
                }.show()
            }
            binding!!.recyclerViewCoupon.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding!!.recyclerViewCoupon.adapter = couponAdapter
            val helper2 = LinearSnapHelper()
            helper2.attachToRecyclerView(binding!!.recyclerViewCoupon)

            // The first callback opens the notice's detail dialog, and the second opens its url in
            // a web view.
            noticeAdapter = ListAdapterMainNotice(
                { notice: DbNotice2020 -> showDialog(DFragmentNoticeDetail(notice)) },
                { notice: DbNotice2020 -> showDialog(DFragmentWebView(notice.title, notice.url)) }
            )
            // LinearLayoutManager built from a context alone lays the notices out vertically,
            // unlike the three horizontal rows above.
            binding!!.recyclerViewNotice.layoutManager = LinearLayoutManager(requireContext())
            binding!!.recyclerViewNotice.adapter = noticeAdapter
        } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
    }

    /**
     * Public, so it can be called again with a different check-in flag; each call relaunches the
     * menu load and requests a fresh order count.
     */
    fun loadMenu(checkInRequired: Boolean) {
        try {
            binding!!.imageViewClose.visibleIf(!checkInRequired && "dowhatUser" == "dowhatUser")
            // The do-what button shows only when the user is checked in, because it tests the
            // negation of isNotCheckedIn.
            binding!!.imageButtonDoWhat.showIf(!homeViewModel.userInfo.isNotCheckedIn)

            // Launched on the fragment's lifecycleScope rather than the view's. An error anywhere
            // upstream is caught and shows a server-error dialog, and collect() with no action
            // just runs the flow and drops its values.
            lifecycleScope.launchWhenStarted {
                homeViewModel.loadMenu(checkInRequired)
                    .catch { showDialog(DFragmentServerError(this@FragmentHomeUser)) }
                    .collect()
            }
            menuViewModel.updateOrderCount()
        } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
    }

    private fun setEvent() {
        try {
            binding!!.imageViewClose.clicks {
                try {
                    // remove the home graph from the back stack before leaving it
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.dowhatuser_home_graph, true)
                        .build()
                    HomeNavigation.navigate(findNavController(), navOptions)
                } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
            }
            // Scrolling up (y smaller than oldY, e.g. 100 after 140) leaves full screen. Scrolling
            // down, or a callback where y equals oldY, enters it.
            binding!!.nestedScrollViewMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, oldY -> if (y < oldY) { cancelFullScreen() } else { setFullScreen() } })
            binding!!.textViewRoomNumber.clicks {
                try {
                    roomNumberService.showHotelStayInfo(this@FragmentHomeUser, homeViewModel)
                } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
            }
            binding!!.textViewNotice.clicks {
                try {
                    // The URL is the server's was base plus /m/notice_list, with companySeq,
                    // authCode, langType and token query parameters taken from the user info,
                    // current language and client provider. The title comes from the language pack
                    // with a fixed fallback.
                    showDialog(DFragmentWebView(LanguageManager.getString("myhotel_11_mypage_01_login_06", "공지사항/이벤트"), homeViewModel.serverInfo.serverInfo.was + "/m/notice_list?companySeq=" + homeViewModel.userInfo.companySeq + "&authCode=" + homeViewModel.userInfo.authCode + "&langType=" + MyLanguage.getLanguageCode() + "&token=" + homeViewModel.serverInfo.clientProvider.token))
                } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
            }
            // Nothing happens when the menu view model has no dialogFragment.
            binding!!.imageButtonDoWhat.clicks { menuViewModel.dialogFragment?.let { showDialog(it) } }
            binding!!.imageViewCheckout.clicks {
                // A new floating dialog is built on each tap. Its first action opens the door lock
                // with true, and the other two wrap handlers that receive this fragment.
                DialogHomeFloating(
                    requireContext(),
                    homeViewModel.userInfo,
                    { menuViewModel.openWaffleDoorlock(true) },
                    ClickCallback(CheckoutDateHandler(this@FragmentHomeUser)),
                    ClickCallback(NavigationIotHandler(this@FragmentHomeUser))
                ).show()
            }
            // Tapping the popup text hides it with gone, so it no longer takes layout space.
            binding!!.textViewCheckOutPopup.clicks { binding!!.textViewCheckOutPopup.gone() }
        } catch (e: Exception) { ErrorLogger.writeExceptionLog(e) }
    }

    private fun updateFloatingButton() {
        // the dowhatUser app shows express checkout, other apps the generic floating button
        val buttonText = LanguageManager.getString(if ("dowhatUser" == "dowhatUser") "floating_express_checkout_01" else "paraspara_home_main_floating_01", null)
        val image = if ("dowhatUser" == "dowhatUser") R.drawable.ic_express_checkout else R.drawable.ic_floating
        binding!!.textViewCheckOutPopup.text = buttonText
        binding!!.imageViewCheckout.setImageResource(image)
    }

    private fun loadMainContents() {
        lifecycleScope.launchWhenStarted {
            mainContentsViewModel.loadContents()
                .catch { showDialog(DFragmentServerError(this@FragmentHomeUser)) }
                .collect()
        }
    }

    fun loadCongest() {
        lifecycleScope.launchWhenStarted {
            homeViewModel.loadCongest()
                .catch { showDialog(DFragmentServerError(this@FragmentHomeUser)) }
                .collect()
        }
    }

    /**
     * Called from onResume and from the coupon detail dialog's callback, so coupons refresh on
     * every resume and whenever that callback fires.
     */
    fun loadCoupon() {
        lifecycleScope.launchWhenStarted {
            // flowOn moves only the upstream load to the IO dispatcher; catch and collect stay on
            // lifecycleScope's main dispatcher, so the error dialog is shown from there.
            homeViewModel.loadCoupon().flowOn(Dispatchers.IO)
                .catch { showDialog(DFragmentServerError(this@FragmentHomeUser)) }
                .collect()
        }
    }

    private fun loadNotice() {
        lifecycleScope.launchWhenStarted {
            homeViewModel.loadNotice()
                .catch { showDialog(DFragmentServerError(this@FragmentHomeUser)) }
                .collect()
        }
    }

    private fun loadPopup(
    ) {
        lifecycleScope.launchWhenStarted {
            homeViewModel.loadPopup().collect {
                // A popup is shown only when the child fragment back stack is empty. With 0
                // entries it shows, and with 1 or more it is skipped; the check repeats for every
                // emission.
                if (childFragmentManager.backStackEntryCount < 1) {
                    showDialog(DialogNotice2020(it))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is the first coupon load, since onViewCreated does not start one; it also reloads
        // coupons on every later resume.
        loadCoupon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the destroyed view is not held; any binding!! after this point
        // throws.
        binding = null
    }
}
