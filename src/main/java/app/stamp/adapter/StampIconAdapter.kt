/*
 * Shows a list of icons whose selected state follows each SelectiveItem's isSelected flag.
 * onCreateViewHolder inflates a single-ImageView row and throws if the icon view is missing.
 * onBindViewHolder hands the item at that position to bind. A row is rebound only when
 * SelectiveItemDiffCallback reports a change after submitList.
 */
package app.stamp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.torbezo.mars.dowhatuser_stamp.R
import androidx.viewbinding.ViewBindings
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.datamodel.SelectiveItem
import itemdiff.SelectiveItemDiffCallback
import stampbinding.StampIconItemBinding

class StampIconAdapter :
    ListAdapter<SelectiveItem, RecyclerView.ViewHolder>(SelectiveItemDiffCallback()) {

    inner class StampIconViewHolder(val binding: StampIconItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SelectiveItem) {
            try {
                // Only the selected flag is bound. Any difference in how the icon looks comes from
                // the view's own handling of its selected state.
                binding.imageViewIcon.isSelected = item.isSelected
            } catch (e: Exception) {
                ErrorLogger.e(e)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_stamp_icon, parent, false)
        // This is the single required child. If it is absent, the NullPointerException names its
        // full resource ID.
        val imageViewIcon = ViewBindings.findChildViewById(itemView, R.id.imageViewIcon) as ImageView?
        if (imageViewIcon == null) {
            val resourceName = itemView.resources.getResourceName(R.id.imageViewIcon)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val binding = StampIconItemBinding(itemView as FrameLayout, imageViewIcon)

        return StampIconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because onCreateViewHolder always returns a StampIconViewHolder.
        val viewHolder = holder as StampIconViewHolder
        try {
            val item = this.getItem(position)
            viewHolder.bind(item)
        } catch (e: Exception) {
            ErrorLogger.e(e)
        }
    }
}
