package mars.nomad.com.l3_imageloader_m.presentation

import androidx.camera.camera2.internal.x0_2
import androidx.lifecycle.LiveDataScope
import result.ApiResult

/**
 * Waits 500 ms, then always emits an Error.
 */
private suspend fun LiveDataScope<ApiResult<Unit>>.test() {
    x0_2.d0(500L)
    emit(ApiResult.Error(code = 200, message = "ERROR TEST"))
}
