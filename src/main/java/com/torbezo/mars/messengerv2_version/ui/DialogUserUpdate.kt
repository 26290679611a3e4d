/*
 * Shows a full-screen update prompt: onCreate inflates the binding, picks the notice text, wires
 * the click handlers and finally makes the dialog non-cancelable. The binding lives only from
 * onCreate until onDetachedFromWindow, so every access goes through a safe call. forceUpdate
 * decides whether the "just use" option is offered.
 */
package com.torbezo.mars.messengerv2_version.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import databinding.DialogUserUpdateBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog

class DialogUserUpdate(
    context: Context,
    val forceUpdate:Boolean,
    private val msg:String,
    val onUpdate: (Unit) -> Unit,
    val onJustUse: (Unit) -> Unit
):BaseNsFullScreenDialog(context) {

    private var binding: DialogUserUpdateBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = DialogUserUpdateBinding.inflate(LayoutInflater.from(context))
        setContentView(binding?.root)

        /**
         * dialog > full screen setting!
         */
        configureDialogWindow(this)

        try {
            // When forceUpdate is true the "just use" text is hidden, leaving only the update
            // targets clickable.
            binding?.textViewJustUse?.setViewVisibleOrHidden(!forceUpdate)

            // Server message first, otherwise the default update notice
            when {
                // The server message is passed as both lookup key and fallback, so text with no
                // localized entry is shown unchanged.
                msg.isNotBlankText() -> {
                    binding?.textViewUpdateText?.setText(
                        LanguageUtils.getLocalizedText(msg,msg)
                    )
                }
                DoWhatUserConstants.isBrandedHotel() -> {
                    binding?.textViewUpdateText?.setText(
                        LanguageUtils.getLocalizedText(
                            "botlang_1680309809953",
                            "더 좋은 샘플스테이 앱을 이용하기 위해서 새로운 버전의 업데이트가 필요합니다."
                        )
                    )
                }
                else -> {
                    // Null is passed as the fallback here, so the shown text comes only from the
                    // localized entry for this key.
                    binding?.textViewUpdateText?.setText(
                        LanguageUtils.getLocalizedText(
                            "myhotel_00_start_01_splash_02",
                            null
                        )
                    )
                }
            }
        }catch (e: Exception){
            ErrorLogger.logError(e)
        }

        try {
            // The background image and the card each get their own instance of the same update
            // click handler.
            binding?.imageViewBg?.setSafeOnClickListener(DialogUserUpdateUpdateClick(this))

            binding?.cardViewUpdate?.setSafeOnClickListener(DialogUserUpdateUpdateClick(this))

            //just use...
            binding?.textViewJustUse?.setSafeOnClickListener(DialogUserUpdateJustUseClick(this))
        }catch (e: Exception){
            ErrorLogger.logError(e)
        }

        // Set last, so the back key cannot dismiss the dialog and the user must act through the
        // click targets.
        setCancelable(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the binding so the detached view hierarchy is no longer referenced from this
        // dialog.
        binding = null
    }
}
