package mars.nomad.com.dowhatuser_common.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import de.hdodenhof.circleimageview.CircleImageView
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.dowhatuser_common.http.ApiServiceFactory
import mars.nomad.com.dowhatuser_common.info.UserSession
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Image loading helper for the user app.
 *
 * Builds image URLs from the download server and the current company/hotel
 * sequence of [UserSession], and loads them with Glide.
 */
object UserImageLoader : KoinComponent
{


   // Lazily injected ApiServiceFactory (Koin)
   val httpLazy : Lazy<ApiServiceFactory> = inject<ApiServiceFactory>()

   // Lazily injected UserSession (Koin)
   val infoLazy : Lazy<UserSession> = inject<UserSession>()

   // 캐시 무효화용 키
   var cacheKey : String? = null

   /**
    * ApiServiceFactory instance injected via Koin.
    * Provides the server info used to build DFS download URLs.
    */
   val httpServiceX: ApiServiceFactory get() = httpLazy.value

   /**
    * UserSession instance injected via Koin.
    * Provides the company and hotel sequence used in image paths.
    */
   val info: UserSession get() = infoLazy.value

   /**
    * Loads an image with a unified implementation.
    *
    * @param view Target ImageView
    * @param path Image path or URL
    * @param isDownloadPath Whether the path is used without the company/hotel segments
    * @param isWithoutTransform Whether to skip image transformations
    * @param useFixedKey Whether to use a fixed cache key
    * @param customCompanySeq Custom company sequence for the image path
    * @param customHotelSeq Custom hotel sequence for the image path
    * @param tag Logging tag
    * @param errResId Error image resource ID
    * @param isLogoStyle Whether to use logo-specific settings
    * @param resize Whether to resize the image to 960x540
    */
   fun loadImage(
      view : ImageView,
      path : String?,
      isDownloadPath : Boolean = false,
      isWithoutTransform : Boolean = false,
      useFixedKey : Boolean = true,
      customCompanySeq : String? = null,
      customHotelSeq : String? = null,
      tag : String? = "",
      errResId : Int? = 0,
      isLogoStyle : Boolean = false,
      resize : Boolean = false,
   )
   {
      // Any failure inside, including a missing cacheKey or a Koin resolution error, is swallowed
      // without logging, so callers never learn a load was skipped.
      try
      {
         // 빈 문자열 조기 체크
         if(path != null && path.isEmpty())
         {
            // An empty path clears the previous request before showing the error image, so a stale
            // image from a recycled view is not left behind. A null path skips this and falls
            // through to the URL building.
            Glide.with(view.context).clear(view)
            // errResId defaults to 0, and setting resource 0 leaves the view without an image.
            view.setImageResource(errResId ?: 0)
            return
         }

         // 경로 정규화: 앞에 '/' 제거
         val normalizedPath = if(path != null && path.startsWith("/")) path.substring(1) else path

         // 전체 URL 구성: 다운로드 서버 경로를 포함하여 최종 URL 생성
         val url = when
         {
            // 일반 이미지인 경우: 다운로드 서버 경로 + 회사/호텔 시퀀스 + 파일 경로
            !isDownloadPath                                  ->
            {
               // A custom sequence overrides the session value per call; the session is only read
               // when the custom value is null.
               val company = customCompanySeq ?: info.companySeq
               val hotel = customHotelSeq ?: info.hotelSeq
               "${httpServiceX.serverInfo.dfs}download/$company/$hotel/$normalizedPath"
            }
            // HTTP로 시작하지 않는 경우: 다운로드 서버 경로 추가
            normalizedPath?.startsWith(
               "http",
               ignoreCase = true
            ) != true                                        -> "${httpServiceX.serverInfo.dfs}download/$normalizedPath"
            // 그 외의 경우: 정규화된 경로 사용
            else                                             -> normalizedPath
         } ?: ""

         // _def 이미지 대신 _thumb 이미지 사용
         val thumbnailUrl = try
         {
            // Every "_def" in the URL is replaced, not only a file-name suffix, so a host or
            // folder containing "_def" is rewritten too.
            if(url.contains("_def")) url.replace("_def", "_thumb") else url
         }
         catch(e: Exception)
         {
            ErrorLogger.logError(e)
            url
         }

         // The logged URL is the one actually requested, after the "_thumb" substitution.
         ErrorLogger.log("[loadImage]$tag :$thumbnailUrl")
         // 이전 Glide 요청 취소
         Glide.with(view.context).clear(view)

         // With useFixedKey false this force-unwraps cacheKey, so it throws if cacheKey was never
         // set; the outer catch then swallows it and nothing loads. loadProfileImage always takes
         // this path.
         val cacheSignature = if(useFixedKey) "FIXED" else cacheKey!!

         // 옵션들 미리 계산 - 한 번만 생성
         val options = when
         {
            // Without transforms the options still get the disk cache, signature, priority and
            // error image added below.
            isWithoutTransform -> RequestOptions()
            isLogoStyle        ->
               RequestOptions().fitCenter()

            else               ->
               RequestOptions().centerCrop()
         }.diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(ObjectKey(cacheSignature))
            .priority(Priority.HIGH)
            .error(errResId ?: 0)
         // The override is applied to the same options object before it is passed to apply.
         if(resize)
         {
            options.override(
               960,
               540
            )
         }

         // The request is built on the same view context that was just cleared, so the new load
         // replaces any in-flight one.
         Glide.with(view.context)
            .asDrawable()
            .load(thumbnailUrl)
            .set(GifOptions.DISABLE_ANIMATION, true)
            .apply(options)
            .into(view)
      }
      catch(_: Exception)
      {
         // 로드 실패는 무시
      }
   }

