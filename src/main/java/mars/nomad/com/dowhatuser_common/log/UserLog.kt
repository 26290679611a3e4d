/*
 * Sends each non-empty message as a user log through the plain HotelApi on a new IO coroutine, so
 * log returns at once and any failure goes only to ErrorLogger.
 */
package mars.nomad.com.dowhatuser_common.log

import app.api.HotelApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import org.koin.core.KoinComponent

object UserLog : KoinComponent {
	/**
	 * Looked up from Koin on first use, not when the object is created.
	 */
	private val httpClient: Lazy<ApiServiceFactory> = lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }


	fun log(message: String) {
		CoroutineScope(Dispatchers.IO).launch {
			try {
				if (message.isNotEmpty()) {
					httpClient.value.createPlainApi(
						HotelApi::class.java
					).sendUserLog(
						logType = "ChesterDoorLock",
						tag = "ANDROID",
						message = message
					)
				}
			} catch (e: Exception) {
				ErrorLogger.logError(e)
			}
		}
	}
}
