/*
 * Shows localized text chosen by the view's tag and refreshes it whenever MyLanguage.mCode
 * changes. On attach it applies the text once and registers an observer bound to the context's
 * lifecycle owner. On detach it removes that same observer. Each refresh looks the text up on the
 * IO dispatcher, sets it on the main dispatcher and logs any exception.
 */
package com.torbezo.al4_languagepack.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.al4_languagepack.value.MyLanguage
import com.torbezo.mars.nsdefaultprojectsettings.click.getLifecycleOwner
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import logging.ErrorLogger

class LanguageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object{
        const val DEFAULT_STYLE = 0
    }

    /**
     * This is one instance reused for both calls, so removeObserver in onDetachedFromWindow
     * removes exactly what observe registered. The emitted value is ignored; only the change
     * triggers a refresh.
     */
    private val languageObserver = Observer<Any?> { setLanguageText() }

    fun setLanguageText() {
        try {
            // Look the text up in the background, then apply it on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A tag that is not a String throws here and is logged. A null tag skips the
                    // lookup entirely.
                    val tag = this@LanguageTextView.tag as String?
                    tag?.equals(StringDecoder.decode("HVvVvel7+Ti1pT+wYJFDLA=="), ignoreCase = true)
                    if (tag != null) {
                        val localizedText = LanguageUtils.getLocalizedText(tag)
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                // A blank lookup result leaves the current text, such as the
                                // layout's, in place.
                                if (localizedText.isNotBlankText())
                                    this@LanguageTextView.text = localizedText
                            } catch (e: Exception) {
                                ErrorLogger.log(e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setLanguageText()
        try {
            // If getting the lifecycle owner or registering throws, the error is logged. The text
            // then stays at the lookup made just above and won't follow later language changes.
            MyLanguage.mCode.observe(context.getLifecycleOwner(), languageObserver)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDetachedFromWindow() {
        MyLanguage.mCode.removeObserver(languageObserver)
        super.onDetachedFromWindow()
    }

}
