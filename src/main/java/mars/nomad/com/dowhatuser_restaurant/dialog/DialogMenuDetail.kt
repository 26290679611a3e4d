/*
 * Shows one restaurant menu in a bottom sheet with its picture, name, intro and formatted price,
 * plus a button that runs the caller's callback and then closes the sheet. The binding is set in
 * onCreateView and filled in onViewCreated, and onStart opens the sheet fully. Failures in each
 * step are logged rather than thrown.
 */
package mars.nomad.com.dowhatuser_restaurant.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.dowhatuser_restaurant.R

import logging.ErrorLogger

import text.validation.CouponFormatter.PriceFormatter

import xi.DialogMenuDetailBinding

/**
 * The two optional seq values are only passed through unchanged to the image loader.
 */
class DialogMenuDetail(val menu : RestaurantMenu2020, val mCustomCompanySeq : String? = null, val mCustomHotelSeq : String? = null, val onClickMenuList : (Unit) -> Unit) : BottomSheetDialogFragment()
{
    // viewbinding..
    private var binding : DialogMenuDetailBinding? = null

    // get theme..
    override fun getTheme() = mars.nomad.com.l4_dialog.R.style.AppBottomSheetDialogTheme

    // create view..
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        // The inflated root is bound as it is returned, so binding is set before onViewCreated
        // reads it.
        return inflater.inflate(R.layout.dialog_menu_detail, container, false).also {
            binding = DialogMenuDetailBinding.bind(it)
        }
    }


    // view created..
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Filling the views and wiring the click sit in separate try blocks, so a failure while
        // showing the menu still leaves the button working.
        try {
            // set picture..
            UserImageLoader.loadTargetImage(binding!!.imageViewMenuImage, menu.file_path_list, false, customCompanySeq = mCustomCompanySeq, customHotelSeq = mCustomHotelSeq)

            // set name..
            binding!!.textViewMenuName.text = menu.menu_name

            // intro..
            binding!!.textViewMenuIntro.text = menu.menu_intro

            // price..
            binding!!.textViewMenuPrice.text = "￦ ${PriceFormatter.getFullPriceFormat(menu.price)}"
        }
        catch (e : Exception) {
            ErrorLogger.instance().e(e)
        }

        // go to menu list..
        try {
            binding!!.textViewGoMenu.setSafeOnClickListener {
                // The callback runs before dismiss, so it fires while the sheet is still attached.
                onClickMenuList(Unit)
                dismiss()
            }
        }
        catch (e : Exception) {
            ErrorLogger.instance().e(e)
        }
    }


    // 바텀시트를 펼친 상태로 보이도록..
    override fun onStart()
    {
        // super.onStart runs first so the dialog and its views are in place before the behavior is
        // looked up.
        super.onStart()
        try {
            (requireView().parent as View).let {
                BottomSheetBehavior.from<View>(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        catch (e : Exception) {
            ErrorLogger.instance().e(e)
        }
    }
}
