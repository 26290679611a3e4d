/*
 * Shows one content item as a video with a preview image on top. onViewCreated shows the preview
 * from file_path and makes taps on the root frame call processClickEvent. play builds a
 * SimpleExoPlayer, streams the file from the URL built by UserImageLoader.buildDownloadUrl, and
 * hides the preview once playback is ready. stop shows the preview again, calls sendLog, and
 * releases the player. play defers to the base class when cellular playback is off and Wi-Fi is
 * not connected.
 */
package com.torbezo.dowhatuser_home_root.adapter.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.internal.UserUtil
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.torbezo.mars.nsdefaultprojectsettings.click.hideView
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showView
import mars.nomad.com.dowhatuser_common.db.DoWhatUserSetting
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import logging.ErrorLogger
import rc.ViewholderMainVideoBinding
import app.result.Outcome

class FragmentContentsVideo : BaseContentsFragment() {
    companion object { fun newInstance() = FragmentContentsVideo() }

    private var binding: ViewholderMainVideoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return ViewholderMainVideoBinding.inflate(inflater, container, false).also { binding = it }.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            try {
                val log = "[20220216] video : ${contents?.file_path}"
                ErrorLogger.log(log)

                showPreview()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            try {
                // Bound to frameLayoutRoot rather than to the preview or the texture view, so one
                // handler serves both states.
                binding!!.frameLayoutRoot.setSafeOnClickListener { processClickEvent() }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun play() {
        try {
            val instance = DoWhatUserSetting.getOrCreate()
            // Stream only when cellular playback is allowed or Wi-Fi is connected
            if (instance.isPlayVideoOnCellular() || UserUtil.isWifiConnected(requireContext())) {
                // play sets Outcome.Empty here and stop sets Outcome.Pending, so the inherited
                // playMode reflects which of the two ran last.
                playMode = Outcome.Empty

                val msg = "[20211222] play mov ${contents?.file_path}"
                ErrorLogger.log(msg)
                binding!!.textureViewContents.visibility = View.VISIBLE
                // A fresh player is built on every streaming play; stop releases it and sets the
                // field back to null.
                player = SimpleExoPlayer.Builder(requireContext()).build()
                binding!!.textureViewContents.player = player
                player?.playWhenReady = true
                // Volume 0 plays the video muted.
                player?.volume = 0f

                player?.addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // READY hides the preview and records the start time; ENDED asks the view
                        // model for the next contents; buffering and idle are ignored.
                        when (playbackState) {
                            Player.STATE_READY -> {
                                try {
                                    binding!!.imageViewPreview.hideView()
                                    // Overwritten each time the state returns to READY, for
                                    // example after buffering, so it holds the latest ready time
                                    // in epoch milliseconds.
                                    playStartTime = System.currentTimeMillis()
                                } catch (e: Exception) {
                                    ErrorLogger.logException(e)
                                }
                            }
                            Player.STATE_ENDED -> {
                                try {
                                    mainContentsViewModel.value.callNextContents()
                                } catch (e: Exception) {
                                    ErrorLogger.logException(e)
                                }
                            }
                            else -> {}
                        }
                    }

                    // Errors are only logged; nothing here advances to the next contents.
                    override fun onPlayerError(error: ExoPlaybackException) {
                        ErrorLogger.log("[20211222] play mov ERROR ${error.message}")
                    }
                })

                // A null file_path becomes an empty string before buildDownloadUrl, so Uri.parse
                // is never given null.
                val videoUri = Uri.parse(UserImageLoader.buildDownloadUrl(contents?.file_path ?: ""))
                // Produces DataSource instances through which media data is loaded.
                val buildDataSourceFactory = ProgressiveMediaSource.Factory(
                    DefaultHttpDataSourceFactory("DoWhat")
                )
                // This is the MediaSource representing the media to be played.
                val videoSource: MediaSource = buildDataSourceFactory.createMediaSource(videoUri)

                // Because playWhenReady was set earlier, playback begins as soon as prepare brings
                // the player to READY, which also triggers the preview hiding above.
                player?.prepare(videoSource)
            } else {
                // No player is built in this branch, so the preview stays visible and player stays
                // null.
                super.play()
            }

        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Works even if play never built a player: the player calls use `?.` and are skipped when it
     * is null. sendLog runs before the player is stopped and released.
     */
    override fun stop() {
        try {
            showPreview()
            playMode = Outcome.Pending
            val msg = "[20211222] stop mov ${contents?.file_path}"
            ErrorLogger.log(msg)
            sendLog()
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Used at view creation and from stop, so the preview is visible whenever no video is playing.
     */
    fun showPreview() {
        try {
            binding!!.imageViewPreview.showView()
            UserImageLoader.loadImage(
                binding!!.imageViewPreview,
                contents?.file_path ?: ""
            )
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Set only by play's streaming branch and cleared by stop.
     */
    private var player: SimpleExoPlayer? = null
}
