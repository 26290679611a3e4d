/*
 * Lists GreenCard2020 entries as selectable cells. Each row shows greencard_title, copies the
 * item's isSelected flag onto the cell's selected state, and reports taps through onClickItem. The
 * adapter only reads isSelected and never writes it. Changing the highlight therefore means
 * submitting items whose flags differ.
 */
package com.torbezo.mars.dowhatuser_concierge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.AdapterGreenCardBinding
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import diffutil.GreenCardDiffCallback
import logging.ErrorLogger
import mars.nomad.com.a4_concierge_core.entity.GreenCard2020

class AdapterGreenCard(
    val onClickItem: (GreenCard2020) -> Unit = {}
) : ListAdapter<GreenCard2020, RecyclerView.ViewHolder>(GreenCardDiffCallback()) {

    inner class AdapterGreenCardViewHolder(private val binding: AdapterGreenCardBinding)
        : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: GreenCard2020) {
                try {
                    val name = binding.textViewName
                    val cell = binding.linearLayoutCell
                    try {
                        name.text = item.greencard_title
                        // Sets the view's selected state from the item flag on every bind. A
                        // recycled cell therefore never keeps the previous item's highlight.
                        cell.isSelected = item.isSelected
                        // The tapped item itself is handed to the callback, which decides what
                        // selecting it means.
                        cell.setSafeOnClickListener { onClickItem.invoke(item) }
                    } catch (e: Exception) {
                        ErrorLogger.w(e)
                    }
                } catch (e: Exception) {
                    ErrorLogger.w(e)
                }
            }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AdapterGreenCardViewHolder(AdapterGreenCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast matches the only holder type onCreateViewHolder builds; errors are logged
        // rather than thrown.
        try {
            (holder as AdapterGreenCardViewHolder).bind(getItem(position))
        } catch (e: Exception) {
            ErrorLogger.w(e)
        }
    }
}
