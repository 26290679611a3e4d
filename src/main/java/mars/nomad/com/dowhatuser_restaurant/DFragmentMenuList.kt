/*
 * A dialog that shows a title above a vertical list of restaurant menus, with all data taken from
 * its constructor arguments. onCreateView inflates the binding. onViewCreated sets the status bar
 * and insets, then fills the list through AdapterMenuList and wires the close controls.
 * onDestroyView clears the binding, so every binding!! access here is valid only between those two
 * callbacks.
 */
package mars.nomad.com.dowhatuser_restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentMenuListBinding
import logging.ErrorLogger
import mars.nomad.com.a7_restaurant_core.entity.RestaurantMenu2020
import mars.nomad.com.dowhatuser_restaurant.adapter.AdapterMenuList
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

class DFragmentMenuList(
    val title: String = "",
    val mCustomCompanySeq: String? = null,
    val mCustomHotelSeq: String? = null,
    val menuList: MutableList<RestaurantMenu2020> = mutableListOf()
) : BaseDialogFragment(2) {

    /**
     * Non-null only from onCreateView until onDestroyView; nulling it there drops the reference to
     * the destroyed view hierarchy.
     */
    var binding: FragmentMenuListBinding? = null
    var menuAdapter: AdapterMenuList? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.frameLayoutTopBar)

            initContent()
            initListeners()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs from onViewCreated before initListeners. submitList hands the adapter the constructor's
     * menuList; with the default empty list the screen shows no rows. Any failure, such as a null
     * binding, is logged instead of thrown.
     */
    fun initContent() {
        try {
            binding!!.recyclerViewMenu.layoutManager = LinearLayoutManager(requireContext())
            menuAdapter = AdapterMenuList(
                true,
                mCustomCompanySeq,
                mCustomHotelSeq
            )
            binding!!.recyclerViewMenu.adapter = menuAdapter
            menuAdapter?.submitList(menuList)
            binding!!.textViewTitle.text = title
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun initListeners() {
        try {
            // dismissAllowingStateLoss lets the close tap dismiss the dialog without throwing even
            // if the host state has already been saved.
            binding!!.imageViewClose.setSafeOnClickListener {
                dismissAllowingStateLoss()
            }
            // The root layout receives the base class's closeAction, the same value
            // DFragmentRestaurant passes through setMCloseAction.
            binding!!.frameLayoutRoot.mCloseAction = closeAction
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
