/*
 * Highlights the page indicator dot that matches each newly selected ViewPager2 page, using the
 * dialog's dotViews list as the row of dots.
 */
package com.torbezo.dowhatuser_home_root.dialog;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.ErrorLogger;

import mars.nomad.com.dowhatuser_common.R;

public final class PopupIndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final DialogPopupEvent dialog;

    @Override
    public final void onPageSelected(int position) {
        try {
            List dots = dialog.dotViews;
            int index = 0;
            for (Object dot : dots) {
                int i = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // With three dots and position 1, dots 0 and 2 get round_dot_popup_ and dot 1 gets
                // round_dw_popup; an out-of-range position leaves none highlighted.
                int drawable = index == position ? R.drawable.round_dw_popup : R.drawable.round_dot_popup_;
                ((ImageView) dot).setImageResource(drawable);
                index = i;
            }
        } catch (Exception e) {
            ErrorLogger.sink.getClass();
        }
    }

    public PopupIndicatorPageListener(DialogPopupEvent dialog) {
        this.dialog = dialog;
    }
}
