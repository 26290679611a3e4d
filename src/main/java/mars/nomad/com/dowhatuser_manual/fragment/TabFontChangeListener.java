/*
 * Switches a tab label's font as TabLayout selection changes: the selected tab's textViewTab gets
 * the notosanskr_medium font and an unselected one gets noto_sans_cjkkr_demilight. Reselection
 * does nothing.
 */
package mars.nomad.com.dowhatuser_manual.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torbezo.mars.nsdefaultprojectsettings.click.NsExtensionsKt;

import mars.nomad.com.dowhatuser_manual.R;

public final class TabFontChangeListener implements TabLayout.OnTabSelectedListener {
    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView;
        TextView textView;
        // Stops without change when the tab, its custom view or the textViewTab inside that view
        // is missing, for example on a tab with no custom layout.
        if (tab == null || (customView = tab.getCustomView()) == null || (textView = (TextView) customView.findViewById(R.id.textViewTab)) == null) {
            return;
        }
        NsExtensionsKt.setTypefaceFromResource(textView, com.torbezo.mars.nsdefaultprojectsettings.R.font.notosanskr_medium);
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        View customView = tab.getCustomView();
        // Returns without change if the tab has no custom view or that view lacks textViewTab.
        if (customView == null || (textView = (TextView) customView.findViewById(R.id.textViewTab)) == null) {
            return;
        }
        NsExtensionsKt.setTypefaceFromResource(textView, com.torbezo.mars.nsdefaultprojectsettings.R.font.noto_sans_cjkkr_demilight);
    }
}
