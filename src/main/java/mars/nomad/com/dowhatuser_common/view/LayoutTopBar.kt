/*
 * Title bar view that inflates its layout into itself, sets its title from the title XML
 * attribute, and lets the owner attach a handler to the close button. Errors in each step are
 * logged, not thrown.
 */
package mars.nomad.com.dowhatuser_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.dowhatuser_common.R
import logging.ErrorLogger
import ui.binding.TopBarBinding

class LayoutTopBar @JvmOverloads constructor(context: Context, var attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {
    lateinit var binding: TopBarBinding

    init {
        try {
            binding = TopBarBinding.inflate(LayoutInflater.from(context), this)
            addView(binding.root)
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }

        try {
            attrs.let {
                val a = context.obtainStyledAttributes(attrs, R.styleable.LayoutTopBar)

                // getString returns null when the attribute is absent, which leaves the title text
                // empty.
                val title = a.getString(R.styleable.LayoutTopBar_title)

                binding.apply {
                    titleText.text = title
                }

                a.recycle()
            }
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }
    }


    /**
     * The handler receives Unit and runs inside a try, so an exception it throws is logged rather
     * than escaping the click.
     */
    fun setOnBackClickListener(onClickClose: (Unit) -> Unit) {
        try {
            binding.imageButtonClose.setSafeOnClickListener {
                try {
                    onClickClose(Unit)
                } catch (e: Exception) {
                    ErrorLogger.logger.log(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }
    }

}
