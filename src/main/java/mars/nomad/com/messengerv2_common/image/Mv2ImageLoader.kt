/*
 * Builds image download URLs on the file server and loads them into PhotoView widgets with Glide.
 * The server base comes from a Koin-provided RetrofitServiceFactory, resolved the first time the
 * lazy is read. loadChatImage turns a stored path into a URL with buildImageUrl, then picks a GIF
 * request or a still-image request by the file suffix. Exceptions are caught and logged through
 * ErrorLogger, not passed on to callers.
 */
package mars.nomad.com.messengerv2_common.image

import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView

import logging.ErrorLogger
import network.client.RetrofitServiceFactory
import settings.AppSettings

import org.koin.core.KoinComponent

import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.signature.ObjectKey

object Mv2ImageLoader : KoinComponent {
    /**
     * With LazyThreadSafetyMode.NONE the first read takes no lock, so two threads reading it for
     * the first time at once may each resolve it from Koin.
     */
    val urlConfig: Lazy<RetrofitServiceFactory> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<RetrofitServiceFactory>()
    }

    val settings: Lazy<AppSettings> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AppSettings>()
    }

    // 경로에 붙은 "1:"~"4:" 표기를 지운 다운로드 URL
    fun buildImageUrl(path: String?): String {
        // Each marker is removed wherever it appears, not only at the start; for example,
        // "2:img/a.jpg" becomes the dfs base plus "api/download_img/img/a.jpg".
        return "${Mv2ImageLoader.urlConfig.value.serverInfo.dfs}api/download_img/" + path
            ?.replace("1:", "")
            ?.replace("2:", "")
            ?.replace("3:", "")
            ?.replace("4:", "")
    }

    fun loadFullImage(photoView: PhotoView, fullPath: String) {
        try {
            Glide.with(photoView.context).clear(photoView)
            val requestOptions = RequestOptions()
                .set(GifOptions.DISABLE_ANIMATION, true)
            throw NullPointerException()
        } catch (e: Exception) {
            ErrorLogger.SysLog(e)
        }
    }


    fun loadChatImage(photo: PhotoView, url: String?) {
        try {
            // This clears any earlier request on the view so that a late result cannot overwrite
            // the new image.
            Glide.with(photo.context).clear(photo)
            // The fixed signature becomes part of Glide's cache key, and RESOURCE caches the
            // decoded result rather than the downloaded bytes.
            val requestOptions = RequestOptions()
                .signature(ObjectKey("M_CHAT_IMAGE"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.NORMAL)
            val resolvedUrl = buildImageUrl(url)
            ErrorLogger.LogPrint("[PssImageLoader] loadMediaNoScale(sv) $resolvedUrl")
            // The suffix check ignores case, so ".GIF" also takes the animated path.
            if (resolvedUrl.endsWith(".gif", ignoreCase = true)) {
                Glide.with(photo.context)
                    .asGif()
                    .load(resolvedUrl)
                    .apply(requestOptions)
                    .into(photo)
            } else {
                // With animation disabled, an animated file that has no .gif suffix shows as a
                // still frame.
                Glide.with(photo.context)
                    .`as`(Drawable::class.java)
                    .load(resolvedUrl)
                    .apply(requestOptions)
                    .set(GifOptions.DISABLE_ANIMATION, true)
                    .into(photo)
            }

        } catch (e: Exception) {
            ErrorLogger.SysLog(e)
        }
    }
}
