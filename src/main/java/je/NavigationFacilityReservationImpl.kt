/*
 * Internal, so other modules reach it only through INavigationFacilityReservation; every call
 * returns a new fragment.
 */
package je

import app.fragment.INavigationFacilityReservation
import com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.FragmentFacilityReservationRoot

/** Hands the menu its facility reservation screen: the outlet list. */
internal class NavigationFacilityReservationImpl : INavigationFacilityReservation {
    override fun getFacilityReservationRoot() = FragmentFacilityReservationRoot()
}
