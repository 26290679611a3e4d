/*
 * Keeps the room service detail dialog's page counter in step with its ViewPager2, writing the
 * 1-based current page over the size of items on each selection.
 */
package com.torbezo.dowhatuser_roomservice.p1_detail;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import review.percent.RoomServiceDetailBinding;

import java.util.List;

import logging.ErrorLogger;

public final class DetailPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final RoomServiceDetailDialog dialog;
    public final List<String> items;

    @Override
    public final void onPageSelected(int position) {
        try {
        RoomServiceDetailBinding roomServiceDetailBinding = this.dialog.binding;
        // If the binding is null or its textViewVp is null, the update is skipped; position 0 with
        // 5 items shows "1 / 5".
        TextView pageCounter = roomServiceDetailBinding != null ? roomServiceDetailBinding.textViewVp : null;
        if (pageCounter != null) {
            pageCounter.setText((position + 1) + " / " + items.size());
        }
        } catch (Exception e) {
            ErrorLogger.sink.getClass();
        }
    }

    public DetailPageChangeListener(RoomServiceDetailDialog dialog, List<String> items) {
        this.dialog = dialog;
        this.items = items;
    }
}
