/*
 * Runs a dialog screen where the user reviews one room service order: it shows the order's
 * category, name, count, purchase time and image, takes a star rating and message, and optionally
 * attaches one photo. A picked photo is resized twice and both resulting paths are kept on the
 * view model; submitting uploads those files first when both are set, otherwise it writes the
 * review without a photo. The binding is only usable between onCreateView and onDestroyView, and
 * every view access goes through binding!!. After a successful write, a choice dialog appears and
 * either of its buttons closes this fragment.
 */
package com.torbezo.dowhatuser_roomservice.p3_review

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.databinding.FragmentWriteDetailReviewBinding
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.WriteDetailReviewViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.hideViewGroup
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.showViewGroup

import images.showImage

import storage.StoragePaths as ImageResizer

import logging.ErrorLogger

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.dowhatuser_common.datamodel.FileUploadResult
import mars.nomad.com.l8_datamodel.common.CommonGalleryDataModel
import mars.nomad.com.dowhatuser_common.dialog.DialogAlertChoice
import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class DFragmentWriteDetailReview(
    private val item: RoomServiceReviewCandidate,
) : BaseDialogFragment(2) {

    /**
     * Nullable backing field so the view can be released in onDestroyView; any binding!! use
     * outside the view lifetime throws.
     */
    private var _binding: FragmentWriteDetailReviewBinding? = null
    private val binding get() = _binding

    /**
     * Shared state for this screen: the two selected file paths and starRating are read here and
     * written by the image and rating handlers.
     */
    val viewModel: WriteDetailReviewViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWriteDetailReviewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Fills the header views from the constructor item; any failure is logged rather than thrown,
     * so the dialog still opens.
     */
    private fun bindReviewData() {
        val candidate = item
        try {

            binding!!.textViewCategoryName.text = candidate.category_name
            binding!!.textViewItemName.text = candidate.roomservice_name
            binding!!.textViewCount.text =
                "${LanguageUtils.getLocalizedText("roomservice_review_28", null)} : ${candidate.roomServiceItemCount}"

            binding!!.textViewPurchaseTime.text =
                "${LanguageUtils.getLocalizedText("roomservice_review_27", null)} : ${candidate.reg_date}"

            UserImageLoader
                .loadImage(binding!!.imageViewReviewImage, candidate.file_path)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun setEventListeners() {

        try {
            // 1. Setup Listeners
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction

            binding!!.textViewSelectImage.setSafeOnClickListener {
                // Only the first picked image is used; an empty selection is ignored and leaves
                // any earlier selection in place.
                viewModel.mImageSelectionPresenterNav.showSelectionBottomSheet(this) { imageList ->
                    imageList.takeIf { it.isNotEmpty() }?.let {
                        val firstImage = it[0]
                        uploadPicture(firstImage.fullPath)
                    }
                }
            }

            binding!!.textViewDeleteImage.setSafeOnClickListener {
                // Clearing both paths hides the preview and makes the next submit take the
                // no-photo branch.
                binding!!.linearLayoutReviewImage.hideViewGroup()
                binding!!.imageViewReviewImage.showImage(requireContext(), "-1")
                viewModel.selectedFilePath = null
                viewModel.selectedFileName = null
            }

            binding!!.cardViewWriteReview.setSafeOnClickListener {
                // Both paths are set together in uploadPicture, so they are either both present or
                // both null unless a resize failed partway.
                if(viewModel.selectedFilePath != null && viewModel.selectedFileName != null){
                    uploadImage()
                }else{
                    writeReview(uploadResult = null, hasPhoto = false)
                }
            }

            binding!!.rtbProductRating
                .setOnRatingBarChangeListener(
                    RatingChangeListener(this)
                )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Listeners are attached after the data is bound and the insets are applied, all
            // inside one try, so an early failure skips the later steps.
            refreshStatusBarAppearance()

            val root = binding!!.frameLayoutRoot
            val topBar = binding!!.frameLayoutTopBar

            applyLayoutInsets(root, topBar)

            bindReviewData()
            setEventListeners()
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            // Results from the activity route are handled the same way as the bottom sheet: the
            // first image goes to uploadPicture.
            viewModel.mImageSelectionPresenterNav.handleActivityResult(
                fragment = this,
                requestCode = requestCode,
                resultCode = resultCode,
                data = data,
                onSuccess = { imageList ->
                    uploadPicture(imageList[0].fullPath)
                }
            )
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    private fun uploadImage(){
        // Uploads the stored full-size and thumbnail paths; loading is shown around the flow,
        // errors go to catchFlow, and each emitted result writes the review with hasPhoto true.
        lifecycleScope.launchWhenCreated {
            viewModel.useCaseUploadProfilePicture.
                uploadPicture(viewModel.selectedFilePath!!, viewModel.selectedFileName!!)
                .catch (catchFlow())
                .onStart (startLoadingFlow())
                .onCompletion (stopLoadingFlow())
                .collect { uploadResult ->
                    ErrorLogger.log("20220411 $uploadResult")
                    writeReview(uploadResult, true)
                }
        }
    }

    private fun uploadPicture(fullPath: String?) {
        // The full-size copy (max 1280) is made first and the thumbnail (max 720) only if that
        // succeeds; either failure shows a toast and keeps the previous selection unchanged.
        lifecycleScope.launchWhenStarted {
            // A full-size copy and a thumbnail are both needed before the preview is shown
            val profile = ImageResizer.resizeImage(
                context = requireContext(),
                maxSize = 1280,
                fullPath = fullPath
            )
            if (profile != null) {
                val thumb = ImageResizer.resizeImage(
                    context = requireContext(),
                    maxSize = 720,
                    fullPath = fullPath
                )
                if (thumb != null) {
                    binding!!.linearLayoutReviewImage.showViewGroup()
                    binding!!.imageViewReviewImage.showImage(requireContext(), fullPath)

                    // The 1280 copy becomes selectedFilePath and the 720 copy selectedFileName,
                    // which uploadImage passes as the two upload arguments.
                    viewModel.selectedFilePath = profile.file.absolutePath
                    viewModel.selectedFileName = thumb.file.absolutePath
                } else {
                    showToast("Failed to resize thumbnail.")
                }
            } else {
                showToast("Failed to resize profile.")
            }
        }
    }

    private fun writeReview(uploadResult: FileUploadResult?, hasPhoto: Boolean){
        lifecycleScope.launchWhenCreated {
            // A missing upload result gives an empty path, which is what the no-photo branch
            // always sends.
            val firebaseThumbnailUrl = uploadResult?.filePath ?: ""
            // The current rating is sent as text, together with the message typed at submit time.
            viewModel.writeRoomServiceReview(
                item = item,
                message = binding!!.editTextReviewMessage.text.toString(),
                starRating = viewModel.starRating.toString(),
                filePath = firebaseThumbnailUrl,
                hasPhoto = hasPhoto
            ).catch {
                // A failed write is shown as a localized toast, and no dialog follows.
                showToast(LanguageUtils.localizeException(it))
            }.collect {
                // Confirm and cancel both dismiss this fragment, so the user returns to the
                // previous screen either way.
                val dialog = DialogAlertChoice(
                    context = requireContext(),
                    content = "고객님의 정성스러운\n리뷰 감사드립니다",
                    onConfirm = { dismiss() },
                    onCancel = { dismiss() },
                    confirmText = "확인",
                    cancelText = "다른 리뷰 남기기"
                )

                dialog.show()
            }
        }
    }
}
