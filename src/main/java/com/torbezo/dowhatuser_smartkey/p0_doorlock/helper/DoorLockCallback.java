/*
 * Handles the outcome of a door lock card key request: success goes straight on to
 * helper.startBle(), while failure is logged and its text passed to helper.onFailed.
 */
package com.torbezo.dowhatuser_smartkey.p0_doorlock.helper;

import doorlock.ResultCallback;

import logging.ErrorLogger;

public final class DoorLockCallback implements ResultCallback {
    public final RACOSDoorLockHelper helper;

    @Override
    public final void onSuccess() {
        ErrorLogger.sink.getClass();
        this.helper.startBle();
    }

    @Override
    public final void onFailed(Exception e) {
        ErrorLogger.Sink logSink = ErrorLogger.sink;
        String message = "[setCardKey] fail:" + e;
        logSink.getClass();
        ErrorLogger.LogSink.log(message);
        // String.valueOf gives "null" when e is null.
        this.helper.onFailed.invoke(String.valueOf(e));
    }

    public DoorLockCallback(RACOSDoorLockHelper helper) {
        this.helper = helper;
    }
}
