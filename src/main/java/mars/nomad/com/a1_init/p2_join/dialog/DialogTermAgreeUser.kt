/*
 * Shows a full-screen sign-up terms dialog with four agreement checkboxes (service, privacy,
 * teenager protection and location) plus an agree-all toggle, and runs the confirm callback only
 * when the required ones are checked. onCreate inflates the view binding and then wires every
 * click handler in setEvent. Each toggle flips an image view's selected state, then the companion
 * helpers resync the agree-all box and the confirm button. The confirm button's own selected flag
 * is the shared gate: updateConfirmButton writes it and the confirm handler reads it. Each "show"
 * icon opens the matching terms page through UserSharedViewModel.showWebDialog on the host
 * fragment's child fragment manager.
 */
package mars.nomad.com.a1_init.p2_join.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.DialogTermAgreeBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.presentation.UserSharedViewModel
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

/**
 * The fragment is used only for its childFragmentManager, which hosts the terms web dialogs.
 * onClickConfirm runs just before the dialog dismisses itself.
 */
class DialogTermAgreeUser(
    context: Context,
    private val fragmet: BaseDialogFragment,
    private val mViewModel: UserSharedViewModel,
    private val onClickConfirm : (Unit) -> Unit = {}) : BaseNsFullScreenDialog(context) {

    // Set in onCreate and cleared in onDetachedFromWindow, so it is non-null only while the dialog
    // is shown. Every access uses !!.
    private var binding: DialogTermAgreeBinding?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTermAgreeBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        // Listeners are attached only after setContentView, so the bound views already belong to
        // the dialog's window.
        initFullScreen()
        setEvent()
    }

    private fun setEvent() {
        try{
            binding!!.layoutTopBar.setOnBackClickListener {
                dismiss()
            }
            // Agree-all drives all four boxes, including the optional location term, to its own
            // new state.
            binding!!.cardViewAgreeAll.setSafeOnClickListener {
                binding!!.apply {
                    imageViewAgreeAll.isSelected = !imageViewAgreeAll.isSelected
                    if(imageViewAgreeAll.isSelected){
                        imageViewAgreeServiceTerm.isSelected = true
                        imageViewAgreePrivacyTerm.isSelected = true
                        imageViewAgreeTeenagerTerm.isSelected = true
                        imageViewAgreeLocationTerm.isSelected = true
                    }else{
                        imageViewAgreeServiceTerm.isSelected = false
                        imageViewAgreePrivacyTerm.isSelected = false
                        imageViewAgreeTeenagerTerm.isSelected = false
                        imageViewAgreeLocationTerm.isSelected = false
                    }
                }
                // The boxes are set directly here, so updateAllAgreeState is not needed. Only the
                // confirm button must be resynced.
                updateConfirmButton(this)
            }
            binding!!.linearLayoutAgreeServiceTerm.setSafeOnClickListener {
                binding!!.imageViewAgreeServiceTerm.isSelected = !binding!!.imageViewAgreeServiceTerm.isSelected
                // Agree-all is recomputed after every single toggle. Unchecking any one box clears
                // it, and checking the last missing box sets it.
                updateAllAgreeState(this)
                updateConfirmButton(this)
            }
            binding!!.linearLayoutAgreePrivacyTerm.setSafeOnClickListener {
                binding!!.imageViewAgreePrivacyTerm.isSelected = !binding!!.imageViewAgreePrivacyTerm.isSelected
                updateAllAgreeState(this)
                updateConfirmButton(this)
            }

            binding!!.linearLayoutAgreeLocationTerm.setSafeOnClickListener {
                binding!!.imageViewAgreeLocationTerm.isSelected = !binding!!.imageViewAgreeLocationTerm.isSelected
                updateAllAgreeState(this)
                updateConfirmButton(this)
            }
            binding!!.linearLayoutAgreeTeenagerTerm.setSafeOnClickListener {
                binding!!.imageViewAgreeTeenagerTerm.isSelected = !binding!!.imageViewAgreeTeenagerTerm.isSelected
                updateAllAgreeState(this)
                updateConfirmButton(this)
            }
            // Example: with service, privacy and teenager checked but location unchecked, the
            // button is selected, so the callback runs and the dialog closes.
            binding!!.textViewConfirm.setSafeOnClickListener {
                try {
                    if (binding !!.textViewConfirm.isSelected) {
                        onClickConfirm.invoke(Unit)
                        dismiss()
                    } else {
                        // Shows a localized message, with a built-in fallback text, asking the
                        // user to agree to the required terms.
                        ErrorLogger.logSink.showMessage(context,
                            LanguageUtils.getLocalizedText("myhotel_00_start_02_term_08", "필수 약관을 동의해주세요."))
                    }
                }catch (e: Exception){
                    ErrorLogger.logSink.e(e)
                }
            }
            binding!!.imageViewShowServiceTerm.setSafeOnClickListener {
                UserSharedViewModel.showWebDialog(fragmet.childFragmentManager, DoWhatUserConstants.termsUseUrl, LanguageUtils.getLocalizedText("myhotel_15_setting_01_list_05","서비스 이용약관"))
            }

            // The teenager-term URL is the configured web server base plus the terms_teens path,
            // with the current language display name appended as langType.
            binding!!.imageViewShowTeenagerTerm.setSafeOnClickListener {
                UserSharedViewModel.showWebDialog(fragmet.childFragmentManager,
                    (if("dowhatUser"=="chestertons"){
                        "${DoWhatUserConstants.getServerConfig().serverInfo.was}/m/terms_teens?langType="
                    }else{"${DoWhatUserConstants.getServerConfig().serverInfo.was}/m/terms_teens?langType="})+"${LanguageUtils.getLanguageDisplayName(null)}",
                    LanguageUtils.getLocalizedText("myhotel_00_start_02_term_14","청소년 보호 정책 항목"))
            }

            binding!!.imageViewShowPrivacyTerm.setSafeOnClickListener {
                UserSharedViewModel.showWebDialog(fragmet.childFragmentManager,

                    // "dowhatUser" is this app's type; the other app type has its own privacy page
                    (if("dowhatUser"=="chestertons"){
                        "https://www.partner-hotel.example/view/viewLink.do?page=homepage/KOR/rules/privacy"
                    }else{"${DoWhatUserConstants.getServerConfig().serverInfo.was}/m/terms_private?langType="+"${LanguageUtils.getLanguageDisplayName(null)}"}),
                    LanguageUtils.getLocalizedText("botlang_1689210916090", "개인정보 수집 및 이용 동의" ))
            }

            // Built the same way as the teenager URL, using the terms_location path.
            binding!!.imageViewShowLocationTerm.setSafeOnClickListener {
                UserSharedViewModel.showWebDialog(fragmet.childFragmentManager,
                    (if("dowhatUser"=="chestertons"){
                        "${DoWhatUserConstants.getServerConfig().serverInfo.was}/m/terms_location?langType="
                    }else{"${DoWhatUserConstants.getServerConfig().serverInfo.was}/m/terms_location?langType="})+"${LanguageUtils.getLanguageDisplayName(null)}"

                    ,LanguageUtils.getLocalizedText("myhotel_00_start_02_term_16","위치정보 사용동의"))
            }
        }catch (e: Exception){
            // Catches only failures raised while the listeners are being registered.
            ErrorLogger.logSink.e(e)
        }
    }
    // Companion helpers take the dialog as an argument, which lets them reach its private binding.
    companion object {
        /**
         * Agree-all is selected only when all four boxes are selected, location included.
         */
        private fun updateAllAgreeState(dialog: DialogTermAgreeUser) {
            try {
                val allChecked = dialog.binding!!.imageViewAgreeServiceTerm.isSelected &&
                        dialog.binding!!.imageViewAgreePrivacyTerm.isSelected &&
                        dialog.binding!!.imageViewAgreeTeenagerTerm.isSelected &&
                        dialog.binding!!.imageViewAgreeLocationTerm.isSelected
                dialog.binding!!.imageViewAgreeAll.isSelected=allChecked
            } catch (e: Exception) {
                ErrorLogger.logSink.e(e)
            }
        }

        /**
         * Required terms are service, privacy and teenager. The location box has no effect on the
         * confirm button.
         */
        private fun updateConfirmButton(dialog: DialogTermAgreeUser) {
            try {
                if (dialog.binding!!.imageViewAgreeServiceTerm.isSelected &&
                    dialog.binding!!.imageViewAgreePrivacyTerm.isSelected &&
                    dialog.binding!!.imageViewAgreeTeenagerTerm.isSelected) {
                    // Sets both the primary colour and selected = true. The confirm handler checks
                    // the selected flag, not the colour.
                    dialog.binding!!.textViewConfirm.setBackgroundColor(ContextCompat.getColor(dialog.getContext(), R.color.colorPrimaryDoWhat))
                    dialog.binding!!.textViewConfirm.isSelected = true
                } else {
                    dialog.binding!!.textViewConfirm.setBackgroundColor(ContextCompat.getColor(dialog.getContext(), R.color.colorGrayCC))
                    dialog.binding!!.textViewConfirm.isSelected = false
                }
            } catch (e: Exception) {
                ErrorLogger.logSink.e(e)
            }
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the binding once the window detaches. Any callback that fires after this and
        // reaches binding!! would throw.
        binding = null
    }
}
