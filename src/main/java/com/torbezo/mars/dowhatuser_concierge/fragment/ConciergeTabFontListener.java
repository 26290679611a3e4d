/*
 * Applies a font weight to each concierge tab's textViewTab label as selection moves:
 * notosanskr_medium for the selected tab, a lighter font for a tab that loses selection.
 * onTabReselected does nothing, leaving the medium weight in place.
 */
package com.torbezo.mars.dowhatuser_concierge.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.torbezo.mars.dowhatuser_concierge.R;
import com.torbezo.mars.nsdefaultprojectsettings.click.NsExtensionsKt;

import mars.nomad.com.dowhatuser_common.info.DoWhatUserConstants;

public final class ConciergeTabFontListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Each step is null-checked, so a null tab, a tab without a custom view or a view lacking
        // textViewTab is simply ignored.
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView textView = (TextView) customView.findViewById(R.id.textViewTab);
                if (textView != null) {
                    NsExtensionsKt.setTypefaceFromResource(textView, com.torbezo.mars.nsdefaultprojectsettings.R.font.notosanskr_medium);
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView;
        int fontRes;
        // useDemilightFont() picks noto_sans_cjkkr_demilight when true, otherwise
        // notosanskr_light. The label id comes from this module's R, so a tab layout without that
        // id is left unchanged.
        if (DoWhatUserConstants.useDemilightFont()) {
            View customView = tab.getCustomView();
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
