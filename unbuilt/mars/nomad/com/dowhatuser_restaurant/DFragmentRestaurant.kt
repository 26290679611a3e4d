/*
 * A dialog that loads restaurant categories through a RestaurantViewModel shared with its host
 * activity and swaps a category or item child fragment into its inner frame as the view model
 * emits events. Once the view exists, it applies the status bar, insets and close action. It then
 * starts two coroutines tied to the fragment lifecycle: one drives the category load and shows
 * failures as a toast, the other listens to eventFlow and replaces the child fragment. Both
 * coroutines pause while the fragment is below STARTED.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.catch
import databinding.FragmentRestaurantBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantCategory
import mars.nomad.com.dowhatuser_restaurant.fragment.FragmentRestaurantItem
import mars.nomad.com.dowhatuser_restaurant.presentation.RestaurantViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import com.torbezo.al4_languagepack.value.LanguageUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DFragmentRestaurant : BaseDialogFragment() {
    var binding: FragmentRestaurantBinding? = null

    //view models
    val viewModel by sharedViewModel<RestaurantViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestaurantBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()

            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.layoutTopbar)

            setTopMargin(0, binding!!.frameLayoutContainer)
            // This has its own try block so that a failure setting the close action is logged
            // without skipping the data load and observers below.
            try {
                binding!!.frameLayoutRoot.setMCloseAction(closeAction)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // Load restaurant data
            lifecycleScope.launchWhenStarted {
                // collect() with no action only drives the flow so the load runs. catch intercepts
                // errors thrown upstream and turns them into a localized toast instead of letting
                // them cancel the coroutine.
                viewModel.loadRestaurantCategory().catch { exception ->
                    showToast(LanguageUtils.localizeException(exception))
                }.collect()
            }

            // Setup event observers
            try {
                // launchWhenStarted returns at once, so this try covers only starting the
                // coroutine. Collection runs while the fragment is at least STARTED.
                lifecycleScope.launchWhenStarted {
                    viewModel.eventFlow.collect { event ->
                        // 1 shows the category list, any other value the item list
                        val fragment = if (event == 1) {
                            FragmentRestaurantCategory().apply {
                                try {
                                    // The arguments bundle is left empty, so the child receives no
                                    // values through it.
                                    arguments = Bundle().apply {

                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                            }
                        } else {
                            FragmentRestaurantItem().apply {
                                try {
                                    arguments = Bundle().apply {

                                    }
                                } catch (e: Exception) {
                                    ErrorLogger.log(e)
                                }
                            }
                        }
                        // Each event replaces whatever child sits in frameLayoutInside, so only
                        // one child shows at a time. Since the transaction is not added to the
                        // back stack, back navigation does not return to the previous child.
                        childFragmentManager.beginTransaction()
                            .replace(R.id.frameLayoutInside, fragment)
                            .commit()
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed views; any later binding!! access would
        // throw.
        binding = null
    }
}
