/*
 * DiffUtil callback for string lists in which two strings count as the same item, and as
 * unchanged, exactly when they are equal.
 */
package app.recycler.diff

import androidx.recyclerview.widget.DiffUtil

class StringItemCallback : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

}
