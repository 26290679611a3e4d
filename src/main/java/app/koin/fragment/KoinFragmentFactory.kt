/*
 * Lets fragments be built through Koin, so their constructors can take injected dependencies
 * instead of needing a no-arg constructor.
 */
package app.koin.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

class KoinFragmentFactory(
    val scope: Scope? = null
) : FragmentFactory(), KoinComponent {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Resolve the fragment from the given scope, or from the root scope when there is none
        val fragClass = Class.forName(className)
        val fragment = if (scope != null) {
            scope.getOrNull<Fragment>(
                clazz = fragClass.kotlin,
                qualifier = null,
                parameters = null
            )
        } else {
            getKoin()._scopeRegistry.rootScope.getOrNull<Fragment>(
                clazz = fragClass.kotlin,
                qualifier = null,
                parameters = null
            )
        }
        // When Koin has no definition for the class, the framework's default reflective
        // instantiation is used.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
