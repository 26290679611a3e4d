/*
 * Shows restaurant categories as swipeable pages with a matching tab strip. When the view is
 * created it logs an analytics event, collects the activity-shared category list while the view is
 * started, and requests the category load while the fragment is resumed. Each emitted list
 * rebuilds the pager adapter and tab titles, then selects a page. The page follows the view
 * model's selected category unless the user shared view model holds a pending category seq, which
 * wins and is then cleared. The binding exists only between onCreateView and onDestroyView.
 */
package mars.nomad.com.dowhatuser_restaurant.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import com.torbezo.al4_languagepack.value.localizeException

import analytics.AnalyticsState

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_restaurant.R
import mars.nomad.com.dowhatuser_restaurant.adapter.RestaurantCategoryPagerAdapter
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantViewModel
import mars.nomad.com.l2_baseview.BaseFragment

import logging.ErrorLogger

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import databinding.FragmentRestaurantItemBinding

class FragmentRestaurantItem : BaseFragment(){

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null accesses below rely on
     * running inside the view lifecycle.
     */
    private var binding: FragmentRestaurantItemBinding? = null
    private var adapter : RestaurantCategoryPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so the selected
     * category and pending seq are shared with other screens.
     */
    private val restaurantViewModel: RestaurantViewModel by sharedViewModel()
    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRestaurantItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try{
            // The custom tab style also sets a white status bar and changes the status bar icon
            // style.
            if(DoWhatUserConstants.useCustomTabStyle()){
                setStatusBarIconsDark(false)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            }

            logRestaurantDetailEvent(view)

            try{

                viewLifecycleOwner.lifecycleScope.launchWhenStarted {

                    restaurantViewModel.categoryListFlow.collect { list ->

                        binding!!.viewPagerRestaurant.offscreenPageLimit = 100
                        // A new adapter is built for every emitted list, hosting pages in
                        // childFragmentManager under this fragment's lifecycle.
                        adapter = RestaurantCategoryPagerAdapter(childFragmentManager, lifecycle, list)
                        binding!!.viewPagerRestaurant.adapter = adapter


                        // Tab titles come from list[position].category_name; the string template
                        // renders a null name as "null".
                        tabLayoutMediator = TabLayoutMediator(
                            binding!!.tabLayout,
                            binding!!.viewPagerRestaurant,
                            object : TabLayoutMediator.TabConfigurationStrategy {
                                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

                                    try{

                                        if(DoWhatUserConstants.useCustomTabStyle()){
                                            // Inflated without a parent; the title is limited to
                                            // one line and cut with an ellipsis at the end.
                                            val v = LayoutInflater.from(requireContext()).inflate(R.layout.layout_tab, null)
                                            val textViewTab = v.findViewById<TextView>(R.id.textViewTab)
                                            textViewTab.text = "${list[position].category_name}"
                                            textViewTab.maxLines = 1
                                            textViewTab.ellipsize = TextUtils.TruncateAt.END
                                            tab.customView = v

                                        } else {
                                            tab.text = "${list[position].category_name}"
                                        }

                                    } catch (e: Exception) {
                                        ErrorLogger.logException(e)
                                    }

                                }
                            }
                        )

                        // The font listener is only needed for custom tab views.
                        if(DoWhatUserConstants.useCustomTabStyle()){
                            binding!!.tabLayout.addOnTabSelectedListener(RestaurantTabFontListener())
                        }

                        // Attaching after the adapter is set lets the mediator create one tab per
                        // page.
                        tabLayoutMediator?.attach()

                        // indexOfFirst returns -1 when nothing matches; for example, with a
                        // selected seq of 7 and list seqs 3, 7, 9 it returns 1.
                        val currentIndex = list.indexOfFirst { it.restaurant_category_seq == restaurantViewModel.selectedCategory?.restaurant_category_seq }
                        binding!!.viewPagerRestaurant.setCurrentItem(currentIndex, false)

                        // A category requested from elsewhere is selected once, then cleared
                        if(userSharedViewModel.lastRoomCount != 0 && list.isNotEmpty()){
                            val currentIndex2 = list.indexOfFirst { it.restaurant_category_seq == userSharedViewModel.lastRoomCount }
                            binding!!.viewPagerRestaurant.setCurrentItem(currentIndex2, false)
                            userSharedViewModel.lastRoomCount = 0
                        }
                    }
                }

            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

            // The returned flow is collected only for its effects. Any error it throws becomes a
            // localized toast instead of reaching the outer catch.
            lifecycleScope.launchWhenResumed {
                restaurantViewModel.loadRestaurantCategory().catch {
                    showErrorToast(it.localizeException())
                }.collect()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun logRestaurantDetailEvent(view: View){

        try {
            // The event code joins the site code and selected category seq. For example, site "A1"
            // and seq 5 give "RCdetail_A1_5"; with no selected category the suffix is "null".
            val eventCode = "RCdetail_${userSharedViewModel.info.siteCode}_${restaurantViewModel.selectedCategory?.restaurant_category_seq}"
            AnalyticsState.logEvent(eventCode)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object

}
