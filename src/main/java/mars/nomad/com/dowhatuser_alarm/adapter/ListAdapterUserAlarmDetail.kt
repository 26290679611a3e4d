/*
 * Shows a list of UserAlarm rows on a detail screen. Each card shows a header date, a time line,
 * the message and a logo that is shared by every row. ListAdapter diffs submitted lists through
 * AlarmDiffCallback, onCreateViewHolder inflates the depth-2 row layout, and the inner holder's
 * bind fills it using the adapter's imagePath. Errors during binding are logged and are not passed
 * on to RecyclerView.
 */
package mars.nomad.com.dowhatuser_alarm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import com.torbezo.mars.nsdefaultprojectsettings.util.DateUtils
import databinding.AdapterAlarmDepth2Binding
import alarm.diff.AlarmDiffCallback
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_alarm.BuildConfig
import mars.nomad.com.dowhatuser_alarm.R
import mars.nomad.com.dowhatuser_alarm_core.db.UserAlarm
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/**
 * imagePath is the single logo source handed to UserImageLoader for every row, and it may be null.
 */
class ListAdapterUserAlarmDetail(val imagePath:String?) : ListAdapter<UserAlarm, ListAdapterUserAlarmDetail.ListAdapterUserAlarmDetailViewHolder>(AlarmDiffCallback()) {
    override fun onBindViewHolder(holder: ListAdapterUserAlarmDetailViewHolder, position: Int) {
        try {
            // getItem reads from the list last given to submitList, and any exception from bind is
            // logged here, so one bad row does not crash the list.
            holder.bind(getItem(position))
        }catch (e: Exception){
            ErrorLogger.log(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterUserAlarmDetailViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.adapter_alarm_depth_2, parent, false).run {
            // The row is inflated with attachToRoot false because RecyclerView attaches it itself,
            // and the binding wraps the view that was just inflated.
            return ListAdapterUserAlarmDetailViewHolder(AdapterAlarmDepth2Binding.bind(this))
        }
    }

    inner class ListAdapterUserAlarmDetailViewHolder(private val binding: AdapterAlarmDepth2Binding) : RecyclerView.ViewHolder(binding.root){
        fun bind(item: UserAlarm){
            binding.apply {
                try {
                    // The flag is true only when the build flavor string equals "dowhatUser". It
                    // both hides the header date and switches the time line to dayFormat.
                    val isDebug = BuildConfig.FLAVOR == "dowhatUser"
                    var showHeaderDate = !isDebug
                    try {
                        // A null reg_date becomes an empty string. If parsing fails or returns
                        // null, the !! throws into the catch, which hides the header date.
                        this.textViewHeaderDate.text = DateUtils.shortDate.format(DateUtils.parseFormat.parse(item.reg_date?:"")!!)
                    }catch (e: Exception){
                        ErrorLogger.log(e)
                        showHeaderDate = false
                    }
                    this.textViewHeaderDate.setViewVisibility(showHeaderDate)

                    // The image is loaded on every row even though only the first row shows it.
                    // Other rows use INVISIBLE, which keeps the logo's space so the message cards
                    // stay aligned.
                    UserImageLoader.loadImage(imageviewLogo, imagePath, circleTransForm = true, company_seq = item.company_seq, hotel_seq = item.hotel_seq)
                    // the logo is only shown on the first row
                    imageviewLogo.apply { this.visibility=if(bindingAdapterPosition == 0) View.VISIBLE else View.INVISIBLE }
                    val format = if(isDebug) DateUtils.dayFormat else DateUtils.time24
                    // A missing or unparseable date leaves the time line as an empty string, and
                    // the view stays visible.
                    this.textViewTimeLine.text = try { format.format(DateUtils.parseFormat.parse(item.reg_date?:"")!!) }catch (e: Exception){""}
                    this.textViewMsg.text = item.message

                    // Emergency alarms get white text on a red card, and all others get color44
                    // text on the white background. Both colours are set on every bind, so
                    // recycled rows do not keep emergency colours.
                    val color = if(item.isEmergency()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueWhite else com.torbezo.mars.nsdefaultprojectsettings.R.color.color44
                    val bgColor = if(item.isEmergency()) com.torbezo.mars.nsdefaultprojectsettings.R.color.colorTrueRed else com.torbezo.mars.nsdefaultprojectsettings.R.color.colorWhiteBG

                    this.textViewMsg.setTextColor(ContextCompat.getColor(itemView.context, color))
                    this.cardViewFrame.setCardBackgroundColor(ContextCompat.getColor(itemView.context, bgColor))
                }catch (e: Exception){
                    // Any other failure is only logged, and the row keeps whatever fields were set
                    // before the exception.
                    ErrorLogger.log(e)
                }
            }
        }
    }

}
