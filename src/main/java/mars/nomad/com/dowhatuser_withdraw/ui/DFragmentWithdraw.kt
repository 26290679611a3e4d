/*
 * A dialog fragment for account withdrawal that makes the user tick an agreement, confirm in a
 * two-choice dialog, and then runs the view model's withdraw flow. onCreateView inflates the
 * binding, onViewCreated styles the status bar and wires the click handlers in setEvent, and
 * onDestroyView releases the binding. Withdrawal runs only when the check row is selected and the
 * dialog's callback fires. Each value the flow emits triggers the caller's onLogoutEvent and
 * closes the fragment.
 */
package mars.nomad.com.dowhatuser_withdraw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.NsAlertDialog
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import viewbinding.FragmentWithdrawBinding
import viewmodel.WithdrawViewModel

/**
 *
 * page: 회원탈퇴
 *
 * description: 회원탈퇴 화면
 *
 * super class: BaseDialogFragment
 *
 * */
class DFragmentWithdraw(private val onLogoutEvent: () -> Unit) : BaseDialogFragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentWithdrawBinding? = null
    private val binding get() = _binding!!

    /**
     * Resolved through Koin on first access, which happens inside withdraw(), not when the
     * fragment is built.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(WithdrawViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment attaches the returned root itself.
        _binding = FragmentWithdrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setEvent() {
        try {
            binding.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }

            binding.frameLayout.mCloseAction = onCloseAction

            // The row's selected state is the agreement flag, and the withdraw click reads nothing
            // else to decide.
            binding.linearLayoutCheck.setOnClickListener {
                binding.linearLayoutCheck.isSelected = !binding.linearLayoutCheck.isSelected
            }

            binding.textViewWithdraw.setSafeOnClickListener {
                try {
                    // If the row is not selected, a toast asks for consent and no dialog is shown.
                    if (binding.linearLayoutCheck.isSelected) {
                        NsAlertDialog.showTwoChoiceDialog(
                            requireContext(),
                            LanguageUtils.getLocalizedText(
                                "myhotel_15_setting_03_withdraw_07",
                                null
                            ),
                            LanguageUtils.getLocalizedText(
                                "common_ok_01",
                                "확인"
                            ),
                            LanguageUtils.getLocalizedText(
                                "common_cancel_01",
                                "취소"
                            )
                        ) {
                            // Runs only from the confirmation dialog's callback.
                            withdraw()
                        }
                    } else {
                        showToast(
                            LanguageUtils.getLocalizedText(
                                "myhotel_15_setting_03_withdraw_06",
                                "모든 정보 삭제에 동의해주세요."
                            )
                        )
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun withdraw() {
        // Collection is suspended while the fragment is below RESUMED and continues once it is
        // resumed again.
        lifecycleScope.launchWhenResumed {
            viewModel.withdraw()
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch { showToast(LanguageUtils.localizeException(it)) }
                .collect {
                    // Runs for every emitted value, calling the logout callback before closing the
                    // fragment.
                    onLogoutEvent.invoke()
                    dismiss()
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            // Uses white when the flag in DoWhatUserConstants is set, otherwise the background
            // colour.
            setStatusBarColor(
                if (DoWhatUserConstants.isWhiteBackground()) R.color.colorWhite else R.color.colorBg
            )
            setEvent()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
