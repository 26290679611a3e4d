package mars.nomad.com.dowhatuser_mytrip.ui.adapter

import android.view.View

import com.torbezo.al4_languagepack.value.LanguageUtils

import mars.nomad.com.dowhatuser_mytrip.data.entity.UserMyTripList
import mars.nomad.com.l4_dialog.NsAlertDialog

/**
 * This holds the item bound when the listener was attached; binding replaces the listener, so the
 * item stays current.
 */
class DeleteLongClickListener(
    val holder: ListAdapterMyTripMain.ListAdapterMyTripMainViewHolder,
    val adapter: ListAdapterMyTripMain,
    val item: UserMyTripList) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        NsAlertDialog.showTwoChoiceDialog(
            holder.itemView.context,
            LanguageUtils.getLocalizedText(
                "myhotel_16_favorite_01_hotel_list_02", "해당 호텔의 내 여행을 모두 삭제하시겠습니까?"
            ),
            LanguageUtils.getLocalizedText(
                "common_delete_01", "삭제"
            ),
            LanguageUtils.getLocalizedText(
                "common_cancel_01", "취소"
            ),
        ) {
            // The delete callback runs only when the dialog's confirming choice is picked; cancel
            // does nothing here.
            adapter.onClickDelete.invoke(item)
        }
        // Returning true consumes the long press, so the item's normal click does not also fire.
        return true
    }
}
