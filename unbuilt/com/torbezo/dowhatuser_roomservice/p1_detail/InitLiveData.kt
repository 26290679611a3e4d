/*
 * Feeds each options list from the view model's flow into InitLiveDataCollector.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail

suspend fun RoomServiceDetailDialog.collectOptions() {
    viewModel.optionsFlow.collect(InitLiveDataCollector(this))
}
