/*
 * Shows a list of manual categories and stores the tapped one in a ManualViewModel shared across
 * the activity. onCreateView inflates the binding, and onViewCreated then applies the white theme
 * if it is enabled, builds the adapter and starts two coroutines that run only while the fragment
 * is resumed. One coroutine runs loadManualCategory for its side effects. The other feeds each
 * categories emission into the adapter. The binding lives only between onCreateView and
 * onDestroyView.
 */
package mars.nomad.com.dowhatuser_manual.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import databinding.FragmentManualCategoryBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.dowhatuser_manual.adapter.AdapterManualCategory
import mars.nomad.com.dowhatuser_manual.presentation.ManualViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentManualCategory : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses in initView depend on
     * being called from onViewCreated.
     */
    var binding: FragmentManualCategoryBinding? = null
    private var adapter: AdapterManualCategory? = null

    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()

    private val manualViewModel: ManualViewModel by sharedViewModel()

    private fun initView(view: View) {
       try {
           binding!!.recyclerViewManualCategory.layoutManager = LinearLayoutManager(requireContext())
           // On a tap, sets the order and dialog counters on the user view model, then records the
           // category for readers of the shared ManualViewModel.
           adapter = AdapterManualCategory {
               userSharedViewModel.setOrderCount(101)
               userSharedViewModel.dialogCount = 100
               manualViewModel.selectedCategory = it
           }
           setupRecyclerView(binding!!.recyclerViewManualCategory)
           binding!!.recyclerViewManualCategory.adapter = adapter
           setupRecyclerView(binding!!.recyclerViewManualCategory)
       }catch (exception:Exception)
       {
           ErrorLogger.sendErrorLog(exception)
       }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentManualCategoryBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (DoWhatUserConstants.isWhiteBackgroundTheme()) {
                setUseDefaultColor(false)
                setCustomColor(R.color.colorWhite)
            }

            initView(view)
            try {
                lifecycleScope.launchWhenResumed {
                    // collect() with no action just drives the flow. catch turns any upstream
                    // error into a localized message, so the coroutine ends quietly instead of
                    // failing.
                    manualViewModel.loadManualCategory()
                        .catch {
                            showErrorMessage(LanguageUtils.localizeException(it))
                        }
                        .collect()
                }

            }
            catch (exception:Exception)
            {
                ErrorLogger.sendErrorLog(exception)
            }

            try {
                lifecycleScope.launchWhenResumed {
                    manualViewModel.categories.collect {
                        // adapter is still null if initView threw, and then emissions are dropped.
                        adapter?.submitList(it)
                    }
                }
            }catch (exception:Exception)
            {
                ErrorLogger.sendErrorLog(exception)
            }
        }
        catch (exception:Exception)
        {
            ErrorLogger.sendErrorLog(exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding avoids holding the view hierarchy after it is destroyed.
        this.binding = null
    }

    companion object

}
