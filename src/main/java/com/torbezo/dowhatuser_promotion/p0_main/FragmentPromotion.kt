/*
 * Builds the promotion main screen: a paging banner with dot indicators that auto-advances every
 * three seconds, a horizontal snapping list of popular promotions, and a vertical list of grouped
 * promotions, each of which opens dialogs or detail fragments on tap. onViewCreated sets up the
 * window, then calls initView, setEvents and initLiveData in that order, because the listeners and
 * collectors rely on the binding and adapters that initView creates. The view model's load calls
 * fill its state flows, and the collectors in initLiveData push each emission into the adapters or
 * rebuild the banner. The auto-scroll Timer lives in autoScrollTimer; startMoving replaces it,
 * onStop cancels it and onResume restarts it.
 */
package com.torbezo.dowhatuser_promotion.p0_main

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewpager2.widget.ViewPager2
import databinding.FragmentPromotionBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_promotion.R
import com.torbezo.dowhatuser_promotion.p0_main.adapter.ListAdapterPopularPromotion
import com.torbezo.dowhatuser_promotion.p0_main.adapter.ListAdapterPromotionGroupRoot
import com.torbezo.dowhatuser_promotion.p0_main.adapter.PromotionBannerPagerAdapter
import com.torbezo.dowhatuser_promotion.p0_main.dialog.DialogPromotionHeart
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionMainViewModel
import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p1_group.DFragmentPromotionGroup
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion.p3_promotion_my_list.DFragmentPromotionMyList
import com.torbezo.dowhatuser_promotion.p4_promotion_search.DFragmentPromotionSearch
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.base.UserBaseFragment
import mars.nomad.com.dowhatuser_common.db.HotelServicePopup
import logging.ErrorLogger
import database.DatabaseHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import app.internal.u_2

