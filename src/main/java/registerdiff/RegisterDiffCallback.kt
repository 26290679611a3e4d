/*
 * Compares picture paths by value, so item identity and item contents are the same test.
 */
package registerdiff

import androidx.recyclerview.widget.DiffUtil

/** Picture paths of the lost-item report; the empty path is the add cell. */
class RegisterDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * A changed path counts as one removal plus one insertion, never as a change in place.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
