/*
 * Routes each incoming Push to UI reactions once the activity is at least started. The push passes
 * through a chain of process calls, each given a handler object or lambda built around the root
 * activity. The reactions refresh the shared view model, post EventBus events, or show dialogs.
 */
package com.torbezo.mars.dowhat2020

import androidx.lifecycle.lifecycleScope
import com.torbezo.dowhatuser_home_root.FragmentHomeUser
import com.torbezo.mars.dowhatuser_evaluate.DFragmentEvaluate
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import mars.nomad.com.dowhatuser_common.event.OrderUpdateEvent
import mars.nomad.com.dowhatuser_common.event.SmartOrderUpdateEvent
import mars.nomad.com.dowhatuser_common.event.StampPushEvent
import mars.nomad.com.global.db.Push
import org.greenrobot.eventbus.EventBus

/**
 * Being a (Push) -> Unit function type, an instance can be passed wherever a push callback is
 * expected.
 */
class PushHandler(private val activity: ActivityRoot) : (Push) -> Unit {

    override fun invoke(push: Push) {
        // launchWhenStarted holds the chain until the lifecycle reaches STARTED.
        activity.lifecycleScope.launchWhenStarted {
            push.processNormalMsg(PushMessageDialog(activity))
                .processEmergencyMsg(EmergencyDialogHandler(activity))
                .processCheckOut(SelfCheckOutHandler(activity))
                .processRoomChange {
                    activity.lifecycleScope.launchWhenResumed {
                        // collect() with no action only drains the flow, and catch hands any error
                        // to rethrowFlowError.
                        activity.userSharedViewModel.updateRoomData().catch { rethrowFlowError(it) }.collect()
                    }
                }
                .processOrderByPosition { _, _, _ ->
                    activity.userSharedViewModel.run {
                        updateOrderCount()
                        EventBus.getDefault().post(SmartOrderUpdateEvent(0))
                        EventBus.getDefault().post(OrderUpdateEvent(0))
                    }
                }
                .processEvaluate {
                    DFragmentEvaluate().show(activity.supportFragmentManager, null)
                }
                .processCongest {
                    val fragment = activity.getCurrentFragment()
                    // Congestion reloads only when the home fragment is the one currently shown.
                    if (fragment is FragmentHomeUser) {
                        fragment.loadCongest()
                    }
                }
                .processStamp {
                    EventBus.getDefault().post(StampPushEvent(0))
                }
                .processOrder {
                    activity.userSharedViewModel.updateOrderCount()
                }
                .processOrderRefuse(OrderUpdateHandler(activity))
                .processCouponPopup(CouponPushHandler(activity, push))
                .processCouponRegister(FragmentRefreshHandler(activity))
        }
    }

}
