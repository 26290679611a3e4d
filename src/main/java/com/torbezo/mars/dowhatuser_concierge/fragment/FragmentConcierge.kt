/*
 * Shows concierge categories as tabs over a ViewPager2 and keeps an order bar in step with the
 * cart. Once the view exists, coroutines on the view lifecycle combine the category list with the
 * user's permission set and rebuild the pager and tabs each time either changes. A separate
 * collector re-renders the order bar from the cart items. The category, cart and user view models
 * are shared through Koin, so their state outlives this fragment. Opening the cart or receiving a
 * smart-order update event re-requests the item list for every loaded category.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_concierge.R
import com.torbezo.mars.dowhatuser_concierge.adapter.ConciergeCategoryPagerAdapter
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeCartViewModel
import com.torbezo.mars.dowhatuser_concierge.presentation.ConciergeViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import com.torbezo.mars.nsdefaultprojectsettings.R as NsR
import databinding.FragmentConciergeBinding
import org.greenrobot.eventbus.Subscribe as EventBusSubscribe
import text.validation.CouponFormatter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.event.SmartOrderUpdateEvent
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The screen's optional starting category comes from the "categorySeq" argument, read once in
 * onCreate and used each time the pager is rebuilt.
 */
class FragmentConcierge : BaseFragment() {
    companion object {
        //region ::: CONSTANT
        //endregion ::: CONSTANT
    }

    //region ::: VIEW
    private var binding: FragmentConciergeBinding? = null

    /**
     * Both of these are replaced with new instances on every category emission, not reused.
     */
    private var pagerAdapter: ConciergeCategoryPagerAdapter?    = null
    private var tabMediator: TabLayoutMediator?                 = null
    //endregion ::: VIEW

    //region ::: OBJECT
    private var categorySeq = 0
    //endregion ::: OBJECT

    //region ::: DATA
    //endregion ::: DATA

    //region ::: VIEW_MODEL
    private val conciergeViewModel: ConciergeViewModel by sharedViewModel()

    /**
     * The cart view model's cartItems is read both as a flow and through its current value.
     */
    private val cartViewModel: ConciergeCartViewModel by sharedViewModel()

    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()
    //endregion ::: VIEW_MODEL

    //region ::: GETTER & SETTER
    //endregion ::: GETTER & SETTER

