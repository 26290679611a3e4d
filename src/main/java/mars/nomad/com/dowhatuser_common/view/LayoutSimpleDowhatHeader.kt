/*
 * Custom two-tab header view that inflates its layout into itself, labels both tabs from XML
 * attributes, and moves an attached ViewPager2 to page 0 or 1 when a tab is tapped. Tapping only
 * moves the pager, so callers must call setSelectedTab to recolor the tabs. Per-tab counters are
 * set through setMenuCnt1 and setMenuCnt2. Each step catches its own exceptions and logs them
 * through ErrorLogger instead of throwing, so a failed step leaves the view partly set up rather
 * than crashing.
 */
package mars.nomad.com.dowhatuser_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import mars.nomad.com.dowhatuser_common.R
import logging.ErrorLogger
import ui.binding.SimpleDowhatHeaderBinding

class LayoutSimpleDowhatHeader @JvmOverloads constructor(context: Context, private val attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    FrameLayout(context, attrs, defStyleAttr) {
        /**
         * Assigned in init; if inflation fails it stays unset, and every later access throws,
         * which the surrounding try blocks catch and log.
         */
        lateinit var binding: SimpleDowhatHeaderBinding
        /**
         * The owner must assign this for tab taps to do anything; while it is null, taps are
         * ignored.
         */
        var pager: ViewPager2? = null

        companion object {
            /**
             * Page index of the first tab, which setSelectedTab compares against.
             */
            const val DEFAULT_PAGE_INDEX = 0

            // Highlights the tab of the given page and dims the other one
            @JvmStatic
            fun setSelectedTab(header: LayoutSimpleDowhatHeader, pageIndex: Int) {
                try {
                    val isEventSelected = (pageIndex == DEFAULT_PAGE_INDEX)

                    header.binding.menu1Layout.setBackgroundColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color0a0c0f) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTransparent))
                    header.binding.menu2Layout.setBackgroundColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTransparent) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color0a0c0f))

                    header.binding.menu1Text.setTextColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color95))
                    header.binding.menu2Text.setTextColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color95) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite))

                    header.binding.count1Text.setTextColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color95))
                    header.binding.count2Text.setTextColor(if (isEventSelected) ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.color95) else ContextCompat.getColor(header.context, com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhite))
                } catch (e: Exception) {
                    ErrorLogger.logger.log(e)
                }
            }
        }
        /**
         * Order matters: binding is created first because both later blocks read it, and each
         * block has its own try so a failure in one does not skip the rest.
         */
        init {
            try {
                binding = SimpleDowhatHeaderBinding.inflate(LayoutInflater.from(context), this)
                addView(binding.root)
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }


            try {
                binding.menu1Layout.setSafeOnClickListener {
                    try {
                        // Tab-to-page mapping is fixed here: the first tab goes to page 0 and the
                        // second to page 1.
                        pager?.currentItem = 0
                    } catch (e: Exception) {
                        ErrorLogger.logger.log(e)
                    }
                }
                binding.menu2Layout.setSafeOnClickListener {
                    try {
                        pager?.currentItem = 1
                    } catch (e: Exception) {
                        ErrorLogger.logger.log(e)
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }

            try {
                val a = context.obtainStyledAttributes(attrs, R.styleable.LayoutSimpleDowhatHeader)

                // A missing attribute yields null, which becomes an empty string before the
                // localized lookup.
                val menu1 = a.getString(R.styleable.LayoutSimpleDowhatHeader_menu1)
                val menu2 = a.getString(R.styleable.LayoutSimpleDowhatHeader_menu2)

                binding.menu1Text.text = LanguageUtils.getLocalizedText(menu1 ?: "", null)
                binding.menu2Text.text = LanguageUtils.getLocalizedText(menu2 ?: "", null)

                // The styled-attribute array must be released once both strings are read.
                a.recycle()
            } catch (e: Exception) {
                ErrorLogger.logger.log(e)
            }
        }

    fun setMenuCnt1(cnt:Int) {
        try {
            // Visibility follows cnt > 0, so 0 or a negative count passes false, while the text is
            // still set to the number.
            binding.count1Text.setViewVisibility(cnt>0)
            binding.count1Text.text = cnt.toString()
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }
    }

    fun setMenuCnt2(cnt:Int) {
        try {
            binding.count2Text.setViewVisibility(cnt>0)
            binding.count2Text.text = cnt.toString()
        } catch (e: Exception) {
            ErrorLogger.logger.log(e)
        }
    }
}
