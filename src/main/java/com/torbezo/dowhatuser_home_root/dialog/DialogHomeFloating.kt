/*
 * A full-screen floating menu whose rows for IoT control, smart key, self checkout and self
 * check-in are shown or hidden from DoWhatAccessUtil checks and the user session. onCreate first
 * sets each row's visibility. It then records the visible rows, top to bottom, in visibleItems,
 * each tagged with its position among the visible rows. animateLayouts grows or shrinks every
 * recorded row to a height picked by that position, and runs a callback 300 ms later. Closing goes
 * through onBackPressed, so the collapse plays before dismiss, and tapping a row forwards to the
 * matching constructor callback.
 */
package com.torbezo.dowhatuser_home_root.dialog

import callback.ClickCallback
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibleOrHidden
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil
import mars.nomad.com.dowhatuser_common.entity.DoWhatAccessUtil.AccessDoorLock
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.l2_baseview.anim.NsAnimHelper
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import databinding.DialogHomeFloatingBinding
import model.LayoutItem

class DialogHomeFloating(
    context: Context,
    private val myInfo: UserSession,
    private val onClickSmartKey: ClickCallback<AccessDoorLock?, Unit>,
    private val onClickCheckout: ClickCallback<Unit, Unit>,
    private val onClickIotControl: ClickCallback<Unit, Unit>
) : BaseNsFullScreenDialog(context) {

    private lateinit var binding: DialogHomeFloatingBinding
    /**
     * Visible rows in display order, each with its position. It is filled once in onCreate and
     * read by both the opening and closing animation. If it is empty, nothing animates but the
     * callback is still posted.
     */
    private val visibleItems = ArrayList<LayoutItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned inside apply before root is handed to setContentView, so everything
        // below can read it.
        setContentView(DialogHomeFloatingBinding.inflate(LayoutInflater.from(context)).apply {
            binding = this
        }.root); setFullScreen()

        binding.apply {

            // 아이콘 표시 여부에 따라 위치 조정
            try {

                val isUseIotController = DoWhatAccessUtil.checkIntegrationIot()
                linearLayoutIotController.setViewGroupVisibleOrHidden(isUseIotController)

                // The three open modes show the smart key row and UseNotOpen hides it. Any other
                // result leaves the row as inflated.
                when (DoWhatAccessUtil.checkIntegrationDoorLock()) {
                    is AccessDoorLock.UseBleOpen, is AccessDoorLock.UseSmartELockOpen,
                    is AccessDoorLock.UseRsOpen -> linearLayoutSmartKey.setViewGroupVisibleOrHidden(true)
                    is AccessDoorLock.UseNotOpen -> linearLayoutSmartKey.setViewGroupVisibleOrHidden(false)
                }

                linearLayoutSelfCheckout.setViewGroupVisibleOrHidden(DoWhatAccessUtil.checkUseExpressCheckOut())

                // Shown only when the feature is enabled and the session is not yet checked in.
                linearLayoutSelfCheckIn.setViewGroupVisibleOrHidden(DoWhatAccessUtil.checkUseSelfCheckIn() && myInfo.isNotCheckedIn)

                // 애니메이션 보여줄 목록 관리
                this@DialogHomeFloating.visibleItems.clear()
                // Visibility must already be set above, because addVisibleLayout reads it. Each
                // call moves the index on only for a visible row. With IoT hidden, smart key and
                // checkout visible and check-in hidden, smart key gets 0 and checkout gets 1.
                var index = DEFAULT_FLAG
                index = addVisibleLayout(index, linearLayoutIotController)
                index = addVisibleLayout(index, linearLayoutSmartKey)
                index = addVisibleLayout(index, linearLayoutSelfCheckout)
                addVisibleLayout(index, linearLayoutSelfCheckIn)
            } catch (e: Exception) {
                // If a step fails, visibleItems keeps only the rows added before the failure, so
                // only those animate.
                ErrorLogger.showSystemErrorLog(e)
            }

            // Event
            try {

                // The close icon and background go through onBackPressed so the collapse animation
                // runs before dismiss.
                imageViewCloseFloating.setSafeOnClickListener { onBackPressed() }
                viewBg.setSafeOnClickListener { onBackPressed() }

                linearLayoutSmartKey.setSafeOnClickListener {
                    onBackPressed()
                    // The door lock mode is queried again at click time. The collapse starts and
                    // dismiss is scheduled first, but the callback runs at once, before the dialog
                    // is gone.
                    onClickSmartKey.invoke(DoWhatAccessUtil.checkIntegrationDoorLock())
                }

                linearLayoutSelfCheckout.setSafeOnClickListener {
                    onBackPressed()
                    onClickCheckout.invoke(Unit)
                }

                // This row only shows a toast and leaves the dialog open.
                linearLayoutSelfCheckIn.setSafeOnClickListener { ErrorLogger.showToast(context, "준비중입니다") }

                linearLayoutIotController.setSafeOnClickListener {
                    onBackPressed()
                    onClickIotControl.invoke(Unit)
                }
            } catch (e: Exception) {
                ErrorLogger.showSystemErrorLog(e)
            }
        }

        // Outside taps and cancel do not close the dialog. Only the handlers above, through
        // onBackPressed, close it.
        setCancelable(false)
        animateLayouts(
            callback = {
            },
            openAnimation = true
        )
    }

    /**
     * Collapses every visible row to 0 and calls dismiss 300 ms later.
     */
    override fun onBackPressed() {
        animateLayouts(
            callback = {
                dismiss()
            },
            openAnimation = false
        )
    }

    // 추가 UI 표시여부 관리
    private fun addVisibleLayout(
        indexExpose: Int,
        linearLayout: LinearLayout
    ): Int {

        var index = indexExpose
        // The row is recorded with its position among visible rows, and the returned index is the
        // next free position.
        if (linearLayout.visibility == View.VISIBLE) {
            visibleItems.add(
                LayoutItem(
                    type = index,
                    layout = linearLayout
                )
            )
            index++
        }
        return index
    }

    private fun animateLayouts(
        callback: ClickCallback<Unit, Unit>,
        openAnimation: Boolean
    ) {

        try {

            // 애니메이션 실행
            for (item in visibleItems) {

                // Opening goes from 0 to the position's height and closing goes from that height
                // to 0. Heights step by 52 dp per position, and position 3 or more uses 224 dp.
                // For example, type 1 opens from 0 to 120 dp.
                val startHeight = if (openAnimation) 0 else {
                    when (item.type) {
                        0 -> 68
                        1 -> 120
                        2 -> 172
                        else -> 224
                    }
                }

                val endHeight = if (openAnimation) {
                    when (item.type) {
                        0 -> 68
                        1 -> 120
                        2 -> 172
                        else -> 224
                    }
                } else 0

                // dp is scaled by screen density and truncated to whole pixels. 68 dp at density
                // 2.0 gives 136 px.
                NsAnimHelper.animateHeight(
                    target = item.layout,
                    fromHeight = context.simpleDp2px(startHeight.toFloat()).toInt(),
                    toHeight = context.simpleDp2px(endHeight.toFloat()).toInt()
                )
            }

            // The callback is posted on the main looper after a fixed 300 ms, not when the
            // animation ends.
            Handler(Looper.getMainLooper()).postDelayed({
                callback.invoke(Unit)
            }, 300)
        } catch (e: Exception) {
            ErrorLogger.showSystemErrorLog(e)
        }
    }

    // dp 값을 px 로 변환, 실패 시 0
    private fun Context?.simpleDp2px(dp: Float): Float {
        // Any exception is logged and 0f is returned, so the row animates to or from 0 px.
        return try {
            val displayMetrics: DisplayMetrics? = this?.resources?.displayMetrics
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
        } catch (e: Exception) {
            ErrorLogger.showSystemErrorLog(e)
            0f
        }
    }

    companion object {

        /**
         * First position given to a visible row. It maps to the 68 dp height.
         */
        const val DEFAULT_FLAG: Int = 0
    }
}
