package mars.nomad.com.dowhatuser_mytrip.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import app.internal.u_2

import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList

import logging.ErrorLogger

import diff.MyTripDiffCallback

import databinding.AdapterMyTripMainBinding

class ListAdapterMyTripMain(
    context: Context,
    val onClickItem: (UserMyTripList) -> Unit = {},
    val onClickDelete: (UserMyTripList) -> Unit = {},
) :
    ListAdapter<UserMyTripList, RecyclerView.ViewHolder>(MyTripDiffCallback()) {

    // Every item gets one fixed height, computed once per adapter: (u_2.u minus 32dp of padding)
    // times 0.68. For example, 1080 minus 84 px of padding at density 2.625 gives 996, so the
    // height is 677.
    val itemHeight = run {
        val padding = try {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.toFloat(), context.resources?.displayMetrics)
        } catch (e: Exception) {
            // If the dp conversion fails, the padding falls back to 0, so the height is 0.68 of
            // the full u_2.u.
            ErrorLogger.instance.printStackTrace()
            0f
        }.toInt() // 패딩 적용으로 인해 구해야하는 항목 크기 계산
        val referenceWidth = u_2.u - padding
        val ratio = 0.68
        (referenceWidth * ratio).toInt()
    }

    // The cast holds because onCreateViewHolder only ever returns this holder type, whatever the
    // viewType.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ListAdapterMyTripMainViewHolder).apply {
            try {
                val item = getItem(position)
                bind(item)
            } catch (e: Exception) { ErrorLogger.instance.printStackTrace() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ListAdapterMyTripMainViewHolder(
            AdapterMyTripMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ListAdapterMyTripMainViewHolder(val binding: AdapterMyTripMainBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // The height is set once, when the holder is created, not per bind, since it is the same
        // for every item.
        init {
            try {
                // 높이값을 패딩값을 고려해서 정확한 수치로 조정한다.
                binding.frameLayoutRoot.layoutParams =
                    binding.frameLayoutRoot.layoutParams.apply {
                        height = itemHeight
                    }
            } catch (e: Exception) { ErrorLogger.instance.printStackTrace() }
        }


        fun bind(item: UserMyTripList) {
            binding.apply {

                // A failure in any step skips the steps after it, including the click listeners,
                // so a recycled view can keep the previous item's handlers.
                try {
                    // 호텔명
                    textViewHotelName.text = item.hotel_data?.hotel_name
                    // trip count
                    textViewCount.text = item.trip_cnt.toString()
                    // info
                    textViewInfo.text = LanguageUtils.getLocalizedText(
                        "myhotel_16_favorite_01_hotel_list_01", "당신이 좋아하는 !@ 찜 리스트"
                    ).replace("!@", item.hotel_data?.hotel_name.toString())
                    // 이미지
                    UserImageLoader.loadImage(imageViewLogo, item.first_item_path, customCompanySeq = item.company_seq.toString(), customHotelSeq = item.hotel_seq.toString())

                    // 꾹 클릭 삭제 이벤트 연결
                    frameLayoutRoot.setOnLongClickListener(
                        DeleteLongClickListener(this@ListAdapterMyTripMainViewHolder, this@ListAdapterMyTripMain, item)
                    )

                    // This wraps the click in setSafeOnClickListener, while the long-click delete
                    // path is attached as a plain listener.
                    frameLayoutRoot.setSafeOnClickListener {
                        onClickItem.invoke(item)
                    }
                } catch (e: Exception) { ErrorLogger.instance.printStackTrace() }

            }
        }
    }


}
