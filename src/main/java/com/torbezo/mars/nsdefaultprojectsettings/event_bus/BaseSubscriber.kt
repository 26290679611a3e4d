package com.torbezo.mars.nsdefaultprojectsettings.event_bus

import java.io.Serializable

data class BaseSubscriber(
    var i : Int
): Serializable
