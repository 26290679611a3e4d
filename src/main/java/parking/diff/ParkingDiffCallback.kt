package parking.diff

import androidx.recyclerview.widget.DiffUtil

import com.torbezo.mars.dowhatuser_parking.data.entity.ParkingTempDataModel

class ParkingDiffCallback : DiffUtil.ItemCallback<ParkingTempDataModel>() {
    override fun areItemsTheSame(oldItem: ParkingTempDataModel, newItem: ParkingTempDataModel): Boolean {
        return oldItem.seq == newItem.seq
    }

    override fun areContentsTheSame(oldItem: ParkingTempDataModel, newItem: ParkingTempDataModel): Boolean {
        return oldItem == newItem
    }
}
