/*
 * Keeps the option entries for one order item in a state flow and works out selection, extra price
 * and required-option checks from its current value. postOrderOption replaces the whole list.
 * changeOption builds an updated list from copy() of each entry, so it doesn't change the entries
 * in place. The other two methods only read the latest value.
 */
package mars.nomad.com.dowhatuser_order.p1_option.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import util.CollectionFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a12_order_core.datamodel.OptionWrapper

open class OrderOptionViewModel : ViewModel() {

    private val mutableOptions = CollectionFormatter.newStateFlow<List<OptionWrapper>>()
    val options: StateFlow<List<OptionWrapper>> = mutableOptions

    fun postOrderOption(list: List<OptionWrapper>): Job = viewModelScope.launch {
        mutableOptions.value = list
    }

    fun changeOption(
        item: OptionWrapper,
        postValue: Boolean = true,
        onUpdateList: (List<OptionWrapper>) -> Unit = {}
    ) {
        // The update runs in a coroutine, so options may still hold the old list right after this
        // method returns.
        viewModelScope.launch {
            val mod = options.value.map {
                it.copy()
            }.onEach { wp ->
                if (wp.option_seq == item.option_seq) {
                    // Only entries in the tapped entry's option_seq group change. In a
                    // multi-select group, only the tapped entry flips. In a single-select group,
                    // the tapped entry flips and every other entry in the group is cleared, so
                    // tapping an already selected entry leaves the group with nothing selected.
                    wp.isSelect = when (wp.isMultipleSelect) {
                        true -> {
                            if (wp.option_item_seq == item.option_item_seq) {
                                !wp.isSelect
                            } else {
                                wp.isSelect
                            }
                        }
                        false -> {
                            (wp.option_item_seq == item.option_item_seq && !wp.isSelect)
                        }
                    }
                }
            }

            // With postValue false, the caller gets the new list through onUpdateList while
            // options keeps the old one.
            if (postValue) {
                mutableOptions.value = mod
            }

            onUpdateList(mod)
        }
    }

    /** What the selected options add to the item's price. */
    fun getSelectedOptionsPrice(): Int = options.value.filter { !it.isHeader && it.isSelect }.sumOf { it.option_item_price }

    /**
     * Returns false and shows a localized message when a required entry has no selection. Any
     * exception also yields false, without a message.
     */
    fun checkRequiredOptions(context: Context): Boolean {
        return try {
            val requiredList = options.value
                .filter { it.isRequired && !it.isHeader }

            // A required option counts as chosen when it or any selected entry of the same option group is selected
            val allRequiredSelected = requiredList.isEmpty() ||
                    requiredList.all { required ->
                        required.isSelect ||
                                requiredList.filter { it.isSelect }.any { it.option_seq == required.option_seq }
                    }

            if (!allRequiredSelected) {
                ErrorLogger.LogSink.showMessage(
                    context,
                    LanguageUtils.getString(
                        "myhotel_03_smart_order_01_list_14",
                        "\ud544\uc218 \uc635\uc158\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694."
                    )
                )
            }

            allRequiredSelected
        } catch (e: Exception) {
            false
        }
    }
}
