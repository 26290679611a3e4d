/*
 * Serializable data holder carrying one mutable, nullable position string.
 */
package com.torbezo.mars.dowhat2020.push

import java.io.Serializable

data class AppEvent(var position: String?): Serializable {
}
