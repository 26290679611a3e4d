/*
 * Extension helpers for Android views, lists, state flows and ApiResult values. Several visibility
 * helpers accept a nullable receiver, do nothing on null and pass exceptions to handleException
 * instead of throwing. The boolean variants choose VISIBLE, or GONE unless INVISIBLE is requested.
 * The @JvmName top-level functions forward to the extensions so Java code can pass the view as an
 * argument. The suspend ApiResult helpers run a block for one outcome and return the same result.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

import logging.ErrorLogger.Companion.handleException
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import result.ApiResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.StateFlow

/**
 * There is no try block, so if getFont cannot find the font resource, its exception reaches the
 * caller.
 */
fun TextView.setTypefaceFromResource(resourceId: Int) {
    val textView = this
    val context = textView.context

    // Get the typeface from resource id
    val typeface = ResourcesCompat.getFont(context, resourceId)

    // Set the typeface on the TextView
    textView.typeface = typeface
}

/**
 * The safe call makes a null receiver a no-op, and any exception while setting visibility goes to
 * handleException.
 */
fun View?.showView() {
    try {
        this?.visibility =  View.VISIBLE
    }catch (e:Exception){
        handleException(e)
    }
}

fun View?.hideView() {
    try {
        this?.visibility =  View.GONE
    }catch (e:Exception){
        handleException(e)
    }
}

/**
 * Unlike showView and hideView, there is no try block here, and false always means GONE, never
 * INVISIBLE.
 */
fun View?.setViewVisibility(isVisible: Boolean) {
    if (isVisible) this?.visibility = View.VISIBLE
    else this?.visibility = View.GONE
}

fun ViewGroup?.showViewGroup() {
    try {
        this?.visibility =  View.VISIBLE
    }catch (e:Exception){
        handleException(e)
    }
}

fun ViewGroup?.hideViewGroup() {
    try {
        this?.visibility =  View.GONE
    }catch (e:Exception){
        handleException(e)
    }
}

fun ViewGroup?.makeViewGroupInvisible() {
    try {
        this?.visibility =  View.INVISIBLE
    }catch (e:Exception){
        handleException(e)
    }
}

fun ViewGroup?.setViewGroupVisibility(isVisible: Boolean) {
    if (isVisible) this?.visibility = View.VISIBLE
    else this?.visibility = View.GONE
}

/**
 * isShouldBeInvisible only matters when isVisible is false: false with false gives GONE, false
 * with true gives INVISIBLE (layout space kept), and true shows the group.
 */
fun ViewGroup?.setViewGroupVisibleOrHidden(isVisible: Boolean, isShouldBeInvisible: Boolean = false) {
    try {
        if (isVisible) this.showViewGroup()
        else {
            if (isShouldBeInvisible) this.makeViewGroupInvisible()
            else this.hideViewGroup()
        }
    } catch (e: Exception) {
        handleException(e)
    }
}

fun View?.setViewVisibleOrHidden(isVisible: Boolean, isShouldBeInvisible: Boolean = false) {
    try {
        if (isVisible) this.showView()
        else {
            if (isShouldBeInvisible) this?.visibility= View.INVISIBLE
            else this.hideView()
        }
    } catch (e: Exception) {
        handleException(e)
    }
}

/** Whether the view shows; setting it shows the view or hides it (GONE), as setViewVisibleOrHidden does. */
var View.isViewVisibleOrHidden: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setViewVisibleOrHidden(value)

/**
 * Applies copyAction to each element in order; if any call throws, the exception is reported and
 * an empty list is returned, not a partial one.
 */
fun <T> List<T>.copyList(copyAction: (T) -> T): ArrayList<T> {
    return try {
        this.map { copyAction(it) }
            .toCollection(ArrayList())
    } catch (e: Exception) {
        handleException(e)
        ArrayList()
    }
}

/**
 * Reads the flow's current value once, so later emissions do not change the returned copy.
 */
inline fun <reified T> StateFlow<List<T>>.copyFlowValues(copyAction: (T) -> T): ArrayList<T> {
    return try {
        this.value.map { copyAction(it) }
            .toCollection(ArrayList())
    } catch (e: Exception) {
        handleException(e)
        ArrayList()
    }
}


/**
 * Unwraps at most one ContextWrapper level; any other context fails with ClassCastException.
 */
