/*
 * Two-tab header view that inflates its binding, sends a click on either tab text to
 * TabTwoChoicePageCallback, and sets the tab titles from the tabMenu1 and tabMenu2 XML attributes.
 * Each step sits in its own try, so a failure is logged and the later steps still run.
 */
package mars.nomad.com.l2_baseview.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.l2_baseview.R
import logging.ErrorLogger
import app.ui.binding2.TabTwoChoiceBinding

class LayoutTabTwoChoice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_INDEX
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Keeps the constructor's attribute set.
     */
    var attrs : AttributeSet? = null
    /**
     * If inflation fails, this stays unset; later access then throws
     * UninitializedPropertyAccessException, which those catch blocks log.
     */
    lateinit var binding: TabTwoChoiceBinding
    companion object {
        const val DEFAULT_INDEX = 0
    }
    init {
        this.attrs = attrs
        try {
            binding = TabTwoChoiceBinding.inflate(LayoutInflater.from(context), this).apply {
                addView(root)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        try {
            binding.textViewMenu1.setSafeOnClickListener {
                try {
                    // The first tab reports index 0 and the second index 1; TabTwoChoicePageCallback ignores both.
                    TabTwoChoicePageCallback(DEFAULT_INDEX)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
            binding.textViewMenu2.setSafeOnClickListener {
                try {
                    TabTwoChoicePageCallback(DEFAULT_INDEX + 1)
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        try {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.LayoutTabTwoChoice)
            // getString returns null for a missing attribute, which leaves that tab's text empty.
            val menu1TitleText = attributes.getString(R.styleable.LayoutTabTwoChoice_tabMenu1)
            val menu2TitleText = attributes.getString(R.styleable.LayoutTabTwoChoice_tabMenu2)

            binding.textViewMenu1.text = menu1TitleText
            binding.textViewMenu2.text = menu2TitleText

            // Returns the TypedArray to its pool; it must not be used after this call.
            attributes.recycle()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }
}
