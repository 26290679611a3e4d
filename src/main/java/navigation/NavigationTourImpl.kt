/*
 * Each getter returns a new fragment with no arguments, so the caller gets a fresh category or
 * item screen every time.
 */
package navigation

import app.fragment.NavigationTour
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourCategory
import mars.nomad.com.dowhatuser_tour.fragment.FragmentTourItem

/** Hands the menu (TOUR) new tour screens. */
class NavigationTourImpl : NavigationTour {
    override fun getTourCategoryFragment(): FragmentTourCategory = FragmentTourCategory()

    override fun getTourItemFragment(): FragmentTourItem = FragmentTourItem()
}
