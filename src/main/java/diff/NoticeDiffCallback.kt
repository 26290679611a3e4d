/*
 * Lets DiffUtil match notice rows by notice_seq; areContentsTheSame uses equals, so a row rebinds
 * whenever the old and new notice are not equal.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a2_home_core.db.DbNotice2020

/** Notices are the same item when their notice_seq matches. */
class NoticeDiffCallback : DiffUtil.ItemCallback<DbNotice2020>() {
    override fun areItemsTheSame(oldItem: DbNotice2020, newItem: DbNotice2020) = oldItem.notice_seq == newItem.notice_seq
    override fun areContentsTheSame(oldItem: DbNotice2020, newItem: DbNotice2020) = oldItem == newItem
}
