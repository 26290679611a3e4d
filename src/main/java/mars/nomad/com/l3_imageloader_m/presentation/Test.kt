/*
 * Waits half a second, then emits an error result with code 200 into the LiveData builder scope.
 */
package mars.nomad.com.l3_imageloader_m.presentation

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.delay
import result.ApiResult

private suspend fun LiveDataScope<ApiResult<Unit>>.test() {
    delay(500L)
    emit(ApiResult.Error(code = 200, message = "ERROR TEST"))
}
