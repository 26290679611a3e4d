/*
 * Shows a dialog that accepts a check-in code, either typed into a text field or returned by a QR
 * camera dialog, and submits it through CheckInViewModel. onCreateView binds the layout,
 * onViewCreated applies insets, shows the QR row and calls setEvent, and every click path ends in
 * tryCheckIn. tryCheckIn collects the view model's flow with a loading indicator around it. On
 * success it marks self check-in complete in the shared view model, navigates home and dismisses.
 * The binding exists only between onCreateView and onDestroyView, so the !! accesses hold only
 * within that window.
 */
package mars.nomad.com.dowhatuser_checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.l13_juso.fragment.hideSoftKeyboard

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.dowhatuser_checkin.exception.CheckInApiException
import mars.nomad.com.dowhatuser_checkin.presentation.CheckInViewModel
import mars.nomad.com.dowhatuser_common.dialog.DFragmentQrCamera
import mars.nomad.com.dowhatuser_common.dialog.DialogUserOneButtonWithDesc
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import databinding.FragmentCheckInBinding

import androidx.navigation.fragment.findNavController
import app.navigation.NavigationHelper

import logging.ErrorLogger

class DFragmentCheckIn: BaseDialogFragment(2) {

    private val checkInViewModel: CheckInViewModel by viewModel()
    //프래그먼트 간 공유 뷰모델
    private val userSharedViewModel: UserSharedViewModel by sharedViewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! access outside that span
     * throws.
     */
    private var binding: FragmentCheckInBinding? = null

    companion object{
        /**
         * Passed to setTopMargin in onViewCreated for the top bar.
         */
        private const val DEFAULT_VALUE: Int = 0
    }

    //레이아웃 초기화
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_check_in, container, false)
        binding = FragmentCheckInBinding.bind(root)
        return root
    }


    //이벤트
    private fun setEvent() {
        try {
            /**
             * 닫기
             */
            this.binding!!.imageViewClose.setSafeOnClickListener {
                dismissFragment()
            }

            /**
             * 커스텀 onKeyDown
             */
            this.binding!!.frameLayoutRoot.mCloseAction = closeAction


            /**
             * 체크인
             */
            this.binding!!.cardViewCheckIn.setSafeOnClickListener {
                try {
                    // The text is read when the button is clicked and passed through as-is, so an
                    // empty field still starts a check-in request.
                    val checkInCode = this@DFragmentCheckIn.binding!!.editTextCheckInCode.text.toString()
                    //체크인
                    tryCheckIn(checkInCode)
                } catch (e: Exception) {
                    ErrorLogger.logger.logTmi(e, this::class.java)
                }
            }


            /**
             * qr체크인
             */
            this.binding!!.linearLayoutQr.setSafeOnClickListener {
                try {
                    // The QR result goes into the same tryCheckIn path as a typed code, so both
                    // get the same loading, error and success handling.
                    val bottomDialog = DFragmentQrCamera(1) { result ->
                        tryCheckIn(result)
                    }
                    // Shown on the parent's fragment manager, so it sits beside this dialog rather
                    // than as its child.
                    bottomDialog.show(parentFragmentManager, null)
                } catch (e: Exception) {
                    ErrorLogger.logger.logTmi(e, this::class.java)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logger.logTmi(e, this::class.java)
        }
    }


    /**
     * 초기화 이후 작업들
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            refreshStatusBarAppearance()

            //동적패딩
            applyNavBarPadding(binding!!.frameLayoutRoot)

            //동적마진
            setTopMargin(DEFAULT_VALUE, binding!!.frameLayoutTopBar)

            //qr표시
            try {
                // This has its own try so that a failure here still lets setEvent wire the click
                // handlers.
                setViewGroupVisibility(binding!!.linearLayoutQr, true)
            } catch (e: Exception) {
                ErrorLogger.logger.logTmi(e, this::class.java)
            }

            //이벤트
            setEvent()
        } catch (e: Exception) {
            ErrorLogger.logger.logTmi(e, this::class.java)
        }
    }


    //체크인
    private fun tryCheckIn(code: String){
        // The block runs only while the fragment is at least STARTED and suspends below that. Each
        // call launches its own collection.
        lifecycleScope.launchWhenStarted {
            checkInViewModel.tryCheckIn(code)
                .onStart {
                    // The keyboard is hidden before loading is shown, so it does not cover the
                    // indicator.
                    this@DFragmentCheckIn.binding!!.editTextCheckInCode.hideSoftKeyboard(requireContext())
                    showLoading()
                }
                .onCompletion {
                    // onCompletion runs on success, failure and cancellation, and it sits before
                    // catch, so loading is hidden in every case.
                    hideLoading()
                }
                .catch { e ->
                    when(e){
                        is CheckInApiException ->{
                            // An API rejection of the code gets the invalid-code dialog with
                            // localized text. Any other upstream error becomes a toast. Exceptions
                            // thrown inside collect are not caught here.
                            DialogUserOneButtonWithDesc(
                                context = requireContext(),
                                msg = LanguageUtils.getLocalizedText(
                                    key = "myhotel_01_main_01_checkin_08",
                                    default = "유효하지 않은 인증코드 입니다."
                                ),
                                desc = LanguageUtils.getLocalizedText(
                                    key = "myhotel_01_main_01_checkin_09",
                                    default = "인증코드를 다시 한번 확인 하시거나,\n프론트에서 확인 부탁드립니다."
                                ),
                                positive = LanguageUtils.getLocalizedText(
                                    key = "common_ok_01",
                                    default = "확인"
                                )

                            ).show()
                        }
                        else ->{
                            showToast(LanguageUtils.localizeException(e))
                        }
                    }
                }
                .collect {
                    // The shared flag is set before navigation and dismissal. This runs once for
                    // each value the flow emits.
                    userSharedViewModel.setSelfCheckInComplete()
                    NavigationHelper.navigateToHomeUser(this@DFragmentCheckIn.findNavController(), true)
                    dismissFragment()
                }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view hierarchy is not kept alive by the
        // fragment.
        binding = null
    }

}
