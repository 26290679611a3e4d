/*
 * For an order update push, this refreshes the shared order count and then posts an order event
 * and a smart order event on the default EventBus.
 */
package com.torbezo.mars.dowhat2020

import mars.nomad.com.dowhatuser_common.event.OrderUpdateEvent
import mars.nomad.com.dowhatuser_common.event.SmartOrderUpdateEvent
import mars.nomad.com.global.db.Push
import logging.ErrorLogger
import org.greenrobot.eventbus.EventBus

//// Callback of Order Update Push.
class OrderUpdateHandler(private val root: ActivityRoot) : (Push) -> Unit {
    override fun invoke(it: Push) {
        root.userSharedViewModel.updateOrderCount()
        val event = OrderUpdateEvent(0)
        // Each post has its own try block, so an exception from the first post still lets the
        // smart event be posted.
        try {
            EventBus.getDefault().post(event)
        } catch (e: Exception) {
            ErrorLogger.printStackTrace(e)
        }
        val smartEvent = SmartOrderUpdateEvent(0)
        try {
            EventBus.getDefault().post(smartEvent)
        } catch (e: Exception) {
            ErrorLogger.printStackTrace(e)
        }
    }
}
