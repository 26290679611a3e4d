/*
 * Frame that the user can drag to the right. It calls mCloseAction when the drag passes a
 * threshold and springs back otherwise. onInterceptTouchEvent takes the gesture from children, and
 * then onTouchEvent moves the frame with the finger. downX, translationX and swiping carry the
 * gesture between the two methods.
 */
package mars.nomad.com.l2_baseview.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import app.internal.u_2
import logging.ErrorLogger

class FrameLayoutSwipeDismiss @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_INT
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INT = 0
    }
    private var swiping = false
    private var downX = 0f
    private var translationX = 0f
    private var viewPager: ViewPager2? = null
    /**
     * When false, no touch is intercepted, but onTouchEvent still drags the frame for touches that
     * no child consumes.
     */
    var exitEnabled = true
    var mCloseAction: () -> Unit = {

    }
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if( exitEnabled == false ) return false;

        when(ev?.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL -> downX = ev!!.rawX
            MotionEvent.ACTION_MOVE -> {
                var dx = ev!!.rawX - downX
                // At rest translationX is 0, so a move from x 100 to 125 (dx 25) gives -25 and
                // continues; a 15 px move returns false.
                if ((translationX - dx) > -20f) return false

                // 비어있거나 뷰페이저 0번 슬라이드화면 일 경우, 스와이프 인식
                var slideViewPagerDiPagerEmptyOrCurrentFirstItem = true
                try {
                    // The search runs again on each qualifying move, so pagers added later are
                    // found.
                    findViewPagers(this)
                    viewPager?.let { pager ->
                        val isEmpty = pager.adapter?.run {
                            pager.adapter == null
                        } ?: run { true }
                        if (isEmpty == false && pager.currentItem != 0) {
                            slideViewPagerDiPagerEmptyOrCurrentFirstItem = false
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(e)
                }
                // The frame intercepts only when no ViewPager2 was found, its adapter is null, or
                // it shows page 0; a pager on any other page keeps its own swipes.
                return slideViewPagerDiPagerEmptyOrCurrentFirstItem
            }
            MotionEvent.ACTION_UP -> return swiping
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                translationX = event!!.rawX - downX

                // A drag to the left of the start point is clamped, so the frame never moves left.
                if (translationX < 0f) translationX = 0f

                swiping = true
                setTranslationX(translationX)
            }
            MotionEvent.ACTION_UP -> {
                // Closes past two fifths of u_2.u: with 1000 the threshold is 400, so a 450 px
                // drag closes and a 300 px drag springs back.
                if( translationX > u_2.u / 5 * 2 ){
                    mCloseAction()
                }
                else{
                    ViewCompat.animate(this).apply {
                        translationX(0f)
                        start()
                    }
                    swiping = false
                    translationX = 0f
                }
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Each child is searched before it is checked itself, so an outer ViewPager2 replaces pagers
     * found inside it, and the last one in traversal order is kept.
     */
    private fun findViewPagers(viewGroup: ViewGroup) {
        try {
            for (i in 0 until viewGroup.childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView is ViewGroup)
                    findViewPagers(childView)
                if (childView is ViewPager2) {
                    viewPager = childView
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            // Searches 300 ms after attachment, so children added in that time are included.
            this.postDelayed({
                findViewPagers(this)
            }, 300L)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

}
