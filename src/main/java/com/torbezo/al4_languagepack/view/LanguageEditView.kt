/*
 * Sets an edit field's hint to a localized string looked up by the view's tag each time the view
 * is attached to a window. The lookup through LanguageUtils runs on the IO dispatcher, and the
 * result is posted to the main dispatcher because view properties are set there. Exceptions at
 * either stage go to ErrorLogger instead of propagating.
 */
package com.torbezo.al4_languagepack.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import decoder.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger

class LanguageEditView : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )



    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            // Look the text up in the background, then apply it on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The tag must be a String or null. Any other type fails this cast and is
                    // logged by the catch below, leaving the hint unchanged.
                    val tag = this@LanguageEditView.tag as String?
                    if (tag == null || tag.equals(StringDecoder.decode("HVvVvel7+Ti1pT+wYJFDLA=="), ignoreCase = true)) {
                        // A missing tag, or one equal to the decoded value ignoring case, is
                        // logged together with the current text. In the second case the lookup
                        // below still runs.
                        ErrorLogger.log(StringDecoder.decode("KnFb3Z/+MHoZuRM/5cgq5/ZUnda4NxMxrzG4gczv7UU=") + text)
                    }
                    if (tag != null) {
                        val localizedText = LanguageUtils.getLocalizedText(tag)
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                // A blank result keeps whatever hint was there before, for example
                                // one from the layout.
                                if (localizedText.isNotBlankText())
                                    this@LanguageEditView.hint = localizedText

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
