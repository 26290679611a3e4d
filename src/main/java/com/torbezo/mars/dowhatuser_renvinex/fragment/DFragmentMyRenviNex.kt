/*
 * Shows a waiting screen with a hotel name, a wait number and a highlighted wait count, and lets
 * the user cancel the wait. The view binding exists only from onCreateView to onDestroyView, and
 * onViewCreated fills the views and wires the cancel button within that span. Cancelling needs a
 * confirmation, then collects the view model's cancel flow and dismisses on each value it emits.
 */
package com.torbezo.mars.dowhatuser_renvinex.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_renvinex.presentation.RenviNexViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.FragmentMyCheckInWaitBinding

class DFragmentMyRenviNex(
    private val waitCount: Int,
    private val waitNumber: Int,
    private val hotelName: String
) : BaseDialogFragment(2)
{
    private val viewModel : RenviNexViewModel by viewModel()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access here must happen
     * while the view exists.
     */
    private var binding: FragmentMyCheckInWaitBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyCheckInWaitBinding.inflate(inflater, container, false)
        return binding!!.root
    }




    /**
     * Needs a live binding; any exception, including a null binding, is logged rather than thrown.
     */
    fun updateViews()
    {
        try
        {
            binding!!.textViewHotelName.text = hotelName
            binding!!.textViewWaitNumber.text = waitNumber.toString()

            // "!@" in the localized text marks where the highlighted wait count goes
            var strWaitCount = LanguageUtils.getLocalizedText("checkin_wait_12", null)
            // With waitCount 3, "!@" becomes a red font tag around 3; if the localized text has no
            // "!@", no count is shown.
            strWaitCount = strWaitCount.replace("!@","<font color=\"#f05a4e\">${waitCount}</font>")
            binding!!.textViewWaitCount.text = Html.fromHtml(strWaitCount, Html.FROM_HTML_MODE_COMPACT)
        }
        catch (e:Exception)
        {
            ErrorLogger.e(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            BaseDialogFragment.refreshStatusBarAppearance(this)
            // Insets are applied to the root and top bar before the content is filled in.
            applyLayoutInsets(binding!!.fragmentRoot,binding!!.layoutTopBar)
            updateViews()


            try {
                binding!!.cardViewCancel.setSafeOnClickListener {
                    DialogAlertChoice(requireContext(),"웨이팅을 취소하시겠어요?", onConfirm = {
                        lifecycleScope.launch {
                            viewModel.requestWaitCancel()
                                .catch {
                                    // A failed request is only logged and the fragment stays open.
                                    e -> ErrorLogger.e(e.message)
                                }
                                .collect {
                                    // If the flow completes without emitting, dismiss is never
                                    // called.
                                    dismiss()
                                }

                        }
                    })
                        .show()
                }
            }
            catch (e:Exception)
            {
                ErrorLogger.e(e)
            }


        }
        catch (e:Exception)
        {
            ErrorLogger.e(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding destroyed views.
        binding = null
    }
}
