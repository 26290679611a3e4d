/*
 * Drives a dialog that recovers a user's login id by phone. The user requests an SMS, then submits
 * the code, and the screen renders the view model's state flow across two step layouts. Click
 * handlers wired in setEvent call FindAccountViewModel methods that return flows; the fragment
 * collects each flow between a loading show and hide, while a separate collector of the view
 * model's state enables fields, relabels the resend button and starts or stops the countdown. A
 * java.util.Timer compares the view model's expireTime with the clock every 500 ms and, once time
 * runs out, moves the state to ExpiredState. Handlers dereference binding with !!, and each block
 * sends caught exceptions to ErrorLogger.
 */
package mars.nomad.com.dowhatuser_find_account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import databinding.FragmentFindIdBinding

import hi.FindAccountState

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.dowhatuser_find_account.R as FindAccountR
import mars.nomad.com.dowhatuser_find_account.ui.presentation.FindAccountViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import logging.ErrorLogger
import text.validation.CouponFormatter

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the id-recovery steps as a BaseDialogFragment, so closing and logging in both end with
 * dismiss().
 */
class DFragmentFindId : BaseDialogFragment() {

    companion object {
        @JvmField
        val ZERO = 0
    }

    /**
     * Resolved through Koin's viewModel delegate, so the instance belongs to this fragment's
     * ViewModelStore and keeps its state and expireTime across view recreation.
     */
    private val findAccountViewModel: FindAccountViewModel by viewModel()

    fun getViewModel() = findAccountViewModel

    /**
     * Holds the single running countdown; startTimer always calls stopTimer before replacing it,
     * and stopTimer cancels it and sets it back to null.
     */
    var countdownTimer: Timer? = null

