/*
 * Builds one scrollable alert from a list of popup events. For each event it adds a bold title,
 * then either an image loaded from event_path or the contents as text, chosen by viewType.
 * Everything stacks in one vertical LinearLayout inside a ScrollView, so a long list scrolls
 * instead of being cut off.
 */
package com.torbezo.dowhatuser_home_root

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import mars.nomad.com.a2_home_core.db.DbPopupEvent
import mars.nomad.com.dowhatuser_common.image.UserImageLoader

/** Shows the popup events that the server sent to the home screen: each one's title, then its picture or its text. */
class DialogNotice2020(val events: List<DbPopupEvent>) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Padding is in raw pixels: 48 on the left and right, 24 on top, none at the bottom.
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 24, 48, 0) }
        events.forEach { event ->
            list.addView(TextView(requireContext()).apply { text = event.title; setTypeface(typeface, Typeface.BOLD) })
            // Any viewType other than TEXT_CONTENTS counts as an image, so unknown types also load
            // event_path.
            if (event.viewType != DbPopupEvent.TEXT_CONTENTS)
                // adjustViewBounds keeps the picture's aspect ratio as the image view is sized.
                list.addView(ImageView(requireContext()).apply { adjustViewBounds = true; UserImageLoader.loadImage(this, event.event_path) })
            else
                list.addView(TextView(requireContext()).apply { text = event.contents })
        }
        return AlertDialog.Builder(requireContext()).setView(ScrollView(requireContext()).apply { addView(list) })
            .setPositiveButton(android.R.string.ok, null).create()
    }
}
