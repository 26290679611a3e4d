/*
 * Keeps the home screen's main contents list and a page index. loadContents returns a cold flow
 * that, once collected, fills the list from the database, then overwrites it with server data,
 * then emits a single Unit. callNextContents resets the page index to 0, and sendLog reports play
 * time in the background.
 */
package com.torbezo.dowhatuser_home_root.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.result.Outcome

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import mars.nomad.com.a2_home_core.db.DbMainContents2020

import logging.ErrorLogger.Companion.logInternalExceptionToRemote

import usecase.LoadMainContentsFromDbUseCase
import usecase.LoadMainContentsFromServerUseCase
import usecase.SendMainContentsLogUseCase

class MainContentsViewModel(
    private val loadFromDbUseCase: LoadMainContentsFromDbUseCase,
    private val loadFromServerUseCase: LoadMainContentsFromServerUseCase,
    private val sendLogUseCase: SendMainContentsLogUseCase,
) : ViewModel() {


    private val mutableContent = MutableStateFlow<List<DbMainContents2020>>(listOf())
    val contents: MutableStateFlow<List<DbMainContents2020>> = mutableContent
    private val mutablePageIndex = MutableLiveData<Int?>(null)
    val pageIndex: LiveData<Int?> = mutablePageIndex

    val uiState: MutableLiveData<Outcome> = MutableLiveData(Outcome.Empty)


    fun callNextContents() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // postValue is used because this runs on Dispatchers.Default, and setValue would
                // throw off the main thread.
                mutablePageIndex.postValue(0)
            } catch (e: Exception) {
                e.logInternalExceptionToRemote()
            }
        }
    }


    /**
     * Nothing runs until the flow is collected. Errors from either use case are rethrown to the
     * collector, so a database failure also skips the server load.
     */
    fun loadContents(): Flow<Unit> = flow {
        loadFromDbUseCase.execute().catch { throw it }.collect {
            mutableContent.value = it
        }
        loadFromServerUseCase.execute().catch { throw it }.collect {
            mutableContent.value = it
        }
        emit(Unit)
    }.flowOn(Dispatchers.Default)

    /** Sends how long a main content played (the repository skips plays under three seconds). */
    fun sendLog(seq: Int, startTime: Long, endTime: Long, count: Int) {
        // Failures are only logged remotely and never reach the UI. collect() is what actually
        // runs the use case's flow.
        viewModelScope.launch(Dispatchers.IO) { sendLogUseCase(seq, startTime, endTime, count).catch { it.logInternalExceptionToRemote() }.collect() }
    }
}
