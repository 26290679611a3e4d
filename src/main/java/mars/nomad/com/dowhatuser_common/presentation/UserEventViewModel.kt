/*
 * Holds two UI flags that screens observe as state flows, one for whether a menu should close and
 * one for whether swipe-to-dismiss is allowed, and updates each on a background coroutine.
 */
package mars.nomad.com.dowhatuser_common.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserEventViewModel : ViewModel() {

    /**
     * Starts false; a StateFlow ignores a value equal to its current one, so repeated identical
     * calls notify observers once.
     */
    val closeMenuState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val closeMenuFlow: StateFlow<Boolean> = closeMenuState

    val swipeDismissState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val swipeDismissFlow: StateFlow<Boolean> = swipeDismissState

    fun changeCloseMenuState(close: Boolean) {
        // The write runs later on the IO dispatcher, so the flow may still hold the old value
        // right after this returns.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                closeMenuState.value = close
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

    fun changeSwipeDismissEnabledState(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                swipeDismissState.value = isEnabled
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }
}
