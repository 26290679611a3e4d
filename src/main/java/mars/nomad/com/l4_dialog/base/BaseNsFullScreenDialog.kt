/*
 * Base for full-screen dialogs that register with an injected DialogController when created and
 * report to it when dismissed, both keyed by a random tag. In between, subclasses choose window
 * helpers: status-bar colour, a bottom slide animation, dim and fullscreen flags, status-bar icons
 * by night mode, and padding when a navigation bar is detected. Navigation-bar detection compares
 * the display's usable size with its real size. Most helpers catch every exception and only log
 * it, so a failed step leaves the window as it was.
 */
package mars.nomad.com.l4_dialog.base

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar

import java.util.UUID

import app.internal.u_2

import logging.ErrorLogger

import mars.nomad.com.l2_baseview.R
import mars.nomad.com.l4_dialog.DialogController

import org.koin.core.KoinComponent
import org.koin.core.inject

@Suppress("DEPRECATION")
abstract class BaseNsFullScreenDialog(context: Context?, themeResId: Int = android.R.style.Theme_Translucent_NoTitleBar, private val displayMode: Int = 0) :
    Dialog(context!!, themeResId), KoinComponent {

    /**
     * Resolved lazily through Koin on first access.
     */
    private val dialogController: DialogController by inject()
    /**
     * Each instance gets a new random UUID. Subclasses may override it, and the same value goes to
     * both openDialog and dialogDismissed.
     */
    open val tag = UUID.randomUUID().toString()

    /**
     * 1. 대화 상자를 DialogController 에 등록
     * 2. 표시 모드가 2, 3 이면 창 레이아웃 제한 해제
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            dialogController.openDialog(this, tag)
            // Modes 2 and 3 both let the window lay out beyond the screen bounds. Any other mode,
            // including the default 0, leaves the flags unchanged.
            when (displayMode) {
                2 -> window?.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )

                3 -> window?.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * 상태바 색상 변경
     * @param color 색상 리소스 ID
     */
    fun setStatusBarColor(color: Int) {
        try {
            window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Uses the deprecated Resources.getColor(int), covered by the class-level
                // suppression. An unknown resource ID throws and is only logged.
                statusBarColor = this@BaseNsFullScreenDialog.context.resources.getColor(color)
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * 애니메이션 적용
     */
    fun applyBottomSlideAnimation() {
        try {
            window?.attributes?.apply {
                windowAnimations = R.style.AnimationPopupStyle
                // Reassigning attributes makes the window apply the changed animation style.
                window?.attributes = this
            }
            window?.setGravity(Gravity.BOTTOM)
        } catch (e: Exception) {
            ErrorLogger.logError()
        }

    }

    fun initFullScreen() = configureDialogWindow(this)

    /**
     * Sets a dim amount of 0.8 behind the dialog, resizes for the soft keyboard, hides the status
     * bar and clears FLAG_LAYOUT_IN_SCREEN. Each setFlags call sets only its masked bit.
     */
    fun configureDialogWindow(dialog: Dialog) {
        try {
            dialog.window?.apply {
                setFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                setDimAmount(0.8F)
                setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * Returns the navigation bar's size as a Point. For example, a usable size of 1080x2160 and a
     * real size of 1080x2280 give (1080, 120). A side bar is checked first, and (0, 0) means
     * neither dimension differs.
     */
    fun getNavigationBarSize(context: Context): android.graphics.Point {
        val appUsableSize = getAppUsableScreenSize(context)
        val realScreenSize = getRealScreenSize(context)

        // navigation bar on the side
        if (appUsableSize.x < realScreenSize.x) {
            return android.graphics.Point(realScreenSize.x - appUsableSize.x, appUsableSize.y)
        }

        // navigation bar at the bottom
        return if (appUsableSize.y < realScreenSize.y) {
            android.graphics.Point(appUsableSize.x, realScreenSize.y - appUsableSize.y)
        } else android.graphics.Point()
    }

    private fun getAppUsableScreenSize(context: Context): android.graphics.Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = android.graphics.Point()
        display.getSize(size)
        return size
    }

    private fun getRealScreenSize(context: Context): android.graphics.Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = android.graphics.Point()
        display.getRealSize(size)
        return size
    }

    /**
     * 툴바 상단 여백 적용 후, 네비게이션 바가 감지되면 루트 레이아웃 하단에 48dp 여백 적용
     */
    fun applyNavigationBarPadding(rootLayout: ViewGroup, toolbar: ViewGroup) {
        try {
            applyToolbarTopMargin(this, toolbar as Toolbar)
            // Only y is read, and for a side bar y is the usable height, so a side bar also
            // triggers the padding.
            val navigationBarHeight = getNavigationBarSize(context).y
            if (navigationBarHeight > 0) {
                // Converts 48dp to pixels, for example 144 at a density of 3.0. If the conversion
                // throws, the padding falls back to 0.
                val height = try {
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            48F,
                            context?.resources?.displayMetrics
                    )
                } catch (e: Exception) {
                    ErrorLogger.logError()
                    0F
                }
                // Replaces all four paddings, so any existing left, top or right padding becomes
                // 0.
                rootLayout.setPadding(0, 0, 0, height.toInt())
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * Sets the toolbar's top margin to u_2.w and returns the same toolbar whether or not that
     * succeeded. If the layout params are not MarginLayoutParams, the cast throws and the error is
     * only logged.
     */
    fun applyToolbarTopMargin(dialog: Dialog, toolbar: Toolbar): ViewGroup {
        try {
            toolbar.layoutParams = (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = u_2.w + 0
            }
            return toolbar
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
        return toolbar
    }

    fun applyLightThemeSystemUi(dialog: BaseNsFullScreenDialog) {
        try {
            // Masks uiMode down to its night bits, so other UI mode bits do not affect the branch.
            val currentNightMode = dialog.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    dialog.window?.decorView?.apply {
                        // In night mode the light-status-bar flag is added to the existing
                        // visibility bits. Otherwise all visibility flags are reset to 0.
                        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
                else -> {
                    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    dialog.window?.decorView?.systemUiVisibility = 0
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * Reverses applyLightThemeSystemUi: it resets the visibility flags in night mode and adds the
     * light-status-bar flag otherwise.
     */
    fun applyDarkThemeSystemUi(dialog: BaseNsFullScreenDialog) {
        try {
            val currentNightMode = dialog.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    dialog.window?.decorView?.systemUiVisibility = 0
                }
                else -> {
                    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    dialog.window?.decorView?.apply {
                        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /** Stretches the dialog's window over the whole screen. */
    fun setFullScreen() {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    companion object {
        /**
         * Static entry point for Java callers; it forwards to the instance method.
         */
        @JvmStatic
        fun setFullScreen(dialog: BaseNsFullScreenDialog) = dialog.setFullScreen()
    }

    override fun dismiss() {
        try {
            // The controller is told first, and a failure there is only logged, so super.dismiss
            // still closes the dialog.
            dialogController.dialogDismissed(this, tag)
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
        super.dismiss()
    }

}
