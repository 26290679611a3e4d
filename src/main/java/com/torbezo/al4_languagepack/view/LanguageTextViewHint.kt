/*
 * Fills a text view's hint, not its text, with the localized string for its tag once per attach.
 * It does the lookup on the IO dispatcher and the assignment on the main dispatcher, logging any
 * exception.
 */
package com.torbezo.al4_languagepack.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torbezo.al4_languagepack.value.LanguageUtils
import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger

class LanguageTextViewHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Look the text up in the background, then apply it on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A tag that is not a String throws here and is logged, leaving the hint
                    // untouched.
                    val tag = this@LanguageTextViewHint.tag as String?
                    if (tag == StringDecoder.decode("HVvVvel7+Ti1pT+wYJFDLA==")) {
                        ErrorLogger.log(StringDecoder.decode("2dZGouM13OdgmZi+aon1VqdenKQpYHL/7cfcL+jJUWg=") + text)
                    }
                    if (tag != null) {
                        val localizedText = LanguageUtils.getLocalizedText(tag)
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                // There is no blank check here, so an empty result overwrites any
                                // hint set in the layout.
                                this@LanguageTextViewHint.hint = localizedText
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
}
