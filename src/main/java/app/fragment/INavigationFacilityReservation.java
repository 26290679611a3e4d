/*
 * Contract returning the FragmentFacilityReservationRoot fragment for facility reservation.
 */
package app.fragment;

import com.torbezo.mars.dowhatuser_facility_resvervation.p1_root.FragmentFacilityReservationRoot;

public interface INavigationFacilityReservation {
    FragmentFacilityReservationRoot getFacilityReservationRoot();
}
