/*
 * Matches room devices across updates by the pair of gateway and device sequence, and compares
 * contents with equals.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import mars.nomad.com.a11_iot_core.entity.IotRemote

/** Room devices are the same device by gateway and device sequence. */
class IotRemoteDiffCallback : DiffUtil.ItemCallback<IotRemote>() {
    /**
     * Device 5 on gateway 1 and device 5 on gateway 2 are different rows.
     */
    override fun areItemsTheSame(oldItem: IotRemote, newItem: IotRemote) =
        oldItem.gateway_seq == newItem.gateway_seq && oldItem.device_seq == newItem.device_seq

    override fun areContentsTheSame(oldItem: IotRemote, newItem: IotRemote) = oldItem == newItem
}
