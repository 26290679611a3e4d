/*
 * Shows one row per UserAlarm in a summary list. Each row has a hotel logo and name from the
 * alarm's hotel_data, a message limited to two lines and a formatted date. Submitted lists are
 * diffed by AlarmDiffCallback, onCreateViewHolder inflates the depth-1 layout and the holder's
 * bind fills it. Tapping a row passes that row's UserAlarm to the onClickItem callback given at
 * construction.
 */
package mars.nomad.com.dowhatuser_alarm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import databinding.AdapterAlarmDepth1Binding
import alarm.diff.AlarmDiffCallback
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_alarm.R
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/**
 * onClickItem defaults to a no-op, so an adapter built without it shows rows that ignore taps.
 */
class ListAdapterUserAlarmList(val onClickItem: (UserAlarm) -> Unit = {}) : ListAdapter<UserAlarm, ListAdapterUserAlarmList.ListAdapterUserAlarmListViewHolder>(AlarmDiffCallback()) {
    override fun onBindViewHolder(holder: ListAdapterUserAlarmListViewHolder, position: Int) {
        try {
            holder.bind(getItem(position))
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterUserAlarmListViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_alarm_depth1, parent, false).run {
            return ListAdapterUserAlarmListViewHolder(AdapterAlarmDepth1Binding.bind(this))
        }
    }

    inner class ListAdapterUserAlarmListViewHolder(private val binding: AdapterAlarmDepth1Binding) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: UserAlarm){
            binding.apply {
                try {
                    // When hotel_data is null, a null path is passed to the loader and the hotel
                    // name text is set to null, which shows nothing.
                    UserImageLoader.loadImage(this.imageViewHotelLogo, item.hotel_data?.file_full_path, circleTransForm = true, company_seq = item.company_seq, hotel_seq = item.hotel_seq)
                    this.textViewHotelName.text = item.hotel_data?.hotel_name
                    // The count view is hidden on every bind, so the text set on the next line is
                    // not shown by this adapter.
                    textViewCount.hideView()
                    textViewCount.text = item.getAlarmCountText()
                    this.textViewMsg.text = item.message
                    this.textViewMsg.maxLines = 2
                    // A missing or unparseable reg_date gives an empty date string instead of
                    // failing the row.
                    this.textViewDate.text = try { DateUtils.todayFormat.format(DateUtils.parseFormat.parse(item.reg_date?:"")!!) }catch (e: Exception){""}
                    // The listener is replaced on each bind, so a recycled row reports the item it
                    // shows now, not the one it was first bound to.
                    this.linearLayoutCell.setSafeOnClickListener {
                        this@ListAdapterUserAlarmList.onClickItem.invoke(item)
                    }
                }catch (e: Exception){
                    // Failures are logged, and the row keeps whatever was set before the
                    // exception.
                    ErrorLogger.log(e)
                }
            }
        }
    }

}
