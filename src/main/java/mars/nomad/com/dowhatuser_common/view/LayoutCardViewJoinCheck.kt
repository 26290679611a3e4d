/*
 * Provides a card view whose label shows either a confirmed state or a duplicate-check prompt. The
 * binding is inflated once in init. updateJoinState then sets the card's selected flag and the
 * label's text, color, selection and enabled flag, choosing strings and colors by
 * DoWhatUserConstants.isCustomStyle(). The other two methods change only the label's background or
 * its enabled flag.
 */
package mars.nomad.com.dowhatuser_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.R
import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants
import ui.binding.CardViewJoinCheckBinding

class LayoutCardViewJoinCheck: FrameLayout{

    /**
     * Set only by the init block, and every method here assumes that inflation succeeded.
     */
    private lateinit var binding: CardViewJoinCheckBinding

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    init {
        try {
            binding = CardViewJoinCheckBinding.inflate(LayoutInflater.from(context), this)
            this.addView(binding.root)
            binding.checkIdText.isSelected = true
        }catch (e: Exception){

        }
    }

    fun updateJoinState(isEnableJoin: Boolean){
        // The card's own selected flag mirrors isEnableJoin.
        this.isSelected = isEnableJoin
        if (DoWhatUserConstants.isCustomStyle()) {
            // In custom style the label's selection is the inverse of the card's: an enabled join
            // leaves the label unselected, while init starts the label as selected.
            binding.checkIdText.isSelected = !isEnableJoin
        }
        try {
            if (isEnableJoin) {
                // Custom style removes every space from the localized text, so a two-word
                // translation is shown without a gap.
                binding.checkIdText.text =
                    if (DoWhatUserConstants.isCustomStyle()) LanguageUtils.getLocalizedText("myhotel_11_mypage_03_profile_edit_04", "확인완료").replace(" ", "")
                    else LanguageUtils.getLocalizedText("myhotel_00_start_05_join_05", "확인 완료")
                if (DoWhatUserConstants.isCustomStyle()) {
                    binding.checkIdText.setTextColor(ContextCompat.getColor(binding.checkIdText.context, R.color.colorDfd3e3))
                    // Only the custom style disables the label once confirmed and enables it again
                    // in the prompt branch, so in the default style the enabled flag is left to
                    // setEitTextEnabled.
                    binding.checkIdText.isEnabled = false
                }
                else
                    binding.checkIdText.setTextColor(ContextCompat.getColor(binding.checkIdText.context, R.color.color9F))
            } else {
                binding.checkIdText.text =
                    if (DoWhatUserConstants.isCustomStyle()) LanguageUtils.getLocalizedText("myhotel_11_mypage_03_profile_edit_03", "중복확인").replace(" ", "")
                    else LanguageUtils.getLocalizedText("myhotel_00_start_05_join_04", "중복 확인")
                if (DoWhatUserConstants.isCustomStyle()) {
                    binding.checkIdText.setTextColor(ContextCompat.getColor(binding.checkIdText.context, R.color.colorWhite))
                    binding.checkIdText.isEnabled = true
                }
                else
                    binding.checkIdText.setTextColor(ContextCompat.getColor(binding.checkIdText.context, R.color.colorDarkGray))
            }
        }catch (e: Exception){

        }

    }

    fun setEditTextDrawable(resourceId: Int) {
        binding.checkIdText.setBackgroundResource(resourceId)
    }

    /**
     * A later updateJoinState call in custom style overwrites this flag.
     */
    fun setEitTextEnabled(enabled: Boolean) {
        binding.checkIdText.isEnabled = enabled
    }


}
