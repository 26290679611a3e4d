/*
 * Builds FragmentVehicle with no arguments; nothing is cached between calls.
 */
package navigation

import app.fragment.NavigationVehicle
import mars.nomad.com.dowhatuser_vehicle.FragmentVehicle

/** Hands the menu a new traffic screen each time it is asked for one. */
class NavigationVehicleImpl : NavigationVehicle {
    override fun getVehicleFragment(): FragmentVehicle = FragmentVehicle()
}
