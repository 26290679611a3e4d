package mars.nomad.com.l2_baseview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.event_bus.BaseSubscriber
import text.validation.CouponFormatter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import decoder.StringDecoder

@Suppress("NAME_SHADOWING")
abstract class BaseFragment : Fragment() {

    // вызывается по дефолту при создании фрагмента
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ErrorLogger.log("[F] onCreate ${CouponFormatter.lastSegment(javaClass.name)} (${hashCode()})")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ErrorLogger.log("[F] onDestroyView ${CouponFormatter.lastSegment(javaClass.name)} (${hashCode()})")
    }

    /* НАЧАЛО - Реализации стандартных функций работы с подписками на шину событий
       ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    // перерегистрируемся в шине событий, если подписка уже была
    override fun onStart() {
        super.onStart()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ErrorLogger.log(e.toString())
        }
    }

    override fun onStop() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            ErrorLogger.log(e.toString())
        }
        super.onStop()
    }

    /* КОНЕЦ - Реализации стандартных функций работы с подписками на шину событий
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */


    /* НАЧАЛО - Общие обработчики подписок для каждого фрагмента
       ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/

    // общий обработчик событий шины
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseSubscribe(event: BaseSubscriber) {
    }


    /* КОНЕЦ - Общие обработчики подписок для каждого фрагмента
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/


    open fun isBackHandled(): Boolean {
        // дефолтное своство для всех дочерних фрагментов
        return backPressDisabled
    }

    /** false: the back press stays on this screen (isBackHandled answers true). */
    fun setBackPressListener(isEnabled: Boolean) { backPressDisabled = !isEnabled }
    private var backPressDisabled = false

    /* НАЧАЛО - Общие действия для каждого фрагмента
       ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/

    fun startLoading() {
        try {
            getBaseActivity()?.showLoading()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    fun stopLoading() {
        try {
            getBaseActivity()?.hideLoading()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    val _showErrorToast: (String) -> Unit = {
        try {
            ErrorLogger.showToast(requireContext(), it)
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    /* КОНЕЦ - Общие действия для каждого фрагмента
       ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/


    /* НАЧАЛО - Служебные функции
     ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/

    fun getBaseActivity(): BaseActivity? =
        try {
            if (activity != null && activity is BaseActivity)
                (activity as BaseActivity) else null
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
            null
        }


    fun <T> catchFlow(): suspend FlowCollector<T>.(Throwable) -> Unit = { throwable ->
        showErrorToast(LanguageUtils.localizeException(throwable))
    }

    fun showMessage(message: String) = showErrorToast(message)

    fun showErrorMessage(message: String) = showErrorToast(message)

    fun showErrorToast(message: String) {
        try {
            ErrorLogger.showToast(requireContext(), message)
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    /* КОНЕЦ - Служебные функции
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */


    /* НАЧАЛО - Дефолтные действия каждого фрагмента
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    val _startLoadingAction: (Unit) -> Unit = {
        try {
            startLoading()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    val _stopLoadingAction: (Unit) -> Unit = {
        try {
            stopLoading()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    /* КОНЕЦ - Дефолтные действия каждого фрагмента
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */


    /* НАЧАЛО - функции Flow для показа и скрытия загрузки
        ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    fun <T> startLoadingFlow(): suspend FlowCollector<T>.() -> Unit =
        { startLoading() }

    // The same three handlers under the names the order screens use (area roomconc).
    fun <T> flowErrorHandler(): suspend FlowCollector<T>.(Throwable) -> Unit = catchFlow()

    fun <T> flowStartHandler(): suspend FlowCollector<T>.() -> Unit = startLoadingFlow()

    fun <T> flowCompletionHandler(): suspend FlowCollector<T>.(Throwable?) -> Unit = stopLoadingFlow()

    // The error handler under the name the stamp history uses (area more).
    fun <T> handleFailure(): suspend FlowCollector<T>.(Throwable) -> Unit = catchFlow()

    // combineLatest for two typed live data (the gallery's picture grid, area more).
    @Suppress("UNCHECKED_CAST")
    fun <A, B, R> combineLiveData(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
        combineLatest(a, b) { x, y -> combine(x as A, y as B) } as LiveData<R>

    fun <T> stopLoadingFlow(): suspend FlowCollector<T>.(Throwable?) -> Unit =
        { stopLoading() }

    /* КОНЕЦ - функции Flow для показа и скрытия загрузки
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    fun disableItemChangeAnimations(rv: RecyclerView) {
        try {
            val animator = rv.itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    // The list setup, status-bar colour and error message the category screens call (area checkout).
    fun setupRecyclerView(rv: RecyclerView) = disableItemChangeAnimations(rv)

    private var useDefaultColor = true

    fun setUseDefaultColor(use: Boolean) { useDefaultColor = use }

    fun setCustomColor(color: Int) { if (!useDefaultColor) setStatusBarColor(color) }

    fun setLightStatusBar() {
        try {
            getBaseActivity()?.let {
                try {
                    WindowCompat.setDecorFitsSystemWindows(it.window, true)
                } catch (e: Exception) {
                    ErrorLogger.catchWithAction(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    fun setStatusBarIconsDark(isForceWhite: Boolean) {
        val activity = getBaseActivity() ?: return

        if (activity.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && !isForceWhite) {
            // Кейс: устройство в темной теме и запрос на темный цвет.
            // Убираем флаг светлого статус-бара, чтобы иконки стали белыми
            activity.window.decorView.systemUiVisibility = 0
        } else {
            // Кейс: день, или ночь, но запрос на белый цвет.
            // Ставим флаг светлого статус-бара (тёмные иконки)
            @SuppressLint("WrongConstant") val currentFlags =
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.decorView.systemUiVisibility = currentFlags
        }
    }

    fun setStatusBarColor(newColor: Int) {
        try {
            getBaseActivity()?.let { activity ->
                try {
                    val window: Window = activity.window
                    // clear FLAG_TRANSLUCENT_STATUS flag:
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // finally change the color
                    window.statusBarColor =
                        activity.resources.getColor(newColor)
                } catch (e: Exception) {
                    ErrorLogger.catchWithAction(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    /* НАЧАЛО - открыть диалог с подтверждением
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/

    @SuppressLint("CheckResult")
    fun showConfirmDialog(
        title: String,
        onSuccess: (Unit) -> Unit
    ) {
        // отображаем пользователю диалог-подтверждение
        try {
            if (context != null) AlertDialog.Builder(requireContext())
                .setMessage(title)
                .setCancelable(false)
                .setPositiveButton(
                    StringDecoder.decode(""),
                    // пользователь подтверждает
                    { _, _ ->
                        onSuccess(Unit)
                    })
                .create().show()
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    /* КОНЕЦ - открыть диалог с подтверждением
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()*/


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ErrorLogger.log("[F] onViewCreated ${CouponFormatter.lastSegment(javaClass.name)} (${hashCode()})")
        try {
            getBaseActivity()?.let {
                try {
                    it.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } catch (e: Exception) {
                    ErrorLogger.catchWithAction(e)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }


    fun getDisplaySize(): Point? = resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    fun getNavigationBarSize(): Point? {
        if (getBaseActivity() != null) {
            val usableScreenSize = Point()
            val context: Context = requireContext()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = windowManager.defaultDisplay
            defaultDisplay.getSize(usableScreenSize)
            val windowManager2 = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager2.defaultDisplay
            val realScreenSize = Point()
            display.getRealSize(realScreenSize)
            return when {
                usableScreenSize.x < realScreenSize.x -> {
                    Point(realScreenSize.x - usableScreenSize.x, usableScreenSize.y)
                }
                usableScreenSize.y < realScreenSize.y -> {
                    Point(usableScreenSize.x, realScreenSize.y - usableScreenSize.y)
                }
                else -> {
                    Point()
                }
            }
        } else {
            return null
        }
    }


    /* НАЧАЛО - показать диалоговое окно
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    fun showDialogFragment(dialogFragment: DialogFragment) {
        try {
            onPause()
            onStop()
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                try {
                    // только дочерние фрагменты в состоянии RESUMED
                    if (fragment.isResumed) {
                        fragment.onPause()
                        fragment.onStop()
                    }
                } catch (e: Exception) {
                    ErrorLogger.catchWithAction(e)
                }
            }

            dialogFragment.show(childFragmentManager, null)
            childFragmentManager.executePendingTransactions()

            dialogFragment.dialog?.setOnDismissListener { dialogInterface ->
                dialogFragment.onDismiss(dialogInterface)
                this.onStart()
                this.onResume()
            }
        } catch (e: Exception) {
            ErrorLogger.catchWithAction(e)
        }
    }

    /* КОНЕЦ - показать диалоговое окно
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */


    /* НАЧАЛО - Общие статические действия всех фрагментов
    ()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()()() */

    companion object {

        val DEFAULT_FLAGS = 0

        // объединить две livedata
        fun combineLatest(
            liveData1: LiveData<*>,
            liveData2: LiveData<*>,
            combiner: suspend (Any, Any) -> Any?
        ): MediatorLiveData<Any> {
            val thisApply = MediatorLiveData<Any>()
            val first: Ref.ObjectRef<Any> = Ref.ObjectRef()
            val second: Ref.ObjectRef<Any> = Ref.ObjectRef()

            val updater = CombineLatestUpdater(
                combiner = combiner,
                first = first,
                second = second,
                thisApply = thisApply
            )

            thisApply.addSource(liveData1) {
                first.element = it
                CoroutineScope(Dispatchers.Main).launch {
                    updater.updateValueIfNeeded(this)
                }
            }
            thisApply.addSource(liveData2) {
                second.element = it
                CoroutineScope(Dispatchers.Main).launch {
                    updater.updateValueIfNeeded(this)
                }
            }
            return thisApply
        }

        fun hideLoadingForFragment(f: BaseFragment) {
            val baseActivity = f.getBaseActivity()
            baseActivity?.setLightStatusBar(false)
        }
    }
}

/* КОНЕЦ - Общие статические действия всех фрагментов
&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
                    END WORK IN THIS CLASS
&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&*/
