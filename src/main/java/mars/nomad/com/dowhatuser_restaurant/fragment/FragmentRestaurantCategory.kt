/*
 * Shows restaurant categories in a two-column grid and records the tapped category in shared view
 * models. onCreateView inflates the binding, and onDestroyView clears it. onViewCreated optionally
 * whitens the status bar, builds the adapter in initView, then starts two coroutines: one runs the
 * category load and the other feeds each list from categoryListFlow to the adapter through
 * CategoryListCollector.
 */
package mars.nomad.com.dowhatuser_restaurant.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import analytics.AnalyticsState

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R

import databinding.FragmentRestaurantCategoryBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import logging.ErrorLogger

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_restaurant.adapter.AdapterRestaurantCategory
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantViewModel
import mars.nomad.com.l2_baseview.BaseFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentRestaurantCategory : BaseFragment() {
    private val userViewModel: UserSharedViewModel by sharedViewModel()
    private val restaurantViewModel: RestaurantViewModel by sharedViewModel()

    private var binding: FragmentRestaurantCategoryBinding? = null
    var adapter: AdapterRestaurantCategory? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // binding!! in initView throws if it runs after this point, and any exception it raises is
        // only logged.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestaurantCategoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
           if(DoWhatUserConstants.useWhiteStatusBar())
            {
                setStatusBarIconsDark(false)
                setStatusBarColor(R.color.colorWhite)
            }
            initView(view)
            // The load flow is collected without handling its values, so only its side effects and
            // errors matter. Errors become a localized toast. It runs in the fragment's scope, not
            // the view's.
            lifecycleScope.launchWhenStarted {
                restaurantViewModel.loadRestaurantCategory().catch {
                    showErrorToast(LanguageUtils.localizeException(it))
                }.collect()
            }

            try {
                // Collection follows the view lifecycle, so it stops when the view is destroyed.
                // initView must run first, because CategoryListCollector skips lists while the
                // adapter is null.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    restaurantViewModel.categoryListFlow.collect(
                        CategoryListCollector(
                        this@FragmentRestaurantCategory)
                    )
                }
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    fun initView(view: View) {
        try {
            AnalyticsState.logEvent("RClist_" + userViewModel.info.siteCode)
            binding!!.recyclerviewRestaurant.layoutManager = GridLayoutManager(requireContext(), 2, LinearLayoutManager.VERTICAL, false)
            // On each tap, the handler stores the tapped item as selectedCategory and sets the
            // order and dialog counters on the user view model.
            adapter = AdapterRestaurantCategory {
                userViewModel.setOrderCount(105)
                userViewModel.dialogCount = 108
                restaurantViewModel.selectedCategory = it
            }
            binding!!.recyclerviewRestaurant.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    companion object
}
