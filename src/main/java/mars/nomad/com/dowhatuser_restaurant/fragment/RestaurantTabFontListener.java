/*
 * Swaps the font of a tab's custom label as a TabLayout's selection changes. The selected tab's
 * label gets the medium Noto Sans KR font, and the tab losing selection goes back to the demilight
 * font. Both handlers find the TextView with id textViewTab inside the tab's custom view and do
 * nothing when that view or label is absent.
 */
package mars.nomad.com.dowhatuser_restaurant.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torbezo.mars.nsdefaultprojectsettings.click.NsExtensionsKt;

import mars.nomad.com.dowhatuser_restaurant.R;

public final class RestaurantTabFontListener implements TabLayout.OnTabSelectedListener {
    // Tab reselected: nothing to do.
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    // Tab selected: switch the tab label to the medium font.
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                // The cast expects textViewTab in the tab's custom layout to be a TextView.
                TextView customView = (TextView) tabView.findViewById(R.id.textViewTab);
                if (customView != null) {
                    // The font id comes from the shared settings module's R class, not this
                    // module's.
                    NsExtensionsKt.setTypefaceFromResource(customView, com.torbezo.mars.nsdefaultprojectsettings.R.font.notosanskr_medium);
                }
            }
        }
    }

    // Tab unselected: switch the tab label back to the light font.
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView customView = (TextView) tabView.findViewById(R.id.textViewTab);
            if (customView != null) {
                // This must stay the counterpart of the font set in onTabSelected, or labels keep
                // the selected look after focus moves.
                NsExtensionsKt.setTypefaceFromResource(customView, com.torbezo.mars.nsdefaultprojectsettings.R.font.noto_sans_cjkkr_demilight);
            }
        }
    }
}
