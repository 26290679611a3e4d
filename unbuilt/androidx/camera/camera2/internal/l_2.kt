/*
 * One callback object implements several listener interfaces, and each method casts target to the
 * type it needs. Only c() and g() switch on kind; f(), d(), a() and b() ignore it. Calling a
 * method on an instance built around a different target type fails at that method's cast.
 */
package androidx.camera.camera2.internal

import androidx.camera.core.ImageCapture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.dowhatuser_promotion.p0_main.FragmentPromotion
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.mars.mediaviewer.adapter.AdapterMediaViewer
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup
import mars.nomad.com.dowhatuser_alarm.DFragmentUserAlarmDetail

// kind selects which callback behaviour applies to target
class l_2(
    val kind: Int,
    val target: Any?
) : CallbackToFutureAdapter.b_2,
    ImageCapture.h_2.b_2,
    w4.d_2.b_2,
    MediaCodecUtil.f_2,
    NestedScrollView.b_2,
    i4.f_2,
    SwipeRefreshLayout.f_2,
    okhttp3.o_2.b_2 {
    override fun c(n: CallbackToFutureAdapter.a_2): String {
        when (kind) {
            0 -> {
                val instance = target as z_2
                // The completer is passed on to an n_2 task that runs on instance.c, so this
                // method returns its label without waiting for that work.
                val task = n_2(0, instance, n)
                instance.c.execute(task)
                return "triggerAf"
            }
            1 -> {
                val `this` = target as CaptureSession
                // Under the session lock, the check and the store happen together, so two release
                // calls cannot both find n empty.
                synchronized(`this`.a) {
                    x0_2.U(
                        "Release completer expected to be null",
                        `this`.n == null
                    )
                    `this`.n = n
                    return "Release[session=" + `this` + "]"
                }
            }
            else -> {
                val `this` = target as androidx.camera.core.j1_2
                synchronized(`this`.a) {
                    // The completer replaces any previous value of k without a check, unlike kind
                    // 1.
                    `this`.k = n
                    return "ProcessingImageReader-close"
                }
            }
        }
    }

    //DFragmentUserAlarmDetail
    override fun f() {
        val instance = target as DFragmentUserAlarmDetail
        instance.loadAlarmDetail(true)
    }


    override fun d(t: Any?): Int {
        val format = target as Format
        val decoderInfo = t as com.google.android.exoplayer2.mediacodec.a_2
        val `this` = MediaCodecUtil.a
        var result = -1
        try {
            // The score is 1 when decoderInfo.b accepts the format and 0 when it rejects it.
            result = if (decoderInfo.b(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            // a failed query keeps the score at -1
        }
        return result
    }


    override fun a() {
        val instance = target as AdapterMediaViewer
        // Exceptions thrown by the click handler are swallowed here, so they never reach the
        // caller.
        try {
            instance.onClickPicture.invoke(Unit)
        } catch (e: Exception) {
        }
    }


    override fun b(t: w4.a0_2.a_2) {
        val info = (target as w4.p_2.b_2).a
        t.z(info.h, info.i.c)
    }

    override fun g(nsv: NestedScrollView?, scrollY: Int) {
        when (kind) {
            6 -> {
                val instance = target as FragmentHomeUser
                try {
                    // The top bar is raised to 8 as soon as the content scrolls at all, and drops
                    // back to 0 only at scrollY 0.
                    instance.binding!!.layoutTop.elevation = if (scrollY > 0) 8f else 0f
                } catch (e: Exception) {
                }
            }
            7 -> {
                val instance = target as FragmentPromotion
                try {
                    // For example, if headerHeight is 600 and u_2.w is 100, then scrollY 499 keeps
                    // the floating bar hidden and 500 shows it.
                    if (scrollY < instance.headerHeight - kotlin.jvm.internal.u_2.w) {
                        instance.getBaseActivity()?.setStatusBarMode(true)
                        hideView(instance.binding!!.layoutFloatingTop)
                        instance.onHeaderShown(true)
                    } else {
                        showViewGroup(instance.binding!!.layoutFloatingTop)
                        instance.onHeaderHidden(true)
                        try {
                            instance.timer?.cancel()
                        }catch (ex: Exception){
                        }
                    }
                    val childView = nsv?.getChildAt(0)
                    // This compares scrollY with the maximum scroll offset; for example, a
                    // 2000-high child in an 800-high view reaches the end at 1200. A null view
                    // gives 0, so scrollY 0 also counts as the end.
                    if (scrollY == (childView?.measuredHeight ?: 0) - (nsv?.measuredHeight ?: 0)) instance.onScrollEnd(false)
                } catch (e: Exception) {
                }
            }
            else -> {
                val instance = target as DFragmentPromotionDetail
                try {
                    // Elevation stays 0 through scrollY 8 and becomes 4 only beyond it.
                    // Exceptions, such as a null binding, are swallowed.
                    instance.binding!!.layoutTop.elevation = if (scrollY > 8) 4f else 0f
                } catch (e: Exception) {
                }
            }
        }
    }
}
