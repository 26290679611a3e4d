/*
 * Tells DiffUtil that two StampLog rows are the same item when their log_seq values match, and
 * unchanged when the objects are equal.
 */
package app.stamp.diff

import androidx.recyclerview.widget.DiffUtil
import com.torbezo.mars.dowhatuser_stamp.data.entity.StampLog

class StampLogDiffCallback : DiffUtil.ItemCallback<StampLog>() {
    override fun areContentsTheSame(oldItem: StampLog, newItem: StampLog): Boolean {
        return oldItem == newItem
    }
    /**
     * DiffUtil checks this first and only calls areContentsTheSame for pairs where log_seq
     * matches.
     */
    override fun areItemsTheSame(oldItem: StampLog, newItem: StampLog): Boolean {
        return oldItem.log_seq == newItem.log_seq
    }
}
