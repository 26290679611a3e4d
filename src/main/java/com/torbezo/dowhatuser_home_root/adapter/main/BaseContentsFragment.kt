/*
 * Base for home pages that each show one DbMainContents2020 taken from the fragment arguments. The
 * play and stop methods do nothing here, so subclasses override them. sendLog reports the item's
 * seq with playStartTime and the current time through the MainContentsViewModel shared with the
 * activity.
 */
package com.torbezo.dowhatuser_home_root.adapter.main

import com.torbezo.dowhatuser_home_root.presentation.MainContentsViewModel
import app.result.Outcome
import mars.nomad.com.a2_home_core.db.DbMainContents2020
import mars.nomad.com.dowhatuser_common.dialog.DFragmentWebView
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** A page of the home's main contents: the item it shows (argument "item"), its click and its play log. */
abstract class BaseContentsFragment : BaseFragment() {
    val mainContentsViewModel: Lazy<MainContentsViewModel> = sharedViewModel()
    /**
     * Re-read from the arguments on every access; it is null when the argument is missing or of
     * another type.
     */
    val contents: DbMainContents2020? get() = arguments?.getSerializable("item") as? DbMainContents2020
    /**
     * Epoch milliseconds; if nothing has set it, sendLog reports 0 as the start.
     */
    var playStartTime = 0L
    /** Outcome.Empty while this page streams, Outcome.Pending otherwise. */
    var playMode: Outcome = Outcome.Pending

    open fun play() {}
    open fun stop() {}

    /** A page with a link opens it in the web view. */
    fun processClickEvent() {
        val url = contents?.url_path ?: return
        // Shown through the parent BaseFragment when there is one, otherwise through this page; a
        // blank link does nothing.
        if (url.isNotBlank()) (parentFragment as? BaseFragment ?: this).showDialogFragment(DFragmentWebView(contents?.file_name, url))
    }

    /** Reports how long this page played. */
    fun sendLog() {
        val item = contents ?: return
        mainContentsViewModel.value.sendLog(item.main_contents_seq, playStartTime, System.currentTimeMillis(), 1)
    }
}