   /**
    * Loads an image from the download server path without company/hotel segments.
    */
   fun loadDownloadImageWithoutCompanyHotel(
      view : ImageView,
      path : String?,
      code : String? = null,
      isResize : Boolean = false,
      isWithoutTransform : Boolean = false,
      errorImageRes : Int? = null,
   )
   {
      try
      {
         // A null path only clears the view and shows no placeholder, unlike an empty path, which
         // loadImage turns into the error image.
         if(path == null)
         {
            Glide.with(view.context).clear(view)
         }
         else
         {
            // The path is prefixed here, and isDownloadPath makes loadImage use it as is because
            // it now starts with "http". A leading '/' in path would leave a double slash.
            loadImage(
               view = view,
               path = "${httpServiceX.serverInfo.dfs}download/$path",
               isDownloadPath = true,
               isWithoutTransform = isWithoutTransform,
               tag = code ?: "loadImageWithoutCode",
               errResId = errorImageRes ?: R.drawable.image_placeholder,
               resize = isResize,
            )
         }
      }
      catch(e: Exception)
      {
         ErrorLogger.logError(e)
      }
   }

   /**
    * Loads a profile image.
    */
   fun loadProfileImage(
      view : CircleImageView,
      path : String?,
   )
   {
      try
      {
         if(path == null)
         {
            Glide.with(view.context).clear(view)
         }
         else
         {
            // Profiles use the changeable cacheKey so an updated profile picture is not served
            // from the fixed-key cache.
            loadImage(
               view = view,
               path = "${httpServiceX.serverInfo.dfs}download/$path",
               isDownloadPath = true,
               useFixedKey = false,
               tag = "Profile"
            )
         }
      }
      catch(e: Exception)
      {
         ErrorLogger.logError(e)
      }
   }

   /**
    * Loads the first image from a comma-separated list.
    */
   fun loadFirstImage(
      view : ImageView,
      path : String?,
   )
   {
      try
      {
         // Null or empty shows no image; only the first entry of a comma list is used.
         if(path.isNullOrEmpty())
         {
            view.setImageResource(0)
            return
         }

         // Entries are not trimmed, so a space after a comma becomes part of the path.
         val firstPath = path.split(",")[0]
         // This check is case-sensitive, unlike the ignoreCase check in loadImage.
         val isAlreadyUrl = firstPath.startsWith(
            "http"
         )

         loadImage(
            view = view,
            path = if(isAlreadyUrl) firstPath else "${httpServiceX.serverInfo.dfs}download/${firstPath}",
            isDownloadPath = true,
            isLogoStyle = true
         )
      }
      catch(e: Exception)
      {
         ErrorLogger.logError(e)
      }
   }

   /**
    * Loads the first image of a comma-separated list from the company/hotel download path.
    */
   fun loadTargetImage(
      view : ImageView,
      path : String?,
      isWithoutTransform : Boolean = false,
      useFixedKey : Boolean = true,
      customCompanySeq : String? = null,
      customHotelSeq : String? = null,
   )
   {
      try
      {
         if(path.isNullOrEmpty())
         {
            view.setImageResource(0)
            return
         }

         // Same first-entry rule as loadFirstImage, but under the company/hotel folder.
         val firstPath = path.split(",")[0]
         val isAlreadyUrl = firstPath.startsWith(
            "http"
         )

         loadImage(
            view = view,
            path = if(isAlreadyUrl) firstPath
            else "${httpServiceX.serverInfo.dfs}download/${customCompanySeq ?: info.companySeq}/${customHotelSeq ?: info.hotelSeq}/${firstPath}",
            isDownloadPath = true,
            isWithoutTransform = isWithoutTransform,
            useFixedKey = useFixedKey
         )
      }
      catch(e: Exception)
      {
         ErrorLogger.logError(e)
      }
   }

   /**
    * Builds a DFS download URL under the current company/hotel path.
    */
   fun buildDownloadUrl(path : String) : String
   {
      // dfs is expected to end with '/', since "download" is appended directly.
      val dfs = httpServiceX.serverInfo.dfs
      return "${dfs}download/${info.companySeq}/${info.hotelSeq}/$path"
   }

   /**
    * Loads an icon image.
    */
   fun loadIconImage(
      view : ImageView,
      pathname : String,
   )
   {
      try
      {
         // The trailing "/0" segment is part of the icon path. The image is loaded untransformed
         // with the fixed cache key.
         val fullUrl =
            "${httpServiceX.serverInfo.dfs}target/${info.companySeq}/${info.hotelSeq}/ICON/$pathname/0"

         loadImage(
            view = view,
            path = fullUrl,
            isDownloadPath = true,
            isWithoutTransform = true
         )
      }
      catch(_: Exception)
      {
         // 로드 실패는 무시
      }
   }

   /** The form the list screens call: an image of the given company and hotel, as a logo when circled. */
   fun loadImage(view : ImageView, path : String?, circleTransForm : Boolean = false, company_seq : String? = null, hotel_seq : String? = null) =
      loadImage(view, path, customCompanySeq = company_seq, customHotelSeq = hotel_seq, isLogoStyle = circleTransForm)
}