class FragmentPromotion:UserBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! calls assume the view
     * exists, while the timer callback uses binding?. because it can fire after the view is gone.
     */
    private var binding :FragmentPromotionBinding?=null

    private val promotionViewModel : PromotionMainViewModel by viewModel()
    /**
     * Obtained through Koin's sharedViewModel, so it is shared beyond this fragment. It carries
     * like events back here and receives the child fragment manager on each banner page change.
     */
    private val sharedViewModel : PromotionSharedViewModel by sharedViewModel()

    private var  popularAdapter :ListAdapterPopularPromotion?=null

    private var groupAdapter :ListAdapterPromotionGroupRoot?=null
    private var bannerAdapter : PromotionBannerPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPromotionBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    /**
     * Holds one indicator per banner, in banner order. onPageSelected indexes into this list, so
     * it must be rebuilt whenever the banner list changes, as initLiveData does.
     */
    private val dotImageViews = ArrayList<ImageView>()

    /**
     * Pixel height given to frameLayoutMainWrapper; initView overwrites the default of 100.
     */
    private var contentHeight = 100

    fun initView(view: View){
        try {

            // The display height only acts as a gate. When it is missing or zero the toolbar
            // offset is 0; otherwise the offset is the fixed 48dp below, not the display value
            // itself.
            val statusBarHeightValue = getDisplaySize()?.y ?:0
            val statusBarHeight =
            if (statusBarHeightValue > 0) {
                val context = requireContext()
                try {
                    val rawToolbarHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, // dp → px
                        48f,
                        context.resources?.displayMetrics
                    )
                    rawToolbarHeight.toInt()
                }  catch (e: Exception) {
                    ErrorLogger.log(e)
                    0
                }
            } else {
                0
            }


            val bottomContext = requireContext()
            // Converts 104dp to pixels for the bottom bar. A failed conversion falls back to 0, so
            // the layout still gets a height.
            val bottomHeight = try {
                val rawBottomBarHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, // dp → px
                    104f,
                    bottomContext.resources?.displayMetrics
                )
                rawBottomBarHeight.toInt()
            } catch (e: Exception) {
                ErrorLogger.log(e)
                0
            }

            // Worked example at density 3: 104dp is 312px and 48dp is 144px, so if u_2.v is 2400
            // the wrapper gets 2400 - 312 - 144 = 1944px.
            contentHeight = (u_2.v - bottomHeight).toInt() - statusBarHeight


            try {
                // The layout params are read, changed and set back so that the view requests a new
                // layout with the new height.
                val layoutParamsMainBody = binding!!.frameLayoutMainWrapper.layoutParams
                layoutParamsMainBody.height = contentHeight
                binding!!.frameLayoutMainWrapper.layoutParams = layoutParamsMainBody
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            registerBottomBarLayout(binding!!.layoutBottomBar,3)


            //본사 추천 데이터...........................................................................
            binding!!.recyclerViewPromotionMainTop.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.HORIZONTAL,false)

            // Both callbacks open child dialogs on childFragmentManager. The heart dialog receives
            // the promotion sequence and the whole item.
            popularAdapter= ListAdapterPopularPromotion(
                onClickHeart = { item ->
                    try {
                        DialogPromotionHeart(item.promotion_seq,item).show(childFragmentManager,null)

                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                },
                onClickItem = {
                    DFragmentPromotionDetail(it).show(childFragmentManager,null)
                }
            )
            binding!!.recyclerViewPromotionMainTop.adapter= popularAdapter

            // Snaps the horizontal list so that a single card settles in place after a fling.
            val snapHelperPopularPeople = LinearSnapHelper()
            snapHelperPopularPeople.attachToRecyclerView(binding!!.recyclerViewPromotionMainTop)


            //그룹 추천 데이터...........................................................................

            binding!!.recyclerViewPromotionMainList.layoutManager = LinearLayoutManager(requireContext())

            // Handles three taps: the heart opens the like dialog, a group row opens the group
            // fragment, and a child promotion inside a row opens its detail.
            groupAdapter= ListAdapterPromotionGroupRoot(
                context=requireContext(),
                onClickHeart ={ item ->
                    try {
                        DialogPromotionHeart(item.promotion_seq,item).show(childFragmentManager,null)

                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                },
                onClickItem = {
                    DFragmentPromotionGroup(it).show(childFragmentManager,null)
                },
                onClickChild = {
                    DFragmentPromotionDetail(it).show(childFragmentManager,null)
                }
            )
            binding!!.recyclerViewPromotionMainList.adapter= groupAdapter


            val frameLayoutHotelServicePopup=binding!!.frameLayoutHotelServicePopup
            // Reads the popup flag rows before any insert happens.
            val isHotelServicePopup = DatabaseHelper.selectAll(HotelServicePopup::class.java)

            // On the first run the table is empty, so a row with false is stored. The list read
            // above is still empty, so true is passed below; later runs pass the stored isShow
            // value instead.
            if(isHotelServicePopup.isEmpty()) {
                DatabaseHelper.insert(HotelServicePopup(false))
            }
            frameLayoutHotelServicePopup.setViewVisibility(isHotelServicePopup.firstOrNull()?.isShow ?: true)


        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
    fun setEvents(){
        try {
            // Keeps the dots in step with the pager and hands the child fragment manager to the
            // shared view model on every page change.
            binding!!.viewPagerMainContents.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    try {
                        sharedViewModel.fragmentManager=childFragmentManager
                        // The pager position keeps growing as the timer adds 1, so it is reduced
                        // modulo the banner count: with 3 banners, position 7 lights dot 1. Before
                        // any adapter exists the callback returns early.
                        val currentImagePosition = bannerAdapter?.let { position % it.banners.size } ?: return
                        dotImageViews.forEachIndexed { index, imageView ->
                            imageView.setImageResource(
                                if (index == currentImagePosition) com.torbezo.dowhatuser_promotion.R.drawable.main_bottom_dot_dw else com.torbezo.dowhatuser_promotion.R.drawable.main_bottom_dot
                            )
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            })

            // Every scroll of the bottom sheet calls startMoving, which restarts the 3-second
            // countdown only while the sheet is within 10px of the top.
            binding!!.bottomSheetMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                startMoving() })
             // Forwards the tap to the top icon, so both icons share the one handler that opens
             // the my-list dialog.
             binding!!.imageViewHeartList.setSafeOnClickListener {
                try {
                    binding!!.imageViewHeartListTop.performClick()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
             }
             binding!!.imageViewHeartListTop.setSafeOnClickListener {
                try {
                    DFragmentPromotionMyList().show(childFragmentManager,null)
                 } catch (e: Exception) {
                     ErrorLogger.log(e)
                 }
             }
             // Uses the same forwarding pattern for search, so the search dialog is opened in one
             // place only.
             binding!!.frameLayoutSearch.setSafeOnClickListener {
                try {
                    binding!!.frameLayoutSearchTop.performClick()
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
             }
             binding!!.frameLayoutSearchTop.setSafeOnClickListener {
                try {
                    DFragmentPromotionSearch().show(childFragmentManager,null)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
             }
             // Hides the popup for this view only; the stored HotelServicePopup flag is not
             // changed here.
             binding!!.imageViewPopupClose.setSafeOnClickListener {
                binding!!.frameLayoutHotelServicePopup.hideView()
             }

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object{
        /**
         * Index of the banner whose dot starts selected and which gets no left margin.
         */
        const val INITIAL_INDEX = 0
    }
    private var autoScrollTimer: Timer? = null

    /**
     * isInitBanner lets a fresh banner list start the timer even when the sheet is scrolled.
     * Otherwise, a scrollY above 10 returns at once and leaves any running timer as it is.
     */
    fun startMoving(isInitBanner :Boolean = false) {
        try {
            val animatedContentsScrollY = binding!!.bottomSheetMain.scrollY
            if (animatedContentsScrollY > 10 && !isInitBanner) {
                return
            }

            // 이전 타이머가 있다면 취소
            try {
                // Cancelling first means each call leaves a single timer advancing the pager.
                autoScrollTimer?.cancel()
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // 새 타이머 시작
            autoScrollTimer = Timer().apply {
                // The first tick comes after 3000 ms and then every 3000 ms, on the Timer's own
                // thread.
                schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            // The Timer runs off the main thread, so the page change is launched
                            // on Dispatchers.Main. binding?.let skips the tick if the view has
                            // already been destroyed.
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    binding?.let {
                                        val currentItem = it.viewPagerMainContents.currentItem
                                        // Always moves forward by one; the modulo in
                                        // onPageSelected maps the growing position back to a dot.
                                        it.viewPagerMainContents.setCurrentItem(currentItem + 1)
                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                            }
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                        }
                    }
                }, 3000L, 3000L)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts auto-scroll after onStop cancelled it, still subject to the scroll check in
        // startMoving.
        startMoving()
    }
    override fun onStop() {
        super.onStop()
        //중지
        try {
            // The timer is cancelled when the fragment stops so it stops posting page changes; onResume
            // starts it again.
            autoScrollTimer?.cancel()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)

        try {
            getBaseActivity()?.let {   try {
                // Lets content draw behind the system bars; the status bar margin applied below
                // keeps the top views clear of that area.
                WindowCompat.setDecorFitsSystemWindows(it.window, false)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            } }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }


        try {
            getBaseActivity()?.setLightStatusBar(true)

            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTransparent)

            val linearLayoutRoot = binding!!.linearLayoutRoot
            val linearLayoutTopSearch = binding!!.linearLayoutTopSearch
            try {
                // Pushes the root and the search bar below the status bar, since the decor no
                // longer fits the system windows.
                getBaseActivity()?.applyStatusBarMargin(linearLayoutRoot,linearLayoutTopSearch)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // Order matters here: initView creates the adapters and sizes the layout, setEvents
            // adds listeners to those views, and initLiveData starts the collectors that fill the
            // adapters.
            initView(view)
            setEvents()
            initLiveData()

            lifecycleScope.launchWhenResumed {
                // The flow is collected only so that loading runs and fills bannerState. Errors
                // are shown as localized messages and do not fail the coroutine.
                promotionViewModel.loadBanner().catch {
                    showErrorMessage(LanguageUtils.localizeException(it))
                }.collect()
            }

            lifecycleScope.launchWhenResumed {
                promotionViewModel.loadPopular().catch {
                    showErrorMessage(LanguageUtils.localizeException(it))
                }.collect()
            }

            // Passes true as isFirst for the initial group load.
            loadGroup(true)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    fun initLiveData(){
        try {
            //배너 프로모션 데이터...................................................................................
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // Empty lists are dropped. This keeps the modulo in onPageSelected from dividing
                // by zero and stops an empty list from replacing a banner already shown.
                promotionViewModel.bannerState.filter {
                    it.isNotEmpty()
                }.collect {
                    // Each non-empty emission builds a new adapter and rebuilds every dot from
                    // scratch, so dotImageViews always matches the current list.
                    bannerAdapter = PromotionBannerPagerAdapter(childFragmentManager,lifecycle,it)
                    binding!!.viewPagerMainContents.adapter = bannerAdapter
                    try {
                        dotImageViews.clear()
                        binding!!.linearLayoutMainContentsDot.removeAllViews()
                        for (item in it) {
                            val index = it.indexOf(item)
                            val imageView = ImageView(context)
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Every dot after the first gets an 8dp left margin, so 4 banners give
                            // 3 gaps.
                            if (index != INITIAL_INDEX) {
                                val rawBottomBarHeight = try {
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        8f,
                                        context?.resources?.displayMetrics
                                    )
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                    0f
                                }
                                layoutParams.leftMargin = rawBottomBarHeight.toInt()

                            }
                            imageView.layoutParams = layoutParams
                            imageView.setImageResource(
                                if (index == INITIAL_INDEX) com.torbezo.dowhatuser_promotion.R.drawable.main_bottom_dot_dw else com.torbezo.dowhatuser_promotion.R.drawable.main_bottom_dot
                            )
                            binding!!.linearLayoutMainContentsDot.addView(imageView)
                            dotImageViews.add(imageView)
                        }

                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                    // Passing true bypasses the scroll check, so the timer starts for the new
                    // banners even if the sheet is scrolled.
                    startMoving(true)
                }
            }
            //본사 추천 데이터...................................................................................
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                promotionViewModel.popularState.collect {
                    popularAdapter?.submitList(it)

                }
            }

            //그룹 추천 데이터...................................................................................
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                promotionViewModel.groupsState.collect {
                    groupAdapter?.submitList(it)
                }
            }

            //리프레쉬 이벤트 (본사 추천, 그룹 추천)..........................................................................................
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // Like events sent through the shared view model, such as from the heart dialogs,
                // are handed to processLikeUpdate.
                sharedViewModel.subscribeEvent {
                    promotionViewModel.processLikeUpdate(it)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by this fragment.
        binding=null
    }

    fun useDefaultOption(): Boolean {
        return false
    }

    private fun  loadGroup(isFirst :Boolean){
        // Uses the fragment's lifecycleScope, like the banner and popular loads, so loading runs
        // only while the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            promotionViewModel.loadGroup(isFirst).catch {
                showErrorMessage(LanguageUtils.localizeException(it))
            }.collect()
        }

    }


}
