/*
 * Shows a preview tag's text unchanged in a plain tag row; any exception raised while binding is
 * logged rather than passed on to the adapter.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import com.torbezo.dowhatuser_preview.p0_preview.adapter.PreviewTagAdapter
import com.torbezo.dowhatuser_preview_core.entity.PreviewTag

import logging.ErrorLogger

import uc.PlainTagBinding

class PlainTagViewHolder(
    private val binding: PlainTagBinding,
): PreviewTagAdapter.TagViewHolder(binding) {

    override fun bind(previewTag: PreviewTag) {
        try {
            binding.textViewTag.text =  previewTag.tag
        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

}
