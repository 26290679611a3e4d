/*
 * Loads all vouchers through VoucherListUseCase and publishes only those of one item type in
 * voucherList, the StateFlow the fragment collects; getVoucherList starts the load.
 */
package com.torbezo.mars.dowhatuser_coupon.p2_coupon_qr.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import mars.nomad.com.dowhatuser_common.db.Voucher
import util.CollectionFormatter.createStateFlow
import coupon.usecase.VoucherListUseCase

class VocherViewModel(
    private val useCaseGetVocherList: VoucherListUseCase) : ViewModel() {

    companion object

    private val mutableVoucherList = createStateFlow<MutableList<Voucher>>()

    /**
     * Read-only view of the same flow, so only this class writes it.
     */
    val voucherList: StateFlow<MutableList<Voucher>> = mutableVoucherList

    /**
     * The use case runs on the IO dispatcher; a failure is caught and never reaches the list.
     */
    fun getVoucherList(type : String) { viewModelScope.launch(Dispatchers.IO) {
        useCaseGetVocherList.execute()
            .catch { }
            .collect {
                // Each emission replaces the whole list; with type "A", only vouchers whose
                // item_type equals "A" exactly are kept.
                mutableVoucherList.value = it.filter { voucher -> voucher.item_type == type }.toMutableList()
            }
    }
    }

}
