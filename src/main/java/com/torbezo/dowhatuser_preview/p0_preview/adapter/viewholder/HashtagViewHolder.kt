/*
 * Shows a preview tag's text in a tag row and adds a leading "#" when the tag lacks one; any
 * exception raised while binding is logged rather than thrown.
 */
package com.torbezo.dowhatuser_preview.p0_preview.adapter.viewholder

import com.torbezo.dowhatuser_preview.p0_preview.adapter.PreviewTagAdapter
import com.torbezo.dowhatuser_preview_core.entity.PreviewTag


import logging.ErrorLogger

import uc.TagBinding

class HashtagViewHolder(
    private val binding: TagBinding,
): PreviewTagAdapter.TagViewHolder(binding) {

    override fun bind(previewTag: PreviewTag) {
        try {
            // The check is case-sensitive, so "#food" stays as it is and "food" becomes "#food".
            val clip = if (previewTag.tag.startsWith("#", false)) {
                previewTag.tag
            }
            else {
                "#" + previewTag.tag
            }
            binding.textViewTag.text =  clip
        }
        catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

}