fun Context.getLifecycleOwner(): LifecycleOwner {
    return this as? LifecycleOwner ?: (this as ContextWrapper).baseContext as LifecycleOwner
}

/**
 * setOnClickListener replaces any listener already set on the view.
 */
infix fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

/**
 * Each top-level form here would otherwise share the JVM signature of the extension it calls,
 * since a receiver compiles to the first parameter.
 */
@JvmName("setSafeOnClickListenerOf")
fun setSafeOnClickListener(view: View?, onSafeClick: (View) -> Unit) = view?.setSafeOnClickListener(onSafeClick)

@JvmName("showViewOf")
fun showView(view: View?) = view.showView()

@JvmName("setViewVisibleOrHiddenOf")
fun setViewVisibleOrHidden(view: View?, isVisible: Boolean) = view.setViewVisibleOrHidden(isVisible)

@JvmName("hideViewOf")
fun hideView(view: View?) = view.hideView()

@JvmName("setViewVisibilityOf")
fun setViewVisibility(view: View?, isVisible: Boolean) = view.setViewVisibility(isVisible)

@JvmName("showViewGroupOf")
fun showViewGroup(view: ViewGroup?) = view.showViewGroup()

@JvmName("hideViewGroupOf")
fun hideViewGroup(view: ViewGroup?) = view.hideViewGroup()

@JvmName("setViewGroupVisibilityOf")
fun setViewGroupVisibility(view: ViewGroup?, isVisible: Boolean) = view.setViewGroupVisibility(isVisible)

/**
 * No isShouldBeInvisible is passed, so a false isVisible always yields GONE.
 */
@JvmName("setViewGroupVisibleOrHiddenOf")
fun setViewGroupVisibleOrHidden(view: ViewGroup?, isVisible: Boolean) = view.setViewGroupVisibleOrHidden(isVisible)

/**
 * apply returns this same result, so the two helpers chain; block runs only for ApiResult.Success,
 * with its data.
 */
suspend fun <T> ApiResult<T>.isSuccessSuspend(block : suspend (T)->Unit = {}) = apply {
    when(this@isSuccessSuspend){
        is ApiResult.Success -> block(data)
        else -> {}
    }
}

/**
 * The block gets a new Exception built from the error's message.
 */
suspend fun <T> ApiResult<T>.isErrorSuspend(block : suspend (Exception)->Unit = {}) = apply {
    when(this@isErrorSuspend){
        is ApiResult.Error -> block(Exception(message))
        else -> {}
    }
}
// Function to check if the text is not null or blank
fun isNotBlankText(text: String?): Boolean {
    // Example: null, "" and "   " give false, while " a " gives true.
    return !text.isNullOrEmpty() && !text.isBlank() && text.trim().isNotEmpty()
}

@JvmName("isNotBlankTextOf")
fun String?.isNotBlankText(): Boolean = isNotBlankText(this)

// Function to truncate text safely
fun truncateText(maxLength: Int = 50, text: String?): String {
    return when {
        text.isNullOrEmpty() -> ""
        // Example: maxLength 3 and "hello" give "hel". A negative maxLength makes every non-empty
        // text count as too long, and coerceAtLeast(0) then yields "".
        text.length > maxLength -> text.substring(0, maxLength.coerceAtLeast(0))
        else -> text
    }
}

fun TextView.addStrikeThrough() {
    try {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } catch (e: Exception) {
        handleException(e)
    }
}

// Publishes the combined value only when both inputs and the combined result are non-null
internal suspend inline fun <T> updateValueIfNeeded(
    crossinline combiner: suspend (T, T) -> T?,
    firstValue: Ref.ObjectRef<T?>,
    secondValue: Ref.ObjectRef<T?>,
    m: MediatorLiveData<T>
) {
    // Because the function is inline, each bare return exits it, so a null input or null combined
    // value leaves the mediator's value unchanged. Exceptions from combiner or setValue go to
    // handleException.
    try {
        val first = firstValue.element ?: return
        val second = secondValue.element ?: return
        m.setValue(combiner(first,second) ?: return)
    } catch (e: Exception) {
        handleException(e)
    }
}

fun View.clicks(action: () -> Unit) = setSafeOnClickListener { action() }
fun View.gone() { visibility = View.GONE }
fun View.visibleIf(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }
/**
 * showIf hides with INVISIBLE, while visibleIf and gone use GONE.
 */
fun View.showIf(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.INVISIBLE }
