/*
 * Shows a full-screen tour dialog whose inner frame holds either a category list or an item list,
 * chosen by the shared view model's refreshTriggerFlow. onViewCreated starts the category load and
 * a collector that swaps the child fragment on each trigger value. Both the top-bar back button
 * and the system back press go through handleBackPress. onDestroyView resets the trigger so the
 * next opening starts on the category list.
 */
package mars.nomad.com.dowhatuser_tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourCategory
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItem
import mars.nomad.com.dowhatuser_tour.presentation.TourViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import viewbinding.FragmentTourBinding

class DFragmentTour : BaseDialogFragment(2) {

    /**
     * Valid only between onCreateView and onDestroyView; the !! uses rely on that window.
     */
    private var binding: FragmentTourBinding? = null

    /**
     * Scoped to the host activity through Koin, so the trigger value outlives this dialog and must
     * be reset when the view goes away.
     */
    private val viewModel by sharedViewModel<TourViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTourBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Resets the trigger before the view is torn down, so a reopened dialog's collector first
        // receives INITIAL_STATE and shows categories.
        viewModel.refreshTriggerFlow.value = INITIAL_STATE
        super.onDestroyView()
        binding = null
    }

    private fun setupListeners() { try {
        binding!!.layoutTopbar.setOnBackClickListener {
            handleBackPress(this@DFragmentTour)
        }
        // Returning true marks the back press as handled.
        setBackPressListener {
            handleBackPress(this@DFragmentTour)
            true
        }
        binding!!.frameLayoutRoot.mCloseAction = onCloseAction
    } catch (e: Exception) { ErrorLogger.reportException(e) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) { super.onViewCreated(view, savedInstanceState); try {
        refreshStatusBarAppearance()
        if (DoWhatUserConstants.useWhiteStatusBar()) {
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
        }
        applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.layoutTopbar)
        setTopMargin(0, binding!!.frameLayoutContainer)
        setupListeners()
        // The collected values are discarded here, and errors are routed to catchFlow(); the
        // request runs again each time the lifecycle reaches resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.getTourCategory().catch(catchFlow()).collect()
        }
        try {
            lifecycleScope.launchWhenResumed {
                // The flow holds a current value, so the collector gets it at once and then every
                // change: 1 picks FragmentTourCategory, any other value such as 2 picks
                // FragmentTourItem.
                viewModel.refreshTriggerFlow.collect { refreshTrigger ->
                    val fragment: Fragment = if (refreshTrigger == INITIAL_STATE) {
                        FragmentTourCategory().apply {
                            try { arguments = Bundle() } catch (e: Exception) { ErrorLogger.reportException(e) }
                        }
                    } else {
                        FragmentTourItem().apply {
                            try { arguments = Bundle() } catch (e: Exception) { ErrorLogger.reportException(e) }
                        }
                    }
                    // Replace leaves only one child fragment in frameLayoutInside.
                    childFragmentManager.beginTransaction().apply { replace(R.id.frameLayoutInside, fragment); commit() }
                }
            }
        } catch (e: Exception) { ErrorLogger.reportException(e) }
    } catch (e: Exception) { ErrorLogger.reportException(e) } }

    companion object {
        // State in which the category list is shown.
        private const val INITIAL_STATE = 1

        /**
         * Takes the dialog as a parameter so both back listeners can call it through
         * this@DFragmentTour.
         */
        @JvmStatic
        fun handleBackPress(fragment: DFragmentTour) { fragment.apply {
            // A value other than INITIAL_STATE means the item list is showing, so back first
            // returns to the category list; only from the category list does back call dismiss().
            if (viewModel.refreshTriggerFlow.value == INITIAL_STATE) {
                dismiss()
            } else {
                viewModel.refreshTriggerFlow.value = INITIAL_STATE
            }
        } }
    }
}
