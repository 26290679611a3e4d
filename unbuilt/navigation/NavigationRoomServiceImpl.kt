package navigation

import androidx.fragment.app.FragmentManager
import app.fragment.NavigationRoomService
import callback.ClickCallback
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceCategory
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceList
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentManageReview
import mars.nomad.com.l2_baseview.BaseFragment

/** Hands the menu (ROOMSERVICE) new room-service screens and opens the guest's reviews from the order history. */
class NavigationRoomServiceImpl : NavigationRoomService {
    private var manager: FragmentManager? = null

    override fun bindFragmentManager(manager: FragmentManager) {
        this.manager = manager
    }

    /** Shows the fragment over the bound manager's screen; back pops it again. */
    override fun showBaseFragment(fragment: BaseFragment, back: ClickCallback<in Unit, Unit>, close: ClickCallback<in Unit, Unit>) {
        manager?.beginTransaction()?.add(android.R.id.content, fragment)?.addToBackStack(null)?.commit()
    }

    override fun showRoomServiceList(fragment: FragmentRoomServiceList, back: ClickCallback<*, *>) {
        manager?.beginTransaction()?.add(android.R.id.content, fragment)?.addToBackStack(null)?.commit()
    }

    override fun getRoomServiceCategoryFragment(): FragmentRoomServiceCategory = FragmentRoomServiceCategory()

    override fun getRoomServiceListFragment(): FragmentRoomServiceList = FragmentRoomServiceList()

    override fun open(manager: FragmentManager) {
        DFragmentManageReview().show(manager, null)
    }
}
