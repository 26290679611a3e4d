/*
 * Swaps the typeface of a tab's label as the TabLayout selection changes: the selected tab's
 * textViewTab text gets the notosanskr_medium font, and a tab losing selection falls back to a
 * lighter weight. Reselecting does nothing, so the medium font stays. Only tabs whose custom view
 * contains textViewTab are touched.
 */
package com.torbezo.dowhatuser_roomservice.p0_main;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torbezo.dowhatuser_roomservice.R;
import com.torbezo.mars.nsdefaultprojectsettings.click.NsExtensionsKt;

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants;

public final class RoomServiceTabFontListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView;
        TextView textView;
        // Stops quietly if the tab, its custom view or the textViewTab lookup is null, so tabs
        // built without that layout never throw here.
        if (tab == null || (customView = tab.getCustomView()) == null || (textView = (TextView) customView.findViewById(R.id.textViewTab)) == null) {
            return;
        }
        NsExtensionsKt.setTypefaceFromResource(textView, com.torbezo.mars.nsdefaultprojectsettings.R.font.notosanskr_medium);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView;
        TextView textView;
        int fontRes;
        // useDemilightFont() chooses the unselected weight: noto_sans_cjkkr_demilight when true,
        // notosanskr_light otherwise; both branches skip a missing custom view or label.
        if (DoWhatUserConstants.useDemilightFont()) {
            customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            int i = R.id.textViewTab;
            textView = (TextView) customView.findViewById(i);
            if (textView != null) {
                fontRes = com.torbezo.mars.nsdefaultprojectsettings.R.font.noto_sans_cjkkr_demilight;
                NsExtensionsKt.setTypefaceFromResource(textView, fontRes);
            }
        } else {
            View customView2 = tab.getCustomView();
            if (customView2 == null) {
                return;
            }
            int i3 = R.id.textViewTab;
            textView = (TextView) customView2.findViewById(i3);
            if (textView != null) {
                fontRes = com.torbezo.mars.nsdefaultprojectsettings.R.font.notosanskr_light;
                NsExtensionsKt.setTypefaceFromResource(textView, fontRes);
            }
        }
    }
}
