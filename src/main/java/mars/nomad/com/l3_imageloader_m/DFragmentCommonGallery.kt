/*
 * A dialog fragment that runs a two-step media picker on a Koin shared GalleryViewModel. On view
 * creation it sets up the view model with the requested type and max, loads the cached header list
 * and then a fresh one, and shows step one. It then wires the buttons and subscribes to view-model
 * data. Send passes the current headerList to onSelection and closes the dialog. Back presses go
 * through DialogKeyListener, which uses currentStep to go from step two back to step one. Because
 * the view model can outlive this dialog, onDestroyView resets it.
 */
package mars.nomad.com.l3_imageloader_m

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.CommonGalleryBinding
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l3_imageloader_m.fragment.DfCommonGalleryStep1
import mars.nomad.com.l3_imageloader_m.fragment.DfCommonGalleryStep2
import mars.nomad.com.l3_imageloader_m.presentation.GalleryViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import decoder.StringDecoder

class DFragmentCommonGallery(
    private val type: String,
    private val max: Int = 1,
    private val onSelection: (List<CommonGalleryDataModel>) -> Unit
) : BaseDialogFragment() {
    /**
     * This is only non-null between onCreateView and onDestroyView. setEvent dereferences it with
     * !!, so it must run inside that window.
     */
    var binding: CommonGalleryBinding? = null
    val viewModel: GalleryViewModel by sharedViewModel()
    /**
     * DialogKeyListener reads this to decide whether back returns to step one or falls through to
     * the dialog.
     */
    var currentStep: BaseFragment? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CommonGalleryBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.apply {
            try {
                resetState()
                // Clearing the list means a later dialog on the same shared view model does not
                // start with this one's selection.
                mutableHeaderList.setValue(ArrayList())
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
        binding = null
    }

    fun showSecondStep() {
        try {
            val df = DfCommonGalleryStep2().apply {
                try {
                    arguments = Bundle()
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
            with(childFragmentManager.beginTransaction()) {
                // Step two slides in from the right while the old step stays put. The pop
                // animations are 0 because nothing is added to the back stack.
                setCustomAnimations(
                    com.torbezo.mars.nsdefaultprojectsettings.R.anim.from_right,
                    com.torbezo.mars.nsdefaultprojectsettings.R.anim.stay,
                    0,
                    0)
                // With no addToBackStack, back navigation between steps is done by
                // DialogKeyListener and not by the fragment manager.
                replace(R.id.frameLayoutGalleryContainer, df)
                commit()
            }
            // commit is asynchronous, so currentStep records the requested step before the
            // transaction actually runs.
            currentStep = df
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

    }

     fun showFirstStep(isReverseAnimation: Boolean) {
        try {
            val df = DfCommonGalleryStep1().apply {
                try {
                    arguments = Bundle()
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
            with(childFragmentManager.beginTransaction()) {
                // The first show (false) uses no animation. Going back slides the old step out to
                // the right.
                if (isReverseAnimation)
                    setCustomAnimations(
                        com.torbezo.mars.nsdefaultprojectsettings.R.anim.stay,
                        com.torbezo.mars.nsdefaultprojectsettings.R.anim.to_right,
                        0,
                        0)
                replace(R.id.frameLayoutGalleryContainer, df)
                commit()
            }
            currentStep = df
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun observeViewModel() {
        try {
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed.
            viewModel.selectedAlbum.observe(viewLifecycleOwner, GalleryObserver(this, 0))
            viewModel.headerList.observe(
                viewLifecycleOwner,
GalleryObserver(this, 2)
            )
            viewModel.itemCount.observe(viewLifecycleOwner, GalleryObserver(this, 3))
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun setEvent() {
        try {
            binding!!.imageButtonBack.setSafeOnClickListener {
                dismiss()
            }
            binding!!.linearLayoutSend.setSafeOnClickListener {
                try {
                    // A null headerList is treated as empty, so nothing selected shows the message
                    // and leaves the dialog open.
                    val selectedU = viewModel.headerList.value.orEmpty()

                    if (selectedU.isEmpty()){
                        ErrorLogger.showMessage(requireContext(), StringDecoder.decode("YGIT9QQIrucQbcvClZukGwsxwv3M72jROpBHN5VZNX0jmSHFxIaVV/rS2VRYLXkO"))
                        return@setSafeOnClickListener
                    }

                    // Pass back the selected media data to the caller
                    onSelection.invoke(selectedU.toMutableList())

                    // The dialog closes only after the callback has received its copy of the list.
                    dismiss()
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }

            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun loadCachedHeaderList() {
        try {
            // loadHeaderList is called from the block given to the cached load's observeOnce, so
            // it is chained after that load and not started in parallel.
            viewModel.loadCachedHeaderList().observeOnce{
                viewModel.loadHeaderList().observeOnce()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance(this)
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite)
            // initWith runs before loading and before the first step, so both see this dialog's
            // type and max.
            viewModel.initWith(type, max)
            loadCachedHeaderList()

            try {
                // The inner try means a failure to show step one still lets the click handlers and
                // observers be set up.
                showFirstStep(false)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }

            setEvent()
            observeViewModel()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            try {
                // Mode 0 makes the listener treat this fragment as the gallery and use its
                // currentStep.
                setOnKeyListener(DialogKeyListener(0, this@DFragmentCommonGallery))
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
