/*
 * Contract that supplies the FragmentVehicle fragment for vehicle navigation.
 */
package app.fragment;

import mars.nomad.com.dowhatuser_vehicle.FragmentVehicle;

public interface NavigationVehicle {
    FragmentVehicle getVehicleFragment();
}