    /**
     * Non-null only from onCreateView until onDestroyView; a handler or tick that runs outside
     * that window throws on !! and the surrounding try logs the error.
     */
    var binding: FragmentFindIdBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(FindAccountR.layout.fragment_find_id, container, false).apply {
            // Binds to the root that was just inflated, so every later view access goes through
            // this binding rather than findViewById.
            binding = FragmentFindIdBinding.bind(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view so the fragment does not keep the destroyed view
        // hierarchy.
        binding = null
    }

    /**
     * Called once from onViewCreated, after the binding exists; every listener reads the view
     * model and the binding at click time, not at registration.
     */
    fun setEvent() {
        try {
            binding!!.imageButtonClose.setSafeOnClickListener {
                dismiss()
            }
            // Lets the dismiss layout cancel the countdown when it closes, in addition to the
            // cancel in onStop.
            binding!!.dismissLayout.mCloseAction = ::stopTimer

            binding!!.textViewRequestSms.setSafeOnClickListener {
                try{
                    // CodeSentState and FoundState set this view selected and IdleState and
                    // ExpiredState clear it, so a tap is ignored while a code is pending or an
                    // account has been found.
                    if (binding!!.textViewRequestSms.isSelected) return@setSafeOnClickListener
                    try{
                        lifecycleScope.launchWhenStarted {
                            // onStart hides the keyboard and shows loading before the request
                            // runs, and onCompletion hides loading after success or failure. catch
                            // only shows the localized error, and collect() drops any emitted
                            // values, so visible progress comes through the state collector.
                            getViewModel().requestSms(binding!!.editTextPhoneNumber.text.toString())
                                .catch { error ->
                                    showToast(LanguageUtils.localizeException(error))
                                }
                                .onStart {
                                    binding!!.editTextPhoneNumber.hideKeyboard(requireContext())
                                    showLoading() // 로딩 시작
                                }
                                .onCompletion {
                                    hideLoading() // 로딩 종료
                                }
                                .collect()
                        }
                    }catch (e: Exception){
                        ErrorLogger.log(e)
                    }
                }catch (e: Exception){
                    ErrorLogger.log(e)
                }
            }

            binding!!.textViewResendSms.setSafeOnClickListener {
                try{
                    // The resend view is selected only in CodeSentState, so a tap there submits
                    // the phone number and the typed code; in any other state the same tap
                    // requests a fresh SMS.
                    if (binding!!.textViewResendSms.isSelected) {
                        lifecycleScope.launchWhenStarted {
                            getViewModel()
                                .requestCode(
                                    binding!!.editTextPhoneNumber.text.toString(),
                                    binding!!.editTextNumber.text.toString()
                                )
                                .catch { error ->
                                    showToast(LanguageUtils.localizeException(error))
                                    // A failed code check resets the flow: the countdown stops,
                                    // the code field empties and IdleState re-enables the phone
                                    // field for a new request.
                                    stopTimer()
                                    binding!!.editTextNumber.setText("")
                                    getViewModel().setState(FindAccountState.IdleState)
                                }
                                .onStart {
                                    binding!!.editTextNumber.hideKeyboard(requireContext())
                                    showLoading()
                                }
                                .onCompletion {
                                    hideLoading()
                                }
                                .collect()
                        }
                    } else {
                        try{
                            lifecycleScope.launchWhenStarted {
                                getViewModel().requestSms(binding!!.editTextPhoneNumber.text.toString())
                                    .catch { error ->
                                        showToast(LanguageUtils.localizeException(error))
                                    }
                                    .onStart {
                                        binding!!.editTextPhoneNumber.hideKeyboard(requireContext())
                                        showLoading()
                                    }
                                    .onCompletion {
                                        hideLoading()
                                    }
                                    .collect()
                            }
                        }catch (e: Exception){
                            ErrorLogger.log(e)
                        }
                    }
                }catch (e: Exception){
                    ErrorLogger.log(e)
                }
            }

            binding!!.cardViewConfirm.setSafeOnClickListener {
                try{
                    // Only FoundState selects the confirm card, so earlier taps do nothing;
                    // LoadingState then swaps in the step 2 layout.
                    if (!binding!!.cardViewConfirm.isSelected) return@setSafeOnClickListener
                    getViewModel().setState(FindAccountState.LoadingState)
                }catch (e: Exception){
                    ErrorLogger.log(e)
                }

            }

            binding!!.cardViewLogin.setSafeOnClickListener {
                dismiss()
            }

            binding!!.cardViewFindPw.setSafeOnClickListener {
                try{
                    val i = ZERO
                    // Opens the password recovery screen through the view model's navigator on the
                    // parent fragment manager, leaving this dialog as it is.
                    getViewModel().navigator.startFindPassword(parentFragmentManager , false)
                }catch (e: Exception){
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    override fun onResume() {
        super.onResume()
        try{
            // onStop cancels the countdown, so returning to the screen while a code is still
            // pending starts a new timer, which again reads expireTime.
            if(getViewModel().state.value is FindAccountState.CodeSentState){
                startTimer()
            }
        }catch (e: Exception){
            ErrorLogger.log(e)
        }

    }

    override fun onStop() {
        super.onStop()
        try{
            // Stops the ticks while the screen is hidden, so the timer thread does not keep
            // writing to views.
            stopTimer()
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            refreshStatusBarAppearance()
            setStatusBarColor(R.color.dowhat_bg)

            // Registers handlers before the state collector starts, so the buttons work from the
            // first rendered state.
            setEvent()

            try{
                lifecycleScope.launchWhenStarted {
                    // Each emission rewrites the controls for that state; only LoadingState leaves
                    // the other properties as the previous state set them.
                    getViewModel().state.collect { state ->
                        when (state) {
                            is FindAccountState.IdleState -> {
                                // Idle shows step 1 with only the phone field editable, and hides
                                // both resend and timer.
                                binding!!.linearLayoutStep1.visibility = View.VISIBLE
                                binding!!.linearLayoutStep2.visibility = View.GONE

                                binding!!.editTextPhoneNumber.isEnabled = true
                                binding!!.editTextNumber.isEnabled = false
                                binding!!.textViewRequestSms.isSelected = false

                                binding!!.textViewResendSms.visibility = View.GONE

                                binding!!.textViewTimer.visibility = View.GONE
                                binding!!.cardViewConfirm.isSelected = false
                            }

                            is FindAccountState.ExpiredState -> {
                                // Expired matches Idle but shows an enabled, unselected resend
                                // button, so tapping it goes to the requestSms branch.
                                binding!!.linearLayoutStep1.visibility = View.VISIBLE
                                binding!!.linearLayoutStep2.visibility = View.GONE

                                binding!!.editTextPhoneNumber.isEnabled = true
                                binding!!.editTextNumber.isEnabled = false
                                binding!!.textViewRequestSms.isSelected = false

                                binding!!.textViewResendSms.isEnabled = true
                                binding!!.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                        "myhotel_00_findemail_07_default_12",null)
                                binding!!.textViewResendSms.isSelected = false

                                binding!!.textViewResendSms.visibility = View.VISIBLE

                                binding!!.textViewTimer.visibility = View.GONE
                                binding!!.cardViewConfirm.isSelected = false
                            }

                            is FindAccountState.CodeSentState -> {
                                binding!!.linearLayoutStep1.visibility = View.VISIBLE
                                binding!!.linearLayoutStep2.visibility = View.GONE

                                // Locks the phone number and opens the code field; the resend view
                                // is selected so its tap submits the code.
                                binding!!.editTextPhoneNumber.isEnabled = false
                                binding!!.editTextNumber.isEnabled = true
                                binding!!.textViewRequestSms.isSelected = true

                                binding!!.textViewResendSms.isEnabled = true
                                binding!!.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                        "myhotel_00_findemail_07_default_05",null)
                                binding!!.textViewResendSms.isSelected = true

                                binding!!.textViewResendSms.visibility = View.VISIBLE
                                binding!!.textViewTimer.visibility = View.VISIBLE

                                binding!!.cardViewConfirm.isSelected = false
                                // Starts the countdown on every CodeSentState emission; startTimer
                                // cancels any previous timer first, so only one timer runs.
                                startTimer()
                            }

                            is FindAccountState.FoundState -> {
                                binding!!.linearLayoutStep1.visibility = View.VISIBLE
                                binding!!.linearLayoutStep2.visibility = View.GONE

                                // The code has been accepted, so the countdown stops before the
                                // result is shown.
                                stopTimer()

                                binding!!.editTextNumber.hideKeyboard(requireContext())
                                binding!!.textViewRequestSms.isSelected = true

                                binding!!.editTextNumber.isEnabled = false
                                // Disables the resend view and selects the confirm card, which is
                                // the only state where confirm reacts.
                                binding!!.textViewResendSms.isEnabled = false
                                binding!!.textViewResendSms.text = LanguageUtils.getLocalizedText(
                                        "myhotel_00_findemail_07_default_06",null)
                                binding!!.textViewResendSms.visibility = View.VISIBLE

                                binding!!.textViewTimer.visibility = View.GONE

                                binding!!.cardViewConfirm.isSelected = true
                                // Shows the value getEmail derives from the found account's
                                // login_id.
                                binding!!.textViewUserEmail.text =   getViewModel().getEmail(state.account.login_id)
                            }

                            is FindAccountState.LoadingState -> {
                                // Switches to the step 2 layout; CodeSentState, ExpiredState and
                                // FoundState all restore step 1.
                                binding!!.linearLayoutStep1.visibility = View.GONE
                                binding!!.linearLayoutStep2.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }catch (e: Exception){
                ErrorLogger.log(e)
            }
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    /** 남은 시간 표시용 Timer */
    fun startTimer() {
        try{
            // Cancels any running timer first, so repeated calls from onResume and CodeSentState
            // never leave two timers ticking.
            stopTimer()
            countdownTimer = Timer()
            // The first tick comes 500 ms after the start and then every 500 ms, so the label lags
            // by at most half a second.
            countdownTimer?.schedule(object : TimerTask() {
                override fun run() {
                    try{
                        val i = ZERO
                        // Runs on the Timer's background thread. Example: expireTime 125,400 ms
                        // ahead gives minutes 125400/1000/60 = 2 and seconds 125 % 60 = 5, each
                        // passed through CouponFormatter and joined with a colon.
                        val remainingTime = getViewModel().expireTime - System.currentTimeMillis()
                        if (remainingTime > 0) {
                            val minutes = remainingTime / 1000 / 60
                            val seconds = (remainingTime / 1000) % 60
                            val timeLeft = "%s:%s".format(
                                CouponFormatter.toCouponFormat(minutes),
                                CouponFormatter.toCouponFormat(if (seconds > 0) seconds else 0)
                            )

                            // UI 접근 시 MainLooper 처리
                            CoroutineScope(Dispatchers.Main).launch {
                                // Views may only change on the main thread, so the text is set in
                                // a coroutine on Dispatchers.Main instead of inside run().
                                try{
                                    // UI 업데이트
                                    binding!!.textViewTimer.text = timeLeft
                                }catch (e: Exception){
                                    ErrorLogger.log(e)
                                }
                            }
                        } else {
                            // 타이머 종료
                            stopTimer()
                            // Once remaining time is zero or negative, the timer stops and
                            // ExpiredState lets the user request a new SMS.
                            getViewModel().setState(FindAccountState.ExpiredState)
                        }
                    }catch (e: Exception){
                        ErrorLogger.log(e)
                    }
                }
            }, 500, 500) // 0.5초 후부터, 500ms 주기로 업데이트
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    /**
     * Safe to call repeatedly: with no timer it does nothing. Otherwise cancel stops future ticks,
     * purge clears cancelled tasks and null lets startTimer create a fresh Timer.
     */
    fun stopTimer() {
        try{
            if (countdownTimer  != null) {
                countdownTimer ?.cancel()
                countdownTimer ?.purge()
                countdownTimer  = null
            }
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }
}
