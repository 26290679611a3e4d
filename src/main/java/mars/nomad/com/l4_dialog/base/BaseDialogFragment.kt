/*
 * Each instance gets a random uuid and is registered with DialogController in `onCreate` and
 * removed in `onDestroy`; `forceCloseAllDialogs` walks that registry. The window is made
 * full-screen and given its animation in `onStart`, once the dialog exists. Most helpers run
 * inside `tryCatch`, so failures such as a detached context are logged through ErrorLogger instead
 * of thrown. The Flow helpers plug `showLoading`, `hideLoading` and `showError` into `catch`,
 * `onStart` and `onCompletion`.
 */
package mars.nomad.com.l4_dialog.base

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.torbezo.al4_languagepack.value.LanguageUtils
import java.util.UUID
import app.internal.u_2
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.dialog.LoadingDialog
import mars.nomad.com.l4_dialog.DialogController
import mars.nomad.com.l4_dialog.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import text.validation.CouponFormatter

/**
 * Base of the app's full-screen dialog fragments, the DialogFragment twin of BaseFragment: it
 * registers with DialogController while open, slides in from the bottom ([animType] 1) or the
 * side, and gives its screens the status bar, insets, loading, error and back-press helpers.
 */
open class BaseDialogFragment(val animType: Int = 0) : DialogFragment(), KoinComponent {

    private val dialogController: DialogController by inject()
    /**
     * Identifies this instance's entry in DialogController, so two open dialogs of the same class
     * stay apart.
     */
    private val uuid = UUID.randomUUID().toString()
    /**
     * At most one at a time: created by the first `showLoading`, dropped by `hideLoading`.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Returns true to consume the back press.
     */
    private var backPressListener: (() -> Boolean)? = null

