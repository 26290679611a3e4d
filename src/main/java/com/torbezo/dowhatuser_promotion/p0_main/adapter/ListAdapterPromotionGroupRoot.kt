/*
 * Shows a vertical list of promotion groups, where each row holds a title, a view-more button and
 * a horizontal list of that group's items. Binding a row gives its inner RecyclerView a horizontal
 * layout manager, a new ListAdapterPromotionGroupItem with the heart and child callbacks, the
 * shared view pool and a snap helper, and then submits the group's itemList. A tap on view-more
 * sends the whole PromotionGroup to onClickItem. Taps inside the row reach onClickHeart and
 * onClickChild through the child adapter.
 */
package com.torbezo.dowhatuser_promotion.p0_main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import bd.AdapterPromotionGroupRootBinding
import com.torbezo.dowhatuser_promotion_core.entity.PromotionGroup
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import promotion.diff.PromotionGroupDiffCallback
import logging.ErrorLogger

class ListAdapterPromotionGroupRoot(
    private val context: Context,
    private val onClickHeart: ((PromotionItem) -> Unit),
    private val onClickItem: ((PromotionGroup) -> Unit),
    private val onClickChild: ((PromotionItem) -> Unit)
) : ListAdapter<PromotionGroup, RecyclerView.ViewHolder>(PromotionGroupDiffCallback()) {
    /**
     * One pool shared by all rows lets card holders that scroll out of one row be reused by
     * another. This works because every child adapter is the same class, with one view type and
     * one card size.
     */
    private val sharedViewPool = RecyclerView.RecycledViewPool()
    //-----------------------------------------------------------------------------------------------//
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast sits outside the try and holds because onCreateViewHolder creates only
        // AdapterPromotionMainListViewHolder.
        val viewHolder = holder as AdapterPromotionMainListViewHolder
        try {
            val item = getItem(position)
            viewHolder.bind(item)

        } catch (e: Exception) {
            ErrorLogger.printException(e)
        }
    }
    //-----------------------------------------------------------------------------------------------//
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding =
            AdapterPromotionGroupRootBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterPromotionMainListViewHolder(binding)
    }
    //-----------------------------------------------------------------------------------------------//
    inner class AdapterPromotionMainListViewHolder(private val binding: AdapterPromotionGroupRootBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the child adapter created by the latest bind; each bind replaces it with a new
         * one.
         */
        private var childAdapter: ListAdapterPromotionGroupItem? = null
        fun bind(item: PromotionGroup) {
            try {
                with(binding) {
                    textViewPromotionCategory.text = item.group_title
                    // Manager 설정
                    recyclerViewPRMainListContents.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Adapter 설정
                    ListAdapterPromotionGroupItem(context, onClickHeart, onClickChild).also {
                        childAdapter = it
                        recyclerViewPRMainListContents.adapter = it
                    }
                    // 풀 공유
                    recyclerViewPRMainListContents.setRecycledViewPool(sharedViewPool)
                    // 스냅 헬퍼 연결
                    try {
                        // A new LinearSnapHelper throws IllegalStateException when the
                        // RecyclerView already has an OnFlingListener, which happens when a
                        // recycled holder is bound again. The empty catch lets the rest of bind
                        // run. Once attached, the helper snaps the nearest card into place after a
                        // fling.
                        LinearSnapHelper().attachToRecyclerView(recyclerViewPRMainListContents)
                    } catch (_: Exception) {

                    }
                    // 리스트 서브밋
                    childAdapter?.submitList(item.itemList)
                    // The listener is set on each bind so that it captures the group this row
                    // currently shows.
                    textViewViewMore.setSafeOnClickListener {
                        try {
                            onClickItem.invoke(item)
                        } catch (e: Exception) {
                            ErrorLogger.printException(e)
                        }
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.printException(e)
            }
        }
    }
    //-----------------------------------------------------------------------------------------------//
}
