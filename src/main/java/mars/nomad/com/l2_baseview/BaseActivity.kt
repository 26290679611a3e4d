/*
 * Gives every subclass EventBus registration between onResume and onStop, one reusable loading
 * dialog, a confirm dialog, inset-driven margins and full display size capture.
 * applyStatusBarMargin reads u_2.w, which StatusBarHeightListener writes, so that listener must
 * run first. The three generic helpers return lambdas shaped for Flow onStart, onCompletion and
 * catch: they show the dialog, hide it, and toast the error. Most methods log failures through
 * ErrorLogger instead of rethrowing.
 */
package mars.nomad.com.l2_baseview

import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import com.torbezo.al4_languagepack.value.localize
import com.torbezo.mars.nsdefaultprojectsettings.event_bus.BaseSubscriber
import decoder.StringDecoder
import app.internal.u_2
import kotlinx.coroutines.flow.FlowCollector
import mars.nomad.com.l2_baseview.dialog.LoadingDialog
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Root [AppCompatActivity] for all Activities.
 *
 * Provides EventBus lifecycle management, loading state (show/hide dialog),
 * status bar margin application and screen size calculation.
 */
abstract class BaseActivity : AppCompatActivity(){

    companion object {
        private const val DEFAULT_FLAGS = 0

        /** Runs block; what it throws is logged. */
        fun onCatch(block: () -> Unit) = try { block() } catch (e: Exception) { ErrorLogger.catchWithAction(e) }
    }

    /**
     * Null whenever no dialog exists; showLoading sets it and hideLoading clears it.
     */
    private var loadingDialog: LoadingDialog? = null

    // Observes the LiveData with the given action wrapped in an observer
    fun just(liveData: LiveData<Unit>, action: (Unit) -> Unit = {}) {
        liveData.observe(this, UnitLiveDataObserver(liveData, action))
    }

    //event bus subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseSubscribe(event: BaseSubscriber){}

    fun applyStatusBarMargin(topTarget: ViewGroup, margin : ViewGroup){
        try {
            // Throws when margin's params are not margin params; the catch is separate, so the
            // insets step below still runs.
            val layoutParams = margin.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = u_2.w
            margin.layoutParams = layoutParams
        } catch (e : Exception){
            ErrorLogger.e()
        }

        try {
            // Reapplied on each inset dispatch, e.g. top 63 and bottom 126 give margins (0, 63, 0,
            // 126); views without margin params are skipped.
            ViewCompat.setOnApplyWindowInsetsListener(topTarget) { view, insets ->
                val bars = insets.getInsets(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() //하단바도 추가
                )
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
                    view.layoutParams = params
                }
                // Returned unconsumed, so children still receive them.
                insets
            }

            this.setLightStatusBar(false)

        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    fun showConfirmDialog(message : String, clickListener : (Unit) -> Unit){
        try{
            AlertDialog.Builder(this).apply {
                setMessage(message)
                // Back press and outside taps are ignored, so the positive button is the only way
                // to close it.
                setCancelable(false)
                setPositiveButton(
                    StringDecoder.decrypt("rlyBe7gYLsjeDWHnIhZUHA=="),
                    DialogClickListener(clickListener)
                )
            }.show()
        }catch (e : Exception){
            ErrorLogger.e()
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        try {
            // Unregistering first avoids the exception EventBus throws when an already registered
            // subscriber registers again.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            // EventBus rejects classes with no @Subscribe method; the empty onBaseSubscribe
            // supplies one for every subclass.
            EventBus.getDefault().register(this)
        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    @CallSuper
    override fun onStop() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e : Exception){
            ErrorLogger.e()
        }
        super.onStop()
    }

    fun calculateScreenSize(){
        try {
            val windowManager: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

            val defaultDisplay: Display = windowManager.defaultDisplay
            val point = Point()
            // Full display in pixels, including system bar areas; e.g. 1080x2400 stores u = 1080
            // and v = 2400.
            defaultDisplay.getRealSize(point)

            val width = point.x
            val height = point.y

            u_2.u = width
            u_2.v = height

            ErrorLogger.d("[BaseActivity] calculateScreenSize : ${u_2.u}, ${u_2.v}")
        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    fun setLightStatusBar(light: Boolean) {
        val uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (uiMode != Configuration.UI_MODE_NIGHT_YES || light) { //화이트
            // Outside night mode, or when light is true, every flag is cleared, not only the light
            // status bar one.
            window.decorView.systemUiVisibility = DEFAULT_FLAGS
        } else { //다크
            // Night mode with light false adds the light status bar flag to the current flags.
            val flags = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }

    fun showLoading(){
        try {
            // Reused, so repeated calls show one dialog rather than a stack.
            if(loadingDialog == null){
                loadingDialog = LoadingDialog(this)
            }
            loadingDialog?.show()

        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    fun <T> startLoadingFlow() : suspend (FlowCollector<T>)->Unit = {
        showLoading()
    }
    fun hideLoading(){
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    /**
     * onCompletion passes null on normal completion, so the dialog hides on success and on
     * failure.
     */
    fun <T> stopLoadingFlow() : suspend (FlowCollector<T>, Throwable?)->Unit = {_,_->
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * The error becomes text through localize and is toasted; the flow then ends without
     * rethrowing.
     */
    fun <T> catchFlow() : suspend (FlowCollector<T>, Throwable)->Unit = { _, error ->
        val message = error.localize()
        try {
            ErrorLogger.showToast(this@BaseActivity, message)
        } catch (e : Exception){
            ErrorLogger.e()
        }
    }

    /**
     * Final, so subclasses cannot override onStart.
     */
    final override fun onStart() {
        super.onStart()
    }
}
