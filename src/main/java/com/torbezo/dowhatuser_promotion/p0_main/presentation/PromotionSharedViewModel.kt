/*
 * Relays PromotionItem events from producers to subscribers through one shared flow, so anything
 * holding this same view model instance can hand items to the others.
 */
package com.torbezo.dowhatuser_promotion.p0_main.presentation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger

internal class PromotionSharedViewModel : ViewModel() {

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentManager: FragmentManager

    // event
    private val _eventFlow = MutableSharedFlow<PromotionItem>()

    // 데이터 흐름 구독
    fun subscribeEvent(onEvent: (PromotionItem) -> Unit) {
        // Each call adds another collector, so subscribing twice delivers every event twice;
        // collectors stop only when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            _eventFlow.collect { clickedItem ->
                onEvent(clickedItem)
            }
        }
    }

    // 데이터 흐름 알림
    fun produceEvent(event: PromotionItem): Job = viewModelScope.launch {
        try {
            _eventFlow.emit(event)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
