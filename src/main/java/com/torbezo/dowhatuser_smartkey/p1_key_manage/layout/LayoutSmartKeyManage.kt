/*
 * Inflates the smart key management screen into this FrameLayout, resizes its card image on
 * non-special sites, fills the room and building labels from the injected UserSession, and
 * forwards three button taps to a ViewCallback. Taps do nothing until setCallback supplies one.
 */
package com.torbezo.dowhatuser_smartkey.p1_key_manage.layout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import smartkey.ui.binding.SmartKeyManageBinding
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.dowhatuser_smartkey.p1_key_manage.presentation.SmartKeyViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import app.internal.u_2
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.inject

class LayoutSmartKeyManage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin resolves this lazily, on first use, which is when the labels are filled in init.
     */
    private val myInfo : UserSession by inject()

    private var callback: SmartKeyViewModel.ViewCallback? = null
    private lateinit var binding: SmartKeyManageBinding

    init {
        try {
            binding = SmartKeyManageBinding.inflate(LayoutInflater.from(getContext()), this)

            if(DoWhatUserConstants.isSpecialSite().not()) {
                // If converting 80dp to pixels fails, 0 is used, so the card height then comes
                // from u_2.u alone.
                val heightDp = try {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, getContext()?.resources?.displayMetrics)
                } catch (e: Exception) { ErrorLogger.erLog(e); 0f }

                // Example: at density 2, heightDp is 160; with u_2.u at 1000, the height is (1000
                // - 160) * 1.36 = 1142.4, truncated to 1142 pixels.
                val cardImgHeight = ((u_2.u - heightDp.toInt()) * 1.36).toInt()

                try {
                    val params = binding.cardImage.layoutParams
                    params.height = cardImgHeight
                    binding.cardImage.layoutParams = params
                } catch (error: Exception) { ErrorLogger.erLog(error) }
            }

            addView(binding.root)
            // A null room shows as "null", and the Korean suffix is added only when the language
            // code is "ko".
            binding.roomNameText.text = "${myInfo.room?.room_name}${if(MyLanguage.getLanguageCode() == "ko") "호" else ""}"
            binding.dongNameText.text = "${myInfo.room?.room_building_name}${if(MyLanguage.getLanguageCode() == "ko") "동" else ""}"
        } catch (e: Exception) { ErrorLogger.erLog(e) }

        // A separate try lets listeners attach even if sizing or labelling failed; if inflation
        // failed, reading binding throws and is only logged.
        try {
            binding.backButton.setSafeOnClickListener {
                callback?.openDoorLock()
            }

            binding.roomShareButton.setSafeOnClickListener {
                callback?.onAction(SmartKeyViewModel.Action.Reset)
            }

            binding.roomManageButton.setSafeOnClickListener {
                callback?.onAction(SmartKeyViewModel.Action.Activate)
            }
        } catch(e: Exception) { ErrorLogger.erLog(e) }
    }

    fun setCallback(callback: SmartKeyViewModel.ViewCallback){ this.callback = callback }
}