    //region ::: LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the argument is absent, so the start page is chosen only if some
        // category has sequence 0.
        categorySeq = if (arguments?.getSerializable("categorySeq") != null) arguments?.getSerializable("categorySeq") as Int else 0
    }

    override fun onCreateView(
        inflater:           LayoutInflater,
        container:          ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConciergeBinding.inflate(inflater, container, false)
        // Inflated without attaching to the container; the host attaches the returned root.
        return binding!!.root
    }

    override fun onViewCreated(
        view:               View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        try{
            // Set DoNotUse BackPress
            if(DoWhatUserConstants.isCustomDesign()){
                // In the custom design the fragment passes false to the base class's back-press
                // hook and uses a white status bar.
                setBackPressListener(false)
                setStatusBarColor(NsR.color.colorWhite)
            }

            //region ::: BIND :::
            try {
                binding!!.apply {

                    //region ::: COMPONENT
                    // Listener Click Order
                    linearLayoutOrder.setSafeOnClickListener {
                        // Open Concierge Cart
                        val fragmentCatBar = DFragmentConciergeCart(this@FragmentConcierge) {
                            // Update Item List
                            updateItemList()
                        }
                        // Shown through childFragmentManager, so the cart dialog belongs to this
                        // fragment; the lambda given to it refreshes item lists via
                        // updateItemList.
                        fragmentCatBar.show(childFragmentManager, null)
                    }
                    //endregion ::: COMPONENT

                }
            } catch (e: Exception){
                ErrorLogger.e(e)
            }
            //endregion ::: BIND :::

            //region ::: REQUEST :::
            // Concierge Category
            lifecycleScope.launchWhenStarted {
                // Collected with no action, so the flow runs only for its work inside the view
                // model, and its errors go to the base class's flowErrorHandler.
                conciergeViewModel.getConciergeCategory().catch(flowErrorHandler()).collect()
            }

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // combine emits again whenever either source changes. With categories 1, 2, 3 and
                // permission set {2}, only category 2 is shown; with an empty set, all three are
                // shown.
                conciergeViewModel.categoryList
                    .combine(userSharedViewModel.permissionCodeSetStateView) { categories, permissionSet ->
                        if (permissionSet.isNotEmpty()) {
                            categories.filter { permissionSet.contains(it.concierge_category_seq) }
                        } else {
                            categories
                        }
                    }
                    .collect { categories ->
                        binding!!.apply {
                            viewPagerConcierge.apply {
                                // Keeps up to 100 pages on each side of the current one alive, so
                                // swiping between categories does not recreate their pages.
                                offscreenPageLimit = 100

                                // Uses this fragment's child manager and lifecycle, so the
                                // category pages live and die with this fragment.
                                pagerAdapter = ConciergeCategoryPagerAdapter(childFragmentManager, lifecycle, categories)

                                adapter = pagerAdapter

                                tabMediator = TabLayoutMediator(
                                    tabLayout,
                                    this@apply
                                ) { tab, position ->
                                    try{
                                        if(DoWhatUserConstants.isCustomDesign()){
                                            // In the custom design each tab gets an inflated
                                            // layout rather than plain text, and
                                            // ConciergeTabFontListener reacts to selection
                                            // changes.
                                            val customView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_con_tab, null)
                                            val tabTextView = customView.findViewById<TextView>(R.id.textViewTab)
                                            tabTextView.text = categories[position].category_name.toString()
                                            if(DoWhatUserConstants.isCustomDesignWithCount()){
                                                // INVISIBLE, unlike GONE, keeps the first tab's
                                                // label taking up its space while hiding it.
                                                tabTextView.visibility = if(position == 0) View.INVISIBLE else View.VISIBLE
                                            }
                                            tab.customView = customView
                                        }else{
                                            tab.text = categories[position].category_name.toString()
                                        }
                                    }catch (e: Exception){
                                        ErrorLogger.e(e)
                                    }
                                }
                                if(DoWhatUserConstants.isCustomDesign()){
                                    tabLayout.addOnTabSelectedListener(ConciergeTabFontListener())
                                }
                                // The tabs are created only when the mediator is attached, so the
                                // adapter must be set before this call.
                                tabMediator?.attach()

                                //region ::: SET CURRENT
                                val position = categories.indexOfFirst { it.concierge_category_seq == categorySeq }
                                // indexOfFirst gives -1 when no category matches; ViewPager2
                                // clamps a negative index to the first page, and false skips the
                                // scroll animation.
                                setCurrentItem(if(position <0) -1 else position, false)
                                //endregion ::: SET CURRENT

                                userSharedViewModel.masterCount = 0
                            }
                        }
                    }
            }

            // Concierge Item List In Cart
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Re-renders on every cart change. The count and price loops read cartItems.value,
                // not the emitted list.
                cartViewModel.cartItems.collect { cartItemList ->
                    binding!!.apply {
                        textViewOrderCnt.text = if(DoWhatUserConstants.isCustomDesign()){
                            if(DoWhatUserConstants.isCustomDesignWithCount()){
                                var totalCount = 0
                                for(cartItem in cartViewModel.cartItems.value){
                                    totalCount += cartItem.count
                                }
                                textViewOrderCnt.setViewVisibility(totalCount > 0)
                                cardViewCartCnt.setViewGroupVisibility(totalCount > 0)
                                // Caps the badge. For example, counts of 60 and 45 give 105, shown
                                // as "99+".
                                textViewCartCnt.text = if(totalCount > 99) "99+" else totalCount.toString()
                            }
                            var totalPrice = 0
                            for(cartItem in cartViewModel.cartItems.value){
                                // Only units above the free allowance are charged. For example,
                                // price 3000, count 3 and free_cnt 1 add 6000, while count 1 and
                                // free_cnt 2 add 0.
                                totalPrice += cartItem.price * if(cartItem.count > cartItem.free_cnt) (cartItem.count - cartItem.free_cnt) else 0
                            }
                            // The localized "text_won" suffix is appended, with the inline text as
                            // its fallback.
                            CouponFormatter.PriceFormatter.format(totalPrice) + LanguageUtils.getLocalizedText("text_won", "\uc6d0")
                        }else{
                            textViewOrderCnt.setViewVisibleOrHidden(cartItemList.isNotEmpty())
                            // Outside the custom design the bar shows the view model's itemCount
                            // and is hidden while the cart is empty.
                            cartViewModel.itemCount.toString()
                        }
                    }
                }
            }

            // Room Permission (errors are ignored)
            lifecycleScope.launchWhenStarted {
                // The empty catch drops any error, and collect() with no action only runs the
                // request.
                userSharedViewModel.getRoomPermissionDetail().catch { }.collect()
            }
        } catch (e: Exception){
            ErrorLogger.e(e)
        }
    }

    //endregion ::: LIFECYCLE

    //region ::: OVERRIDE
    //endregion ::: OVERRIDE

    //region ::: FUN
    private fun updateItemList() {
        // Runs on the fragment's lifecycle scope, so a refresh started from the cart dialog or an
        // event is paused while the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            for(category in conciergeViewModel.categoryList.value){
                // Categories are requested one at a time, each collect finishing before the next
                // starts. It uses the list as it stands at that moment, so an empty list requests
                // nothing, and a failure is only logged before the loop moves on.
                conciergeViewModel.getConciergeItemList(category.concierge_category_seq).catch { ErrorLogger.e(it.localizedMessage) }.collect()
            }
        }
    }
    //endregion ::: FUN

    //region ::: EVENT
    @EventBusSubscribe(threadMode = ThreadMode.MAIN)
    fun onSmartOrderUpdatePushEvent(event: SmartOrderUpdateEvent){
        try{
            // EventBus delivers this on the main thread, where updateItemList starts its
            // coroutine.
            updateItemList()
        }catch (e: Exception){
            ErrorLogger.e(e)
        }
    }
    //endregion ::: EVENT

    //region ::: INTERFACE
    //endregion ::: INTERFACE

    //region ::: INNER & OUTER CLASS
    //endregion ::: INNER & OUTER CLASS

    //region ::: etc
    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is released here; collectors using binding!! run on the view's lifecycle scope,
        // so they are cancelled before this.
        binding = null
    }
    //endregion ::: etc
}
