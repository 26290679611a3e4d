/*
 * Holds the concierge screen's state: a StateFlow of categories and one MutableStateFlow of items
 * per category sequence. Categories and items are each read first from the database use case and
 * then from the server use case, and every result is written into these flows. An item flow exists
 * only once publishCategories has seen its category, so getConciergeCategory must have published
 * before getConciergeItemList, getItemList or the count methods can reach that category. Count
 * changes and resets build a new list with getCopiedList and assign it, and the companion check
 * guards count increases against order limits.
 */
package com.torbezo.mars.dowhatuser_concierge.presentation

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.copyFlowValues
import concierge2.GetConciergeCategoryListUseCase
import concierge2.GetConciergeCategoryUseCase
import concierge2.GetConciergeListByCategoryUseCase
import concierge2.GetConciergeListUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import mars.nomad.com.a4_concierge_core.entity.Concierge2020
import mars.nomad.com.a4_concierge_core.entity.ConciergeCategory2020
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_order.p1_option.presentation.OrderOptionViewModel
import logging.ErrorLogger

class ConciergeViewModel(
    private val useCaseGetConciergeCategoryFromSv : GetConciergeCategoryUseCase,
    private val useCaseGetConciergeCategoryFromDb : GetConciergeCategoryListUseCase,
    private val useCaseGetConciergeItemFromSv : GetConciergeListByCategoryUseCase,
    private val useCaseGetConciergeItemFromDb : GetConciergeListUseCase,
    val myInfo : UserSession
) : OrderOptionViewModel()
{
    private val categoryListState = MutableStateFlow(listOf<ConciergeCategory2020>())
    val categoryList : StateFlow<List<ConciergeCategory2020>> = categoryListState

    /**
     * Keyed by concierge_category_seq; within this class entries are only added, by
     * publishCategories, and every write below goes through ?.value, so a category without a key
     * is silently skipped.
     */
    val itemListsByCategory = hashMapOf<Int, MutableStateFlow<List<Concierge2020>>>()

    private fun publishCategories(list : List<ConciergeCategory2020>)
    {
        try
        {
            list.forEach {
                // Existing flows are kept, so collectors obtained from getItemList stay attached
                // when the server list republishes the same categories.
                if(!itemListsByCategory.containsKey(it.concierge_category_seq))
                    itemListsByCategory[it.concierge_category_seq] = MutableStateFlow(arrayListOf())
            }
            categoryListState.value = list
        }
        catch(e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    fun getConciergeCategory() = flow<Unit>
    {
        // The database list is published first so the screen can show it before the network reply;
        // the server use case is collected inside each database emission, and Unit is emitted only
        // after server lists, never for the database list alone. The catch blocks rethrow, so
        // failures reach whoever collects this flow.
        useCaseGetConciergeCategoryFromDb.execute()
            .catch { throw it }
            .collect {
                publishCategories(it)
                useCaseGetConciergeCategoryFromSv.execute()
                    .catch { throw it }
                    .collect {
                        publishCategories(it)
                        emit(Unit)
                    }
            }
    }.flowOn(Dispatchers.IO)

    fun getConciergeItemList(categorySeq : Int) = flow<Unit> {

        useCaseGetConciergeItemFromDb.execute(categorySeq)
            .catch { throw it }
            .collect {
                // Does nothing if this category has no flow yet.
                itemListsByCategory[categorySeq]?.value = it

                useCaseGetConciergeItemFromSv.execute(categorySeq)
                    .catch { throw it }
                    .collect {
                        it.forEach {
                            // DND items get their flag from the session before the list is copied.
                            if(it.concierge_type == "DND")
                                it.isDND = myInfo.hasDndDate()
                        }

                        val list = Concierge2020.getCopiedList(it)

                        // Picks end-of-sales items, permanent or temporary, with no chain item and
                        // a nonzero exclusion group, and names another item of the same group as
                        // their chain item. Example: A and B share si_seq_exclude 7 and B has
                        // is_end_sales 1 with a blank chainItem, so B.chainItem becomes
                        // A.smartOrderName; with no partner it becomes "".
                        list.filter {
                            val chainItem = it.chainItem
                            (it.is_end_sales == 1 || it.tempEndSales == 1) && chainItem.isNullOrBlank() && it.si_seq_exclude != 0
                        }.forEach {
                            val sameExclude = list.find { ex -> ex.si_seq_exclude == it.si_seq_exclude && ex.concierge_seq != it.concierge_seq }
                            it.chainItem = sameExclude?.smartOrderName ?: ""
                        }

                        itemListsByCategory[categorySeq]?.value = list
                        emit(Unit)
                    }
            }
    }.flowOn(Dispatchers.IO)

    /** The item list of a category; none before the categories are known. */
    fun getItemList(category : ConciergeCategory2020?) : Flow<List<Concierge2020>> =
        itemListsByCategory[category?.concierge_category_seq] ?: emptyFlow()

    /**
     * For every category in categoryList, sets counts to zero, clears options and undoes the
     * temporary end-of-sales marks that changeItemCount sets; a category without a flow yields an
     * empty list and its write is skipped.
     */
    fun resetCounts()
    {
        try
        {
            categoryList.value.forEach {
                val list = itemListsByCategory[it.concierge_category_seq]?.value ?: arrayListOf()
                val newList = Concierge2020.getCopiedList(list)
                newList.forEach {
                    it.count = 0
                    it.optionWrapList = arrayListOf()
                    if(it.tempEndSales == 1)
                    {
                        it.tempEndSales = 0
                        it.chainItem = null
                    }
                }
                itemListsByCategory[it.concierge_category_seq]?.value = newList.toList()
            }
        }
        catch(e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    /**
     * Changes the count of the matching item and then locks or unlocks the other items in its
     * exclusion group; an exclusion group of 0 means no group.
     */
    fun changeItemCount(item : Concierge2020, isCountUp : Boolean)
    {
        try
        {
            val list = itemListsByCategory[item.concierge_category_seq]?.value ?: arrayListOf()
            val newList = Concierge2020.getCopiedList(list)

            newList.forEach { c ->
                if(item.concierge_seq == c.concierge_seq)
                {
                    if(isCountUp)
                        c.count += 1
                    else
                        c.count -= 1
                }

                if(item.si_seq_exclude != 0 && c.si_seq_exclude != 0
                    && item.si_seq_exclude == c.si_seq_exclude && item.concierge_seq != c.concierge_seq)
                {
                    // This reads item, the argument, not the updated copy c. Example: item.count 1
                    // with isCountUp false unlocks the siblings; going down from 2, or any
                    // increase, keeps them locked under item's name.
                    if(item.count == 1 && !isCountUp)
                    {
                        c.tempEndSales = 0
                        c.chainItem = null
                    }
                    else
                    {
                        c.tempEndSales = 1
                        c.chainItem = item.smartOrderName
                    }
                }
            }
            itemListsByCategory[item.concierge_category_seq]?.value = newList.toList()
        }
        catch(e : Exception)
        {
            ErrorLogger.log(e)
        }
    }

    /**
     * For each category showing a cart item, lowers the storage_count of every inventory entry of
     * that item by count times decrease_count. Example: storage 10, count 2, decrease_count 3
     * gives 4; a null storage_count counts as 0 and a null decrease_count leaves the value
     * unchanged.
     */
    fun updateOrder(cartItems : List<Concierge2020>) = flow {
        itemListsByCategory.forEach { (seq, wrap) ->
            if(wrap.value.any {  visible -> cartItems.any { it.concierge_seq == visible.concierge_seq }})
            {
                val list = wrap.copyFlowValues { it.copy() }

                cartItems
                    .filter { p -> list.any { l -> l.concierge_seq == p.concierge_seq } }
                    .forEach {
                        val item = list.find { l -> l.concierge_seq == it.concierge_seq }
                        val itemCount = it.count
                        val decreaseCount = it.decrease_count ?: 0

                        if(item != null)
                        {
                            // The inventory list is replaced with copy() results before its counts
                            // are changed.
                            item.inventoryList = item.inventoryList?.map { i -> i.copy() }
                            item.inventoryList?.forEach {
                                val cnt = it.storage_count ?: 0
                                it.storage_count = cnt - itemCount * decreaseCount
                            }
                        }
                    }

                // launch returns at once, so the Unit below can be emitted before this new list
                // reaches the category's flow.
                viewModelScope.launch { itemListsByCategory[seq]?.emit(list) }
            }
        }
        emit(Unit)
    }.flowOn(Dispatchers.IO)

    companion object
    {
        // Returns false and shows a message when the current count already reaches a limit; an
        // exception is logged and the method then returns true.
        fun checkOrderLimit(context : Context?, item : Concierge2020) : Boolean
        {
            try
            {
                // 일회 주문 제한
                item.one_time_limit_cnt?.let {
                    if(it > 0)
                    {
                        // Example: one-time limit 2 with count 2 fails; count 1 passes. A null or
                        // nonpositive limit skips the check.
                        if(item.count >= it)
                        {
                            ErrorLogger.showMessage(context, LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_21", "일회 주문 수량을 초과했습니다."))
                            return false
                        }
                    }
                }

                // 일일 주문 제한
                item.remainDayOrderCount.takeIf { it > 0 }?.let { dayLimit ->
                    val dayCount = item.day_order_cnt
                    // Example: remaining limit 5, 3 ordered today, 1 in the cart gives 4, which
                    // passes; 2 in the cart fails, since the count is raised after this check.
                    if(dayCount + item.count >= dayLimit)
                    {
                        ErrorLogger.showMessage(context, LanguageUtils.getLocalizedText("myhotel_03_smart_order_01_cart_22", "일일 주문 수량을 초과했습니다."))
                        return false
                    }
                }
            }
            catch(e : Exception)
            {
                ErrorLogger.log(e)
            }

            return true
        }

    }
}
