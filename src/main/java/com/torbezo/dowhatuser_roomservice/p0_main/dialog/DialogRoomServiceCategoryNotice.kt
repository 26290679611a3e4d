/*
 * Shows a full-screen dialog with one room-service category's name and notice text. onCreate
 * inflates and binds the layout, fills the two text views, then wires the close image to
 * CloseClickCallback and the show-menu card to MenuClickCallback, which passes the category to
 * onClickItem before dismissing. Each step is in its own try block, so a failure while filling the
 * text is logged and the click wiring still runs. The binding is non-null from onCreate until the
 * dialog is detached from the window.
 */
package com.torbezo.dowhatuser_roomservice.p0_main.dialog

import callback.ClickCallback
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import mars.nomad.com.a5_roomservice_core.entity.RoomServiceCategory
import mars.nomad.com.l4_dialog.base.BaseNsFullScreenDialog
import logging.ErrorLogger
import review.percent.DialogRoomServiceCategoryNoticeBinding

class DialogRoomServiceCategoryNotice(
    context: Context,
    val category: RoomServiceCategory,
    val onClickItem: ClickCallback<in RoomServiceCategory,Unit> = object : ClickCallback<RoomServiceCategory,Unit>{
        override fun invoke(item: RoomServiceCategory) {
        }
    },
): BaseNsFullScreenDialog(context){

    private var binding: DialogRoomServiceCategoryNoticeBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_room_service_category_notice,null,false)
        binding = DialogRoomServiceCategoryNoticeBinding.bind(view)
        setContentView(binding!!.root)
        this.setFullScreen()
        try {
            binding!!.textViewCategoryName.text = category.category_name
            binding!!.textViewNotice.text = category.notice
        }catch (e: Exception){
            ErrorLogger.logException(e)
        }

        try {
            // 클릭리스너
            binding!!.imageViewClose.setSafeOnClickListener(CloseClickCallback(this))
            binding!!.cardViewShowMenu.setSafeOnClickListener(MenuClickCallback(this))
        }catch (e: Exception){
            ErrorLogger.logException(e)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Released on detach so the dialog no longer holds the inflated view tree.
        binding = null
    }
}
