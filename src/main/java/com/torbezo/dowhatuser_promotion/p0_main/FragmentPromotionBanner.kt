/*
 * Shows one promotion banner handed in as a Serializable argument under the key "item". onCreate
 * reads the banner, onCreateView inflates the binding, and onViewCreated wires the detail link and
 * fills the image and texts. Tapping the link copies the banner's fields into a PromotionItem and
 * opens DFragmentPromotionDetail through the fragment manager held by the shared view model.
 * onDestroyView clears the binding, so views are only touched between onCreateView and
 * onDestroyView.
 */
package com.torbezo.dowhatuser_promotion.p0_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import databinding.FragmentPromotionBannerBinding

import com.torbezo.dowhatuser_promotion.p0_main.presentation.PromotionSharedViewModel
import com.torbezo.dowhatuser_promotion.p2_promotion_detail.DFragmentPromotionDetail
import com.torbezo.dowhatuser_promotion_core.entity.PromotionBanner
import com.torbezo.dowhatuser_promotion_core.entity.PromotionItem
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener

import mars.nomad.com.dowhatuser_common.image.UserImageLoader
import mars.nomad.com.l2_baseview.BaseFragment

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentPromotionBanner : BaseFragment(){
    companion object{
        /**
         * The banner is stored under "item", the same key onCreate reads back; an instance made
         * any other way has no banner.
         */
        fun getInstance(banner: PromotionBanner) = FragmentPromotionBanner().apply { arguments = Bundle().apply { putSerializable("item", banner) } }
    }
    private var binding : FragmentPromotionBannerBinding? = null
    private var banner: PromotionBanner? = null
    private val viewModel : PromotionSharedViewModel by sharedViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The cast is to a nullable type, so a missing argument gives null, and any failure
            // here is swallowed and also leaves banner null.
            banner = arguments?.getSerializable("item") as PromotionBanner?
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bd = FragmentPromotionBannerBinding.inflate(inflater, container, false)
        binding = bd
        return bd.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            binding!!.textViewViewDetail.setSafeOnClickListener {
                try {
                    // With no banner the tap does nothing.
                    banner?.let{
                        // promotion_seq falls back to 0 when the banner has none; the other fields
                        // are copied as they are.
                        val item = PromotionItem(
                            promotion_seq = it.promotion_seq ?: 0,
                            hotel_name = it.hotel_name,
                            pr_title = it.pr_title,
                            file_path = it.file_path
                        )
                        val df = DFragmentPromotionDetail(item)
                        // The dialog is shown on the view model's fragment manager, not this
                        // fragment's own; if that manager is null the !! throws and the catch
                        // drops the tap.
                        df.show(viewModel.fragmentManager!!, null)
                    }

                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        try {
            bindBanner()
        } catch (e: Exception) {
        }
    }

    private fun bindBanner(){
        try {

            // A null banner passes a null thumbnail path to the loader.
            UserImageLoader.loadDownloadImageWithoutCompanyHotel(binding!!.imageViewBack, banner?.banner_thumb_file_path)

            binding!!.textViewHotelName.text = banner?.hotel_name
            binding!!.textViewHotelContent.text = banner?.pr_title
        } catch (e: Exception) {
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means any binding!! after the view is destroyed throws.
        binding = null
    }
}
