/*
 * Shows a tab strip over a ViewPager2 of tour categories and rebuilds both each time the shared
 * TourViewModel emits a category list. onCreateView binds the layout, and onViewCreated collects
 * categoriesFlow. Each emission makes a new pager adapter and tab mediator, then jumps to the view
 * model's selected category. The binding lives only between onCreateView and onDestroyView.
 * Exceptions are logged through ErrorLogger, not rethrown.
 */
package mars.nomad.com.dowhatuser_tour.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentTourItemBinding
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_tour.R
import mars.nomad.com.dowhatuser_tour.adapter.TourCategoryPagerAdapter
import mars.nomad.com.dowhatuser_tour.presentation.TourViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentTourItem :BaseFragment() {
    private var binding: FragmentTourItemBinding? = null
    /**
     * Obtained with Koin's sharedViewModel, so this is the activity-scoped instance that other
     * fragments of the same activity also see.
     */
    private val viewModel by sharedViewModel<TourViewModel>()
    private var adapter: TourCategoryPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.fragment_tour_item, container, false)
        binding = FragmentTourItemBinding.bind(view)

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            if (DoWhatUserConstants.isCustomTheme()) {
                setStatusBarIconsDark(false)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            }

            try {
                // Tied to the view lifecycle, so collection pauses below STARTED and is cancelled
                // when the view is destroyed, keeping the binding!! calls inside the window where
                // binding is set.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    viewModel.categoriesFlow.collect { categories ->
                        binding!!.viewPagerTour.offscreenPageLimit = 100
                        // A fresh adapter per emission, hosting its pages in childFragmentManager
                        // against this fragment's lifecycle.
                        adapter = TourCategoryPagerAdapter(childFragmentManager, lifecycle, categories)
                        binding!!.viewPagerTour.adapter = adapter

                        // Labels each tab by its position in the same categories list the adapter
                        // received. The custom theme uses an inflated single-line, end-ellipsized
                        // label, and the default uses plain tab text.
                        tabLayoutMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPagerTour) { tab, position ->
                            try {
                                if (DoWhatUserConstants.isCustomTheme()) {
                                    val customView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_tab, null)
                                    val textView = customView.findViewById<TextView>(R.id.textViewTab)
                                    textView.text = categories[position].category_name.toString()
                                    textView.maxLines = 1
                                    textView.ellipsize = android.text.TextUtils.TruncateAt.END
                                    tab.customView = customView
                                } else {
                                    tab.text = categories[position].category_name.toString()
                                }
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }

                        if (DoWhatUserConstants.isCustomTheme()) {
                            binding!!.tabLayout.addOnTabSelectedListener(TourTabFontListener())
                        }
                        // Must run after the pager adapter is set, since TabLayoutMediator needs
                        // an adapter on the ViewPager2 when it attaches.
                        tabLayoutMediator?.attach()

                        // For sequences [3, 7, 9] and a selected 7, this gives 1. With no match it
                        // gives -1, which ViewPager2 clamps to the first page.
                        val selectedIndex = categories.indexOfFirst {
                            viewModel.selectedCategory?.tour_category_seq == it.tour_category_seq
                        }
                        binding!!.viewPagerTour.setCurrentItem(selectedIndex, false)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

        } catch (e: Exception) { ErrorLogger.log(e) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any binding!! after this point would
        // throw.
        binding = null
    }

    companion object
}
