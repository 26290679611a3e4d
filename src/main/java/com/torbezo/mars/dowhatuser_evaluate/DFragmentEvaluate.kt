/*
 * Shows an evaluation dialog with a header, a list of evaluation items and a free-text field the
 * user can submit. onCreateView inflates the binding, then onViewCreated sets insets, builds the
 * list and listeners and starts two lifecycle-scoped collectors: one fills the title and
 * description, the other pushes evaluateList into the adapter. Submitting collects
 * registerLordaRix with loading hooks and, on each result, shows a completion alert whose
 * confirmation runs onFinished and dismisses. binding exists only between onCreateView and
 * onDestroyView, and every binding!! relies on that.
 */
package com.torbezo.mars.dowhatuser_evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_evaluate.presentation.EvaluteViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentEvaluateBinding
import hotel.score.LordaRixAdapter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.dialog.DialogAlert
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

/**
 * onFinished defaults to a no-op and runs only after the user confirms the completion alert.
 */
class DFragmentEvaluate(
    private val onFinished: () -> Unit = { }
) : BaseDialogFragment(2) {

    private var binding: FragmentEvaluateBinding? = null
    private var adapter: LordaRixAdapter? = null

    // Resolved on first access without locking; access here comes from lifecycleScope coroutines,
    // which run on the main thread.
    private val viewModel : EvaluteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(EvaluteViewModel::class)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEvaluateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun setupRecyclerView() {
        try {
            binding!!.recyclerViewList.layoutManager = LinearLayoutManager(requireContext())
            // Kept in a field so the evaluateList collector can submit lists to it later.
            adapter = LordaRixAdapter()
            binding!!.recyclerViewList.adapter = adapter
        }catch (e : Exception){ ErrorLogger.error(e) }
    }

    private fun setupListeners() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener { dismiss() }
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction
            binding!!.cardViewResiger.setSafeOnClickListener {
                // Sends the entered evaluation and closes the dialog once it is confirmed
                lifecycleScope.launchWhenStarted {
                    // The text is read when the button is clicked, so the current contents of the
                    // edit field are sent.
                    viewModel.registerLordaRix(binding!!.editTextDetails.text.toString())
                        .catch(catchAction())
                        .onStart(startLoadingFlow())
                        .onCompletion(stopLoadingFlow())
                        .collect { data ->
                            DialogAlert(requireContext(),LanguageUtils.getString("myhotel_08_evaluation_02_complete_01","설문지가 전송되었습니다.")) {
                                // Called before dismiss so the caller is notified while the dialog
                                // is still attached.
                                onFinished.invoke()
                                dismiss()
                            }.show()
                        }
                }
            }
        }catch (e : Exception){ ErrorLogger.error(e) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(rootView = binding!!.frameLayoutRoot, topView = binding!!.linearLayoutTop)

            // Runs before the collectors start, so the adapter normally exists when the first list
            // arrives.
            setupRecyclerView()
            setupListeners()

            // launchWhenStarted suspends the collection while the fragment is below STARTED.
            lifecycleScope.launchWhenStarted {
                viewModel.loadLordaRix()
                    .catch(catchAction())
                    .collect { data ->
                        binding!!.textViewTitle.text = viewModel.myInfo.getHotel()?.hotel_name
                        binding!!.textViewDesc.text = data?.header_text
                    }
            }

            lifecycleScope.launchWhenStarted {
                viewModel.evaluateList.collect { data ->
                    adapter?.submitList(data)
                }
            }
        }catch (e : Exception){ ErrorLogger.error(e) }
    }

    // Releases the view binding
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that no view references outlive the view.
        binding = null
    }
}
