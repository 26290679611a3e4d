/*
 * Collects lists of popup events and builds the fragment's popup dialog when any popup has a null
 * or blank not_see_date. The dialog is shown only if showDialog is set, and errors are logged.
 */
package com.torbezo.dowhatuser_home_root

import com.torbezo.dowhatuser_home_root.dialog.DialogPopupEvent
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import kotlinx.coroutines.flow.FlowCollector
import logging.ErrorLogger

class PopupEventCollector(private val fragment: FragmentHomeUser, private val showDialog: Boolean) : FlowCollector<List<DbPopupEvent>> {
    override suspend fun emit(list: List<DbPopupEvent>){
        try {
            val isAnyPopupVisible = list.any { it.not_see_date.isNullOrBlank() }
            if (isAnyPopupVisible) {
                // The dialog is stored even when not shown and gets the full list, including dated
                // popups.
                fragment.popupDialog = DialogPopupEvent(fragment.requireContext(), list.toMutableList(), PopupActionHandler(fragment))
                if (showDialog) {
                    fragment.popupDialog?.show()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
