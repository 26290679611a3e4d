/*
 * Runs a two-step password reset dialog: step 1 takes an email and phone number, requests an SMS
 * code and checks it under a countdown, and step 2 takes the new password. Button handlers call
 * flow-returning view model methods or push a state with setState. One collector started in
 * onViewCreated redraws both steps for each state, so the handlers change the screen only through
 * that state. A Timer, shared by startTimer, stopTimer and the lifecycle callbacks, counts down to
 * viewModel.expireTime and moves the state to ExpiredState when it runs out.
 */
package mars.nomad.com.dowhatuser_find_account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import binding.FindPasswordBinding
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import text.validation.CouponFormatter
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_find_account.ui.presentation.FindAccountViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import hi.FindAccountState

/**
 * When isAfterLogin is true, the dialog opens straight on step 2, and the flag is also passed to
 * changePassword.
 */
class DFragmentFindPassword(val isAfterLogin: Boolean = false) : BaseDialogFragment() {

    companion object {
        private val INITIAL_STATE = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; any binding access outside that window
     * throws on the !! in the getter.
     */
    private var _binding: FindPasswordBinding? = null
    private val binding get() = _binding!!
    /**
     * Holds at most one running countdown; startTimer cancels the old one before it stores a new
     * one.
     */
    private var timer: Timer? = null

    /**
     * Resolved through Koin; it owns the state flow and the code expiry time, so they outlive this
     * view.
     */
    private val viewModel by viewModel<FindAccountViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FindPasswordBinding.inflate(inflater, container, false).also {
            // The binding is stored before onViewCreated runs, and setEvents and the state
            // collector depend on it.
            _binding = it
        }.root

    /**
     * Must run after the binding exists; the buttons' selected flags, set by the state collector,
     * decide which action each click takes.
     */
    fun setEvents() = tryCatch {
        binding.imageButtonClose.setSafeOnClickListener { dismiss() }
        binding.frameLayoutSwipeDismiss.mCloseAction = onCloseAction
        binding.textViewRequestSms.setSafeOnClickListener {
            tryCatch {
                // The request button is selected in CodeSentState and ErrorState, so a second
                // request is ignored until the state goes back to Idle or Expired.
                if (binding.textViewRequestSms.isSelected) {
                    return@setSafeOnClickListener
                }
                sendSms()
            }
        }


        binding.textViewResendSms.setSafeOnClickListener {
            tryCatch {
                // Selected only in CodeSentState, where a tap verifies the code; in ExpiredState
                // it is unselected and a tap sends a new SMS.
                if (binding.textViewResendSms.isSelected)
                    lifecycleScope.launchWhenResumed { confirmCode() }
                else
                    sendSms()
            }

        }

        binding.cardViewConfirm.setSafeOnClickListener {
            tryCatch {
                // Only ErrorState selects this card, and only there does a tap switch to
                // LoadingState, which shows step 2.
                if (!binding.cardViewConfirm.isSelected) {
                    return@setSafeOnClickListener
                }
                viewModel.setState(FindAccountState.LoadingState)
            }
        }

        binding.cardViewChangePassword.setSafeOnClickListener {
            tryCatch {
                // launchWhenResumed holds the request until the dialog is resumed.
                lifecycleScope.launchWhenResumed { changePassword() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        tryCatch {
            // Restarts the countdown that onStop cancelled; the expiry time lives in the view
            // model, so the time left is still right after the pause.
            if (viewModel.state.value is FindAccountState.CodeSentState) {
                startTimer()
            }
        }
    }

    /**
     * Stops the timer so its task does not keep running while the dialog is not visible.
     */
    override fun onStop() {
        super.onStop()
        tryCatch {
            stopTimer()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tryCatch {
            refreshStatusBarAppearance()
            setStatusBarColor(com.torbezo.mars.nsdefaultprojectsettings.R.color.dowhat_bg)

            tryCatch {
                // Skips the SMS step by going straight to the state that shows the password form.
                if (isAfterLogin) {
                    viewModel.setState(FindAccountState.LoadingState)
                }
            }

            setEvents()

            tryCatch {
                // Collection pauses while the fragment is not resumed, so no views are touched in
                // the background.
                lifecycleScope.launchWhenResumed {
                    viewModel.state.collect { state ->
                        when (state) {
                            is FindAccountState.IdleState -> {
                                // Idle: the email and phone fields are editable, and the code
                                // field stays locked until a code is sent.
                                binding.linearLayoutStep1.visibility = View.VISIBLE
                                binding.linearLayoutStep2.visibility = View.GONE

                                binding.editTextEmailAddress.isEnabled = true
                                binding.editTextPhoneNumber.isEnabled = true
                                binding.editTextNumber.isEnabled = false

                                binding.textViewRequestSms.isSelected = false

                                binding.textViewResendSms.visibility = View.GONE

                            }

                            is FindAccountState.CodeSentState -> {
                                // Code sent: the contact fields lock, the code field opens, and
                                // the selected resend button now acts as confirm.
                                binding.linearLayoutStep1.visibility = View.VISIBLE
                                binding.linearLayoutStep2.visibility = View.GONE

                                binding.editTextEmailAddress.isEnabled = false
                                binding.editTextPhoneNumber.isEnabled = false
                                binding.editTextNumber.isEnabled = true

                                binding.textViewRequestSms.isSelected = true

                                binding.textViewResendSms.isEnabled = true
                                binding.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                    "myhotel_00_findemail_07_default_05", null
                                )
                                binding.textViewResendSms.isSelected = true
                                binding.textViewResendSms.visibility = View.VISIBLE
                                binding.textViewTimer.visibility = View.VISIBLE

                                binding.cardViewConfirm.isSelected = false

                                // Starting the timer here and also in onResume does not make two
                                // timers, because startTimer stops any running one first.
                                startTimer()
                                // Returning here skips the shared lines at the end, which would
                                // hide the timer just shown.
                                return@collect
                            }

                            is FindAccountState.ExpiredState -> {
                                // Expired: the contact fields open again, and the unselected
                                // resend button becomes a resend action.
                                binding.linearLayoutStep1.visibility = View.VISIBLE
                                binding.linearLayoutStep2.visibility = View.GONE

                                binding.editTextEmailAddress.isEnabled = true
                                binding.editTextPhoneNumber.isEnabled = true
                                binding.editTextNumber.isEnabled = false

                                binding.textViewRequestSms.isSelected = false

                                binding.textViewResendSms.isEnabled = true
                                binding.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                    "myhotel_00_findemail_07_default_12", null
                                )
                                binding.textViewResendSms.isSelected = false
                                binding.textViewResendSms.visibility = View.VISIBLE

                            }

                            is FindAccountState.ErrorState -> {
                                // Stops the countdown, locks both code inputs and disables resend,
                                // leaving the confirm card selected as the only way forward.
                                binding.linearLayoutStep1.visibility = View.VISIBLE
                                binding.linearLayoutStep2.visibility = View.GONE

                                stopTimer()


                                binding.editTextEmailAddress.isEnabled = false
                                binding.editTextNumber.clearFocus(requireContext())

                                binding.textViewRequestSms.isSelected = true

                                binding.editTextNumber.isEnabled = false

                                binding.textViewResendSms.isEnabled = false
                                binding.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                    "myhotel_00_findemail_07_default_06", null
                                )
                                binding.textViewResendSms.visibility = View.VISIBLE
                                binding.textViewTimer.visibility = View.GONE

                                binding.cardViewConfirm.isSelected = true
                                return@collect
                            }

                            is FindAccountState.LoadingState -> {
                                // Swaps step 1 for the password form and leaves step 1's views as
                                // they were.
                                binding.linearLayoutStep1.visibility = View.GONE
                                binding.linearLayoutStep2.visibility = View.VISIBLE
                                return@collect
                            }

                            else -> {
                                // Any other state leaves the views untouched.
                                return@collect
                            }
                        }

                        // Only Idle and Expired reach these lines: the timer label is hidden and
                        // confirm is deselected.
                        binding.textViewTimer.visibility = View.GONE


                        binding.cardViewConfirm.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * Sends the entered phone number and email; the returned flow is collected only for its side
     * effects.
     */
    private fun sendSms() = tryCatch {
        lifecycleScope.launchWhenResumed {
            viewModel.sendSms(
                binding.editTextPhoneNumber.text.toString(),
                binding.editTextEmailAddress.text.toString()
            )
                .catch {
                    // On failure a localized toast is shown and the state is left to the view
                    // model.
                    this@DFragmentFindPassword.showToast(
                        LanguageUtils.localizeException(
                            it
                        )
                    )
                }
                .onStart {
                    // Clears focus and shows the loading UI before the request starts;
                    // onCompletion hides it on both success and failure.
                    binding.editTextPhoneNumber.clearFocus(requireContext())
                    this@DFragmentFindPassword.showLoading()

                }
                .onCompletion { this@DFragmentFindPassword.hideLoading() }
                .collect()
        }
    }

    /**
     * Sends the entered email and code; it suspends until the flow completes, so callers launch it
     * in a coroutine.
     */
    private suspend fun confirmCode() {
        viewModel.confirmCode(
            binding.editTextEmailAddress.text.toString(),
            binding.editTextNumber.text.toString()
        )
            .catch {
                this@DFragmentFindPassword.showToast(
                    LanguageUtils.localizeException(
                        it
                    )
                )
                // A failed check resets the flow: the countdown stops, the code input is emptied,
                // and step 1 opens again in Idle.
                stopTimer()
                binding.editTextNumber.setText("")
                viewModel.setState(FindAccountState.IdleState)
            }
            .onStart {
                binding.editTextNumber.clearFocus(requireContext())
                this@DFragmentFindPassword.showLoading()
            }
            .onCompletion { this@DFragmentFindPassword.hideLoading() }
            .collect()
    }

    /**
     * Passes both password entries and isAfterLogin; the view model receives the confirmation
     * entry rather than comparing it here.
     */
    private suspend fun changePassword() {
        viewModel.changePassword(
            binding.editTextPassword.text.toString(),
            binding.editTextPasswordConfirm.text.toString(),
            this.isAfterLogin
        )
            .onStart {
                binding.editTextPasswordConfirm.clearFocus(requireContext())
                this@DFragmentFindPassword.showLoading()
            }
            .onCompletion {
                // Placed before catch, so it still runs when the flow fails and the loading UI is
                // always hidden.
                this@DFragmentFindPassword.hideLoading()
            }
            .catch {
                this@DFragmentFindPassword.showToast(
                    LanguageUtils.localizeException(
                        it
                    )
                )
            }
            .collect {
                // Each emitted value shows a localized success message, with a built-in fallback
                // text if no translation is found.
                ErrorLogger.showMessage(
                    requireContext(), LanguageUtils.getLocalizedText(
                        "myhotel_00_findpassword_08_changepw_06",
                        "\ube44\ubc00\ubc88\ud638\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4."
                    )
                )
                // The dialog closes only after a successful emission; after an error the form
                // stays open so the user can retry.
                dismiss()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; the view model and any timer cleared in onStop are not
        // affected.
        _binding = null
    }

    // Refreshes the remaining-time label every 500 ms until the code expires.
    private fun startTimer() = tryCatch {
        // Calling stopTimer first makes repeat calls replace the countdown instead of stacking
        // timers.
        stopTimer()

        // First run after 500 ms, then every 500 ms on the Timer's own background thread.
        Timer().also { timer = it }.schedule(object : TimerTask() {
            override fun run() {
                tryCatch {
                    // Remaining milliseconds until the view model's expiry time; zero or below
                    // means the code has expired.
                    val diff = viewModel.expireTime - System.currentTimeMillis()

                    if (diff > 0) {
                        // Example: diff = 125400 gives minutes = 125400/1000/60 = 2 and seconds =
                        // 125 - 120 = 5, so the label is built from 2 and 5.
                        val minutes = diff / 1000 / 60
                        val seconds = diff / 1000 - 60 * minutes
                        val timerText =
                            "${CouponFormatter.paddingStart(minutes)}:${CouponFormatter.paddingStart(if (seconds > 0) seconds else 0L)}"
                        // Views must be updated on the main thread, so the text is posted there
                        // instead of set from the timer thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            tryCatch { binding.textViewTimer.text = timerText }
                        }
                    } else {
                        // Cancels this timer before it reports ExpiredState, so the state is set
                        // only once.
                        stopTimer()
                        viewModel.setState(FindAccountState.ExpiredState)
                    }
                }
            }
        }, 500, 500)
    }

    /**
     * Calling this with no timer running does nothing, so lifecycle callbacks and state branches
     * can call it freely.
     */
    private fun stopTimer() = tryCatch {
        if (timer != null) {
            timer?.cancel()
            // purge drops cancelled tasks from the queue, and clearing the field lets the next
            // startTimer make a fresh timer.
            timer?.purge()
            timer = null
        }
    }
}
