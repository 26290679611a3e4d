/*
 * Keeps tutorial state in two state flows: the shown page index, starting at 0, and a dismissed
 * flag, starting false. Writers set them inside viewModelScope coroutines.
 */
package com.torbezo.dowhatuser_preview.p1_tutorial.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TutorialViewModel : ViewModel() {

    private val pageIndex = MutableStateFlow(0)
    val pageIndexFlow = pageIndex
    private val dismissed = MutableStateFlow(false)
    val dismissedFlow = dismissed

    /**
     * Restores both flows to their start values: page 0, not dismissed.
     */
    fun clearData() {
        viewModelScope.launch {
            pageIndex.value = 0
            dismissed.value = false
        }
    }

    fun postCurrentPage(position: Int) {
        viewModelScope.launch {
            pageIndex.value = position
        }
    }

    fun postDismissAction() {
        viewModelScope.launch {
            dismissed.value = true
        }
    }
}
