/*
 * Shows gallery items one per page in a media viewer, with GalleryDataModelDiffCallback deciding
 * which rows change when a new list is submitted. Binding takes one of two paths. An item with a
 * nonzero res_id shows that drawable, hides the video layer and stops there. Any other item loads
 * its image from a path through one of two loaders, and shows the video layer only for videos.
 * Tapping that layer opens the video in an external app through mFragment. Exceptions are logged
 * at each level instead of being passed up.
 */
package com.torbezo.mars.mediaviewer.adapter

import app.gallery.diff.GalleryDataModelDiffCallback
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bf.ItemMediaViewerBinding
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.messengerv2_common.image.Mv2ImageLoader
import logging.ErrorLogger

/**
 * Taps on the photo and taps outside it both call onClickPicture. mFragment is used only to start
 * the video intent.
 */
class AdapterMediaViewer(
    val useMessengerLoader: Boolean,
    val mFragment: Fragment,
    val onClickPicture : (Unit) -> Unit
) :
    ListAdapter<CommonGalleryDataModel, AdapterMediaViewer.AdapterMediaViewerViewHolder>(
        GalleryDataModelDiffCallback()
    ) {

    override fun onBindViewHolder(holder: AdapterMediaViewerViewHolder, position: Int) {
        // Logging here keeps one bad item from crashing the whole list during binding.
        try { holder.bind(getItem(position)) } catch (e: Exception) { ErrorLogger.logError() }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdapterMediaViewerViewHolder {
        return AdapterMediaViewerViewHolder(
            ItemMediaViewerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /*******************************************************************
     ******************* ViewHolder ************************************
     *******************************************************************/
    inner class AdapterMediaViewerViewHolder(val binding : ItemMediaViewerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: CommonGalleryDataModel) {
            try {
                // A nonzero res_id wins over fullPath, so such an item never goes through the
                // image loaders.
                if (model.res_id != DEFAULT_RES_ID) {
                    binding.imageViewContent.let { image ->
                        try {
                            image.setImageResource(model.res_id)
                            // Holders are recycled, so a layer left visible by an earlier video
                            // item must be hidden here.
                            binding.relativelayoutVideoLayer.hideViewGroup()

                            image.setOnOutsidePhotoTapListener {
                                onClickPicture(Unit)
                            }
                            /** 사진 클릭 시 **/
                            image.setOnPhotoTapListener(object : OnPhotoTapListener {
                                override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                                    onClickPicture(Unit)
                                }
                            })
                        } catch (e: Exception) {
                            ErrorLogger.logError()
                        }
                        // Returning here skips the loader block below, which would otherwise
                        // replace the resource image. The return runs even if the try above
                        // failed.
                        return // 로직 종료
                    }
                }

                binding.imageViewContent.let { image ->
                    /** Image Load **/
                    if (useMessengerLoader) {
                        // The "http" check is case-sensitive. A full URL is loaded as a full
                        // image. Any other path goes to loadChatImage, which gets fullPath for
                        // images and the thumbnail for everything else, such as videos.
                        if (model.fullPath.startsWith("http", false)) {
                            Mv2ImageLoader.loadFullImage(
                                image,
                                model.fullPath
                            )
                        } else {
                            val urlPath = if (model.isImage()) model.fullPath else model.thumbnail
                            Mv2ImageLoader.loadChatImage(
                                image,
                                urlPath
                            )
                        }
                    } else {
                        // This branch uses fullPath for every item type and does not use the
                        // thumbnail.
                        UserImageLoader
                            .loadImage(
                                image,
                                model.fullPath,
                                useFixedKey = true
                            )
                    }

                    binding.relativelayoutVideoLayer.let { relativelayoutVideoLayer ->
                        try {
                            /** VideoLayer **/
                            relativelayoutVideoLayer.setViewGroupVisibility(model.isVideo())

                            // These listeners are set again on each bind and replace the ones from
                            // the item this holder showed before.
                            image.setOnOutsidePhotoTapListener {
                                onClickPicture(Unit)
                            }

                            /** 사진 클릭 시 **/
                            image.setOnPhotoTapListener(object : OnPhotoTapListener {
                                override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                                    onClickPicture(Unit)
                                }
                            })
                            /** video 플레이어 **/
                            relativelayoutVideoLayer.setSafeOnClickListener {
                                try {
                                    // The playback URI is always built by
                                    // Mv2ImageLoader.buildImageUrl from fullPath, whichever loader
                                    // drew the picture.
                                    val uriData : Uri = Uri.parse(Mv2ImageLoader.buildImageUrl(model.fullPath))
                                    val intentView = Intent(Intent.ACTION_VIEW, uriData)
                                    // setDataAndType sets the URI and the MIME type together.
                                    // Fixing the type to video/mp4 lets the system offer apps that
                                    // play video.
                                    intentView.setDataAndType(
                                        uriData,
                                        "video/mp4"
                                    )
                                    // If no installed app handles the intent, startActivity throws
                                    // ActivityNotFoundException, which is caught and logged just
                                    // below.
                                    mFragment.startActivity(intentView)
                                } catch (e: Exception) {
                                    ErrorLogger.logError()
                                }
                            }
                        }catch (e : Exception){
                            ErrorLogger.logError()
                        }
                    }
                }
            }catch (e : Exception){
                ErrorLogger.logError()
            }
        }
    }

    companion object{
        /**
         * 0 is never a valid Android resource id, so it marks an item that has no drawable.
         */
        const val DEFAULT_RES_ID = 0
    }
}
