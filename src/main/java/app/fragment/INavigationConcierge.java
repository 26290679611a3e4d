/*
 * Contract returning a FragmentConcierge built for the given int type.
 */
package app.fragment;

import com.torbezo.mars.dowhatuser_concierge.fragment.FragmentConcierge;

public interface INavigationConcierge {
    FragmentConcierge getConciergeFragment(int type);
}
