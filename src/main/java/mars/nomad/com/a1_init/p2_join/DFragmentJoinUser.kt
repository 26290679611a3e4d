package mars.nomad.com.a1_init.p2_join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.torbezo.al4_languagepack.value.LanguageUtils.localizeException
import com.torbezo.al4_languagepack.value.LanguageUtils.getLocalizedText as localizeText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import kotlinx.coroutines.flow.catch
import logging.ErrorLogger
import mars.nomad.com.a1_init.R
import mars.nomad.com.a1_init.databinding.FragmentJoinUserBinding
import mars.nomad.com.a1_init.p2_join.dialog.DialogTermAgreeUser
import mars.nomad.com.a1_init.p2_join.presentation.DowhatJoinViewModel
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import text.validation.CouponFormatter.PriceFormatter.isValidPassword
import text.validation.CouponFormatter.PriceFormatter.isValidPhone
import text.validation.CouponFormatter.PriceFormatter.isValidText
import ui.anim.SimpleTextWatcher

/**
 * Dialog fragment that collects email, password, name, phone and nickname, gates submission behind
 * email and nickname duplicate checks plus a terms dialog, then calls finishJoin with the trimmed
 * email, password and nickname once the join request emits.
 */
class DFragmentJoinUser(
    private val finishJoin: (u: String, p: String, s: String) -> Unit = { _, _, _ -> }
) : BaseDialogFragment(2) {

    // Set in onCreateView and cleared in onDestroyView, so every binding!! below throws
    // NullPointerException outside that window.
    private var binding: FragmentJoinUserBinding?=null

    private val joinViewModel: DowhatJoinViewModel by inject()
    // Koin sharedViewModel resolves this from the host activity's scope; it is only handed on to
    // the terms dialog here.
    private val sharedViewModel: UserSharedViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentJoinUserBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // Checks fields top to bottom and stops at the first failure, showing one toast for it, so the
    // user sees one message at a time.
    private fun validateInputs(): Boolean {
        try {
            // 이메일 검사

            val email = binding!!.editTextLoginId.text.toString()
            if (!email.trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_13","이메일 주소를 입력해주세요."))
                return false
            }
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_25","올바른 이메일을 입력해주세요."))
                return false
            }
            // The email check's result is read from the selected state of layoutCheckId; editing
            // the email calls updateJoinState(false) on it.
            if (!binding!!.layoutCheckId.isSelected()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_21","이메일 중복체크를 해주세요."))
                return false
            }

            // 비밀번호 검사
            val password = binding!!.editTextLoginPwd.text.toString()
            if (!password.trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_04_login_03","비밀번호를 입력해주세요."))
                return false
            }
            if (!password.isValidPassword()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_27","올바른 비밀번호 형식을 입력해주세요."))
                return false
            }

            // 비밀번호 확인 검사
            val passwordConfirm = binding!!.editTextLoginPwdConfirm.text.toString()
            if (!passwordConfirm.trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("botlang_1689208461432","비밀번호 확인을 입력해주세요."))
                return false
            }
            // Compared untrimmed, while joinDowhat sends the trimmed password, so "abc1 " and
            // "abc1" count as different here.
            if (password != passwordConfirm) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_26","비밀번호가 맞지 않습니다."))
                return false
            }

            // 이름 검사
            if (!binding!!.editTextLoginName.text.toString().trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_11_mypage_03_profile_edit_07","이름을 입력해주세요."))
                return false
            }


            // 전화번호 검사 (국가 코드 및 전화번호)
            val countryCode = binding!!.editTextLoginCountryNumber.text.toString()
            if (!countryCode.trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("botlang_1689210704150","국가코드를 입력해주세요."))
                return false
            }
            val phoneNumber = binding!!.editTextLoginPhoneNumber.text.toString()
            if (!phoneNumber.trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("botlang_1654837384659","휴대폰 번호를 입력해주세요."))
                return false
            }
            // Only for country code "82" a leading zero is added for validation, e.g. "1012345678"
            // becomes "01012345678" and "01012345678" stays as is; joinDowhat still sends the
            // unmodified field text.
            val formattedPhoneNumber = if(countryCode == "82") {
                if(!phoneNumber.startsWith("0")) "0$phoneNumber" else phoneNumber
            } else phoneNumber

            // Numbers for any other country code skip isValidPhone and only need to be non-blank.
            if(countryCode == "82" && !formattedPhoneNumber.isValidPhone()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_08_find_id_06","올바른 휴대폰 번호를 입력해주세요."))
                return false
            }

            // 닉네임 검사 및 중복 확인 검사
            if (!binding!!.editTextLoginNickname.text.toString().trim().isValidText()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_18","닉네임을 입력해주세요."))
                return false
            }
            if (!binding!!.layoutCheckNickName.isSelected()) {
                ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_22","닉네임 중복체크를 해주세요."))
                return false
            }
            return true
        } catch (e: Exception) {
            // Any exception, such as binding being null, makes validation fail without a toast.
            return false
        }
    }

    // Wires all listeners once; any exception in setup returns early and leaves the remaining
    // listeners unattached.
    private fun bindEvents() {

        try {
            binding!!.layoutTopBar.setOnBackClickListener {
                dismiss()
            }

            // Hands the base dialog's onCloseAction to the root layout.
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction

            binding!!.layoutCheckId.setSafeOnClickListener {
                try {
                    val email = binding!!.editTextLoginId.text.toString()
                    // Unlike validateInputs, the text is not trimmed before this check.
                    if (!email.isValidText()) {
                        ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_13","이메일을 입력해주세요."))
                        return@setSafeOnClickListener
                    }
                    if (!android.util.Patterns.EMAIL_ADDRESS.matcher(binding!!.editTextLoginId.text.toString()).matches()) {
                        ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_25","올바른 이메일을 입력해주세요."))
                        return@setSafeOnClickListener
                    }
                    // A check is started only while the button is not already selected, so
                    // repeated taps after a successful check send no request.
                    if (!binding!!.layoutCheckId.isSelected()) {
                        lifecycleScope.launchWhenStarted {
                            checkIdOverlap()
                        }
                    }
                }catch (e: Exception) {}
            }

            binding!!.layoutCheckNickName.setSafeOnClickListener {
                try {
                    val nickname = binding!!.editTextLoginNickname.text.toString()
                    if (!nickname.isValidText()) {
                        ErrorLogger.showToast(requireContext(), localizeText("myhotel_00_start_05_join_18","닉네임을 입력해주세요."))
                        return@setSafeOnClickListener
                    }
                    // No selected-state guard here, so each tap on the nickname button starts a
                    // new check.
                    lifecycleScope.launchWhenStarted {
                        checkNickNameOverlap()
                    }
                }catch (e: Exception) {}
            }

            binding!!.cardViewConfirm.setSafeOnClickListener {
                try {
                    if (!validateInputs()) return@setSafeOnClickListener

                    // When DialogTermAgreeUser invokes this, joinDowhat runs in lifecycleScope and
                    // only proceeds while the fragment is at least STARTED.
                    val callback: (Unit) -> Unit = {
                        lifecycleScope.launchWhenStarted {
                            joinDowhat()
                        }
                    }

                    val dia = DialogTermAgreeUser(
                        requireContext(),
                        this@DFragmentJoinUser,
                        sharedViewModel,
                        callback
                    )
                    dia.show()
                }catch (e: Exception){}
            }


            binding!!.run {

                editTextLoginId.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                            val text = s.toString()
                            binding!!.textViewConfirm.isSelected =
                                if (text.isEmpty()) false
                                else android.util.Patterns.EMAIL_ADDRESS.matcher(text)
                                    .matches()

                            // Every edit, including one that keeps the value valid, resets the
                            // email check so it must be redone.
                            binding!!.layoutCheckId.updateJoinState(false)
                        } catch (_: Exception) {}
                    }
                })

                editTextLoginNickname.addTextChangedListener(object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        try {
                        // Resets the nickname check on every edit, as for the email field.
                        binding!!.layoutCheckNickName.updateJoinState(false)
                        } catch (_: Exception) {}
                    }
                })

                // Clicking the country-code field opens DFragmentSelectLangCode, whose callback
                // writes the chosen value into the field.
                editTextLoginCountryNumber.setSafeOnClickListener {
                    val dialog = DFragmentSelectLangCode {
                        binding!!.editTextLoginCountryNumber.setText(it)
                    }
                    dialog.show(parentFragmentManager, null)
                }
            }
        } catch (_: Exception) {
            return
        }
    }

    // bindEvents relies on binding created in onCreateView; a failure anywhere in this block is
    // swallowed and leaves the screen without listeners.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance(this)

            applyNavBarPadding(binding!!.frameLayoutRoot)
            setTopMargin(0, binding!!.frameLayoutRoot)

            bindEvents()
        }catch (e: Exception) {}
    }

    // Errors are shown through the base class showToast as a localized message; each value the
    // flow emits marks the email check as passed, and a flow that completes empty changes nothing.
    private suspend fun checkIdOverlap() {
        joinViewModel.checkId(binding!!.editTextLoginId.text.toString())
            .catch {
                showToast(localizeException(it))
            }
            .collect {
                binding!!.layoutCheckId.updateJoinState(true)
            }
    }

    // Same shape as checkIdOverlap, but errors are shown with the raw exception message rather
    // than a localized one.
    private suspend fun checkNickNameOverlap() {
        joinViewModel.checkNickName(binding!!.editTextLoginNickname.text.toString())
            .catch {
                ErrorLogger.showToast(requireContext(), it.message)
            }
            .collect {
                binding!!.layoutCheckNickName.updateJoinState(true)
            }
    }

    // Sends the trimmed fields, with the email passed in both the first and fourth positions, plus
    // the literal "NORMAL" and an empty string; on error only a toast is shown and the dialog
    // stays open.
    private suspend fun joinDowhat() {
        joinViewModel.tryJoin(
            binding!!.editTextLoginId.text.toString().trim(),
            binding!!.editTextLoginPwd.text.toString().trim(),
            "NORMAL",
            binding!!.editTextLoginId.text.toString().trim(),
            binding!!.editTextLoginName.text.toString().trim(),
            "",
            binding!!.editTextLoginNickname.text.toString().trim(),
            binding!!.editTextLoginPhoneNumber.text.toString().trim(),
            binding!!.editTextLoginCountryNumber.text.toString().trim()
        ).catch {
            ErrorLogger.showToast(requireContext(), it.message)
        }.collect {

            // The fields are read again at emission time, so any edit made while the request is
            // pending is what reaches finishJoin.
            finishJoin(
                binding!!.editTextLoginId.text.toString().trim(),
                binding!!.editTextLoginPwd.text.toString().trim(),
                binding!!.editTextLoginNickname.text.toString().trim()
            )

            // Runs for each emitted value, so the dialog closes only after a successful emission.
            dismiss()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy; later binding!! calls throw
        // NullPointerException.
        binding  = null
    }
}