    /** Touch positions of RootTouchListener's swipe-to-dismiss. */
    var lastTouchX = 0f
    var lastTouchY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ErrorLogger.log("[DF] onCreate ${CouponFormatter.lastSegment(javaClass.name)} (${hashCode()})")
        // Must run before the dialog is created, which happens after `onCreate`, or the style and
        // theme are not applied.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Translucent_NoTitleBar)
        tryCatch { dialogController.openDialogFragment(this, uuid) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : Dialog(requireContext(), theme) {
        override fun onBackPressed() {
            // Only a listener returning true stops the default back handling; a null listener or
            // false falls through to it.
            if (backPressListener?.invoke() != true) super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        tryCatch {
            dialog?.window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // `animType` 1 slides from the bottom; 0 and any other value use the left
                // animation.
                setWindowAnimations(if (animType == 1) R.style.DialogAnimationBottom else R.style.DialogAnimationLeft)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before `super`, so the controller no longer lists this fragment. A loading
        // dialog still showing is closed along with it.
        tryCatch { dialogController.dialogDismissed(this, uuid) }
        hideLoading()
        super.onDestroy()
    }

    /** What a swipe-dismiss container runs when swiped away: closes this dialog. */
    val onCloseAction: () -> Unit = { dismissDialog() }

    fun setBackPressListener(listener: () -> Boolean) {
        backPressListener = listener
    }

    /** Observes until the first value, then lets go (the gallery's album loads, area more). */
    fun <T> LiveData<T>.observeOnce(action: (T) -> Unit = {}) = observe(this@BaseDialogFragment, object : Observer<T> {
        override fun onChanged(t: T) {
            // Removes itself before running `action`, so `action` runs at most once even if it
            // sets a new value.
            removeObserver(this)
            action(t)
        }
    })

    /**
     * Exceptions (not Errors) from `block` go to `ErrorLogger.catchWithAction` and the call
     * returns normally. Being inline, a `return` inside `block` leaves the calling function.
     */
    inline fun tryCatch(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    inline fun ignoreException(block: () -> Unit) = tryCatch(block)

    inline fun exceptionLogging(block: () -> Unit) = tryCatch(block)

    fun showToast(message: String?) = tryCatch { ErrorLogger.showToast(requireContext(), message) }

    fun showMessage(message: String?) = showToast(message)

    fun showError(throwable: Throwable) = showToast(LanguageUtils.localizeException(throwable))

    fun showLoading() = tryCatch {
        // Reuses the existing dialog, so repeated calls show one dialog rather than a stack.
        if (loadingDialog == null) loadingDialog = LoadingDialog(requireContext())
        loadingDialog?.show()
    }

    fun hideLoading() = tryCatch {
        loadingDialog?.dismiss()
        // Cleared so the next `showLoading` builds a fresh dialog.
        loadingDialog = null
    }

    /**
     * Example:
     * `flow.catch(catchFlow()).onStart(startLoadingFlow()).onCompletion(stopLoadingFlow())` shows
     * loading, hides it on success, error or cancellation, and toasts the error.
     */
    fun <T> catchFlow(): suspend FlowCollector<T>.(Throwable) -> Unit = { showError(it) }

    fun <T> catchAction(): suspend FlowCollector<T>.(Throwable) -> Unit = catchFlow()

    fun <T> onFlowError(): suspend FlowCollector<T>.(Throwable) -> Unit = catchFlow()

    fun <T> startLoadingFlow(): suspend FlowCollector<T>.() -> Unit = { showLoading() }

    fun <T> stopLoadingFlow(): suspend FlowCollector<T>.(Throwable?) -> Unit = { hideLoading() }

    /**
     * Typed `FlowCollector<Nothing>`; since FlowCollector is contravariant, these fit flows of any
     * element type.
     */
    val flowErrorHandler: suspend FlowCollector<Nothing>.(Throwable) -> Unit = { showError(it) }
    val flowStartHandler: suspend FlowCollector<Nothing>.() -> Unit = { showLoading() }
    val flowCompletionHandler: suspend FlowCollector<Nothing>.(Throwable?) -> Unit = { hideLoading() }

    fun dismissDialog() = tryCatch { dismiss() }

    fun dismissFragment() = dismissDialog()

    val closeAction get() = onCloseAction

    /** Closes every dialog that DialogController holds open, this one included. */
    fun forceCloseAllDialogs() = tryCatch {
        // Takes a snapshot under the list's lock, so dismissals that change the controller's list
        // do not disturb the loop.
        val entries = synchronized(dialogController.openDialogs) { dialogController.openDialogs.toList() }
        entries.forEach { entry ->
            tryCatch {
                entry.dialog?.dismiss()
                // Type 0 entries hold a Dialog and type 1 a DialogFragment, and the null one is
                // skipped. The AllowingStateLoss form works even after state has been saved.
                entry.dialogFragment?.dismissAllowingStateLoss()
            }
        }
        dismissAllowingStateLoss()
    }

    /** The status bar icons dark (light bar) by day, light by night. */
    fun refreshStatusBarAppearance() = setStatusBarAppearance(
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES
    )

    @Suppress("DEPRECATION")
    fun setStatusBarAppearance(isLightStatusBar: Boolean) = tryCatch {
        dialog?.window?.decorView?.apply {
            // Changes only the light-status-bar bit and keeps the other `systemUiVisibility`
            // flags.
            systemUiVisibility = if (isLightStatusBar) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setStatusBarLightAppearance(isLightStatusBar: Boolean = true) = setStatusBarAppearance(isLightStatusBar)

    /** [colorRes] is a colour resource id. */
    fun setStatusBarColor(colorRes: Int) = tryCatch {
        dialog?.window?.apply {
            // Without this flag the window does not draw `statusBarColor`; `getColor` with a null
            // theme reads the plain resource.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = resources.getColor(colorRes, null)
        }
    }

    fun applyDialogWindowStyle() = tryCatch {
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // ADJUST_RESIZE shrinks the window for the keyboard, so bottom fields stay visible.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /** Pads [topView] below the status bar and [rootView] above the navigation bar as insets arrive. */
    fun applyLayoutInsets(rootView: View, topView: View) = tryCatch {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            topView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
    }

    /** Puts [view] [margin] px below the status bar. */
    fun setTopMargin(margin: Int, view: View) = tryCatch {
        // The cast throws if the parent's params are not MarginLayoutParams, and `tryCatch`
        // catches it. Example: a margin of 16 gives `u_2.w + 16`.
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = u_2.w + margin }
    }

    fun setTopMarginPlaceholder(margin: Int, view: View) = setTopMargin(margin, view)

    fun getNavBarHeight(): Int {
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // `getIdentifier` returns 0 when the framework has no such dimen, so the height is then 0.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun applyNavBarPadding(view: View) = tryCatch { view.updatePadding(bottom = getNavBarHeight()) }

    companion object {
        /**
         * Static-style forms of `refreshStatusBarAppearance` for callers that hold only the
         * fragment.
         */
        fun refreshStatusBarAppearance(fragment: BaseDialogFragment) = fragment.refreshStatusBarAppearance()

        fun refreshStatusBar(fragment: BaseDialogFragment) = fragment.refreshStatusBarAppearance()
    }
}
