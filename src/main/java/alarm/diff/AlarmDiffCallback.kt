/*
 * Tells DiffUtil how to compare old and new UserAlarm lists, so a RecyclerView adapter rebinds
 * only changed rows.
 */
package alarm.diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm

class AlarmDiffCallback : DiffUtil.ItemCallback<UserAlarm>() {
    override fun areItemsTheSame(oldItem: UserAlarm, newItem: UserAlarm): Boolean {
        // Rows with the same alarm_seq count as one alarm, so an edited alarm updates in place.
        return oldItem.alarm_seq == newItem.alarm_seq
    }

    override fun areContentsTheSame(oldItem: UserAlarm, newItem: UserAlarm): Boolean {
        return oldItem == newItem
    }

}
