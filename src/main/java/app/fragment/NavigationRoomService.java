/*
 * Contract for room service navigation. Getters supply the category and list fragments. The show
 * methods display a fragment with a back callback, and base fragments also get a close callback.
 * bindFragmentManager and open each take a FragmentManager.
 */
package app.fragment;

import androidx.fragment.app.FragmentManager;

import callback.ClickCallback;

import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceCategory;
import com.torbezo.dowhatuser_roomservice.p0_main.FragmentRoomServiceList;

import kotlin.Unit;

import mars.nomad.com.l2_baseview.BaseFragment;

public interface NavigationRoomService {
    void bindFragmentManager(FragmentManager manager);

    void showBaseFragment(BaseFragment fragment, ClickCallback<? super Unit, Unit> back, ClickCallback<? super Unit, Unit> close);

    void showRoomServiceList(FragmentRoomServiceList fragment, ClickCallback back);

    FragmentRoomServiceCategory getRoomServiceCategoryFragment();

    FragmentRoomServiceList getRoomServiceListFragment();

    /** Opens the guest's reviews (order history's write-review button). */
    void open(FragmentManager manager);
}
