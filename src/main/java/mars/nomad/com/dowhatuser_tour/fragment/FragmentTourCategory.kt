/*
 * Shows tour categories in a two-column grid and stores the tapped category in view models shared
 * with the host activity. onCreateView inflates the binding, and onViewCreated builds the grid and
 * adapter in initView before starting two coroutines: one runs getTourCategory and turns its
 * errors into a toast, the other collects categoriesFlow into CategoryListCollector, which passes
 * each list to the adapter. The adapter field is the state shared between the fragment and that
 * collector. The binding lives only from onCreateView until onDestroyView.
 */
package mars.nomad.com.dowhatuser_tour.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_tour.adapter.AdapterTourCategory
import mars.nomad.com.dowhatuser_tour.presentation.TourViewModel
import mars.nomad.com.l2_baseview.BaseFragment

import logging.ErrorLogger

import com.torbezo.al4_languagepack.value.LanguageUtils

import databinding.FragmentTourCategoryBinding

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentTourCategory : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses in initView rely on the
     * view existing.
     */
    private var binding : FragmentTourCategoryBinding? = null
    /**
     * Read by CategoryListCollector; while it is null, an emitted list is skipped by the safe
     * call.
     */
    private var tourAdapter : AdapterTourCategory? = null
    /**
     * Both delegates scope the view models to the host activity, so other screens that share them
     * see the selected category and the counters.
     */
    private val tourViewModel by sharedViewModel<TourViewModel>()
    private val sharedViewModel by sharedViewModel<UserSharedViewModel>()

    private fun initView(view: View) {
        try {
            binding!!.recyclerViewTourCategory.apply {
                // Two spans, vertical, not reversed; for example, five categories fill three rows
                // and the last row has one cell.
                layoutManager = GridLayoutManager(requireContext(), 2 ,
                    GridLayoutManager.VERTICAL ,false)
            }

            // The click lambda gets the tapped category, sets two values on the shared view model,
            // and then records the category.
            tourAdapter = AdapterTourCategory(requireContext()) {
                sharedViewModel.setOrderCount(103)
                sharedViewModel.dialogCount = 106
                tourViewModel.selectedCategory = it
            }

            binding!!.recyclerViewTourCategory.adapter = tourAdapter
        }catch (e : Exception){
            ErrorLogger.saveError(
                exception = e,
                clazzName = (javaClass).name,
                methodName = object{}.javaClass.enclosingMethod?.name
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // also stores the binding before the root is returned.
        return FragmentTourCategoryBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (DoWhatUserConstants.useWhiteStatusBar()) {
                setStatusBarIconsDark(false)
                setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            }

            initView(view)

            try {
                // The argument-less collect only drives the flow; its items are not read here, and
                // the adapter gets lists only through categoriesFlow below.
                lifecycleScope.launchWhenResumed {
                    tourViewModel.getTourCategory().catch { e ->
                        showErrorToast(LanguageUtils.getErrorMessage(e))
                    }.collect()
                }
            } catch (e: Exception) {
                ErrorLogger.saveError(
                    exception = e,
                    clazzName = (javaClass).name,
                    methodName = object {}.javaClass.enclosingMethod?.name
                )
            }

            try {
                // Uses the view's lifecycle, so collection ends when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    tourViewModel.categoriesFlow.collect(CategoryListCollector(this@FragmentTourCategory))
                }
            }catch (e: Exception) {
                ErrorLogger.saveError(
                    exception = e,
                    clazzName = (javaClass).name,
                    methodName = object {}.javaClass.enclosingMethod?.name
                )
            }
        }catch (e : Exception){
            ErrorLogger.saveError(
                exception = e,
                clazzName = (javaClass).name,
                methodName = object{}.javaClass.enclosingMethod?.name
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private class CategoryListCollector(private val category : FragmentTourCategory) : FlowCollector<List<TourCategory>> {
        private fun List<TourCategory>.displayCategory() {
            // Joins the seq values with commas, so seqs 4, 7 and 9 log as "4,7,9" after the
            // prefix.
            ErrorLogger.printLog("[20220328] ${joinToString(separator = ",") { it.tour_category_seq.toString() }}")
        }

        override suspend fun emit(value: List<TourCategory>) {
            value.displayCategory()
            category.tourAdapter?.submitList(value)
        }
    }
}
