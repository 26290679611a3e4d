/*
 * Keeps a LayoutSimpleDowhatHeader's selected tab in step with the page shown in a ViewPager2.
 */
package mars.nomad.com.dowhatuser_common.view;

import androidx.viewpager2.widget.ViewPager2;

import logging.ErrorLogger;

public final class HeaderPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final LayoutSimpleDowhatHeader header;

    public HeaderPageChangeListener(LayoutSimpleDowhatHeader layoutSimpleDowhatHeader) {
        this.header = layoutSimpleDowhatHeader;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        // Any exception thrown by setSelectedTab is caught, so a bad page index does not escape
        // the page-change callback.
        try {
            LayoutSimpleDowhatHeader.setSelectedTab(this.header, i);
        } catch (Exception e) {
            ErrorLogger.instance.getClass();
        }
    }
}
