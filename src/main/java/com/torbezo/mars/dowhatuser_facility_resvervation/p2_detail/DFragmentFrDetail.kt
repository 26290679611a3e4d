/*
 * Shows the details of one facility in a dialog. The facility passed to the constructor fills the
 * title and intro at once and is also handed to the view model. onViewCreated then starts
 * loadDetail and, in a separate coroutine, collects the view model's detail flow. Each non-null
 * response rebinds the title, intro, location, phone, notice and an image pager. Both coroutines
 * run in lifecycleScope and advance only while the fragment is started. Tapping reserve opens a
 * category dialog for this facility, and tapping an image opens a media viewer at that image's
 * index.
 */
package com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.mars.dowhatuser_facility_resvervation.R
import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.adapter.AdapterFrDetailImage
import com.torbezo.mars.dowhatuser_facility_resvervation.p2_detail.presentation.FrDetailViewmodel
import com.torbezo.mars.dowhatuser_facility_resvervation.p3_category.DFragmentFrCategory
import com.torbezo.mars.dowhatuser_facility_resvervation_core.api.FrFacilityDetailResponse
import com.torbezo.mars.dowhatuser_facility_resvervation_core.datamodel.FRFacilityList
import com.torbezo.mars.mediaviewer.DFragmentCommonMediaViewer
import com.torbezo.mars.nsdefaultprojectsettings.click.isNotBlankText
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewGroupVisibility
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibility
import databinding.FragmentFrDetailBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Takes the facility through its constructor and passes 2 to BaseDialogFragment.
 */
class DFragmentFrDetail(mListData: FRFacilityList) : BaseDialogFragment(2) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every non-null assertion on it assumes
     * a live view.
     */
    internal var binding: FragmentFrDetailBinding? = null
    private val viewModel: FrDetailViewmodel by viewModel()
    private val facilityList: FRFacilityList = mListData
    /**
     * Replaced by a new adapter on each detail response, built from that response's file path
     * list.
     */
    private var imageAdapter: AdapterFrDetailImage? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_facility_detail, container, false).also {
        binding = FragmentFrDetailBinding.bind(it)
    }

    private fun bindHeader() {
        try {
            val data = facilityList
            // Runs before loadData because onViewCreated calls bindHeader first, so the view model
            // has the facility before loadDetail is collected.
            viewModel.facility = data
            binding!!.textViewTitle.text = data.outlet_title
            binding!!.textViewDesc.text = data.intro
        } catch (e: Exception) {
        }
    }

    private fun setupListeners() {
        try {
            binding!!.imageViewBack.setSafeOnClickListener { dismiss() }
            binding!!.frameLayoutRoot.mCloseAction = onCloseAction
            // The listener gets this fragment itself, so it can reach the fragment while the app
            // bar scrolls.
            binding!!.appBar.addOnOffsetChangedListener(FRDetailOffsetListener(this))
            binding!!.cardViewReserve.setSafeOnClickListener {
                try {
                    val data = facilityList
                    // A missing title becomes an empty string and a missing outlet_seq becomes 0
                    // before the category dialog is built.
                    DFragmentFrCategory(data.outlet_title.orEmpty(), data.outlet_seq ?: 0)
                        .show(childFragmentManager, null)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Insets are applied to the root and top bar before any data is bound.
            applyLayoutInsets(binding!!.frameLayoutRoot, binding!!.frameLayoutTopBar)

            bindHeader()
            setupListeners()

            loadData()
            initLiveData()
        } catch (e: Exception) {
        }
    }

    private fun loadData() {
        // catch sends any error from loadDetail to ErrorLogger as a localized message. The empty
        // collect() only drives the flow for its side effects, and launchWhenStarted pauses it
        // whenever the fragment drops below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.loadDetail().catch { e ->
                ErrorLogger.showError(
                    requireContext(),
                    LanguageUtils.getLocalizedText(e.message.orEmpty(), null)
                )
            }.collect()
        }
    }

    private fun initLiveData() {
        try {
            lifecycleScope.launchWhenStarted {
                launch {
                    // Null values are skipped, so until a response arrives the title and intro
                    // from bindHeader stay on screen.
                    viewModel.detail
                        .collect { response ->
                            response?.let { bindResponse(it) }
                        }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun bindResponse(response: FrFacilityDetailResponse) {
        val data = response.outletData
        binding!!.textViewTitle.text = data?.outlet_title
        binding!!.textViewDesc.text = data?.intro

        // Each optional row is hidden when its text is blank, so a facility with no location
        // string shows no location view.
        binding!!.textViewLocation.setViewVisibility(data?.getLocationString().isNotBlankText())
        binding!!.textViewLocation.text = data?.getLocationString()

        binding!!.textViewPhoneNumber.setViewVisibility(data?.contact.isNotBlankText())
        binding!!.textViewPhoneNumber.text = data?.contact

        binding!!.linearLayoutNotice.setViewGroupVisibility(data?.detail_notice.isNotBlankText())
        binding!!.textViewNoticeDesc.text = data?.detail_notice

        // The click callback receives the full image list and the tapped index, so the media
        // viewer can open at that image.
        imageAdapter = AdapterFrDetailImage(
            mContext = requireContext(),
            data = data?.getFilePathList() ?: ArrayList(),
            onClickItem = { images, index ->
                try {
                    DFragmentCommonMediaViewer(images, false, index)
                        .show(childFragmentManager, null)
                } catch (e: Exception) {
                }
            }
        )
        // For a gallery of 3 images the counter starts as "1/3", and for an empty list it reads
        // "0/0".
        binding!!.textViewNumber.text = buildString {
            // An empty gallery starts the counter at 0, anything else at 1
            append(if (data?.getFilePathList()?.isEmpty() == true) "0" else "1")
            append('/')
            append(data?.getFilePathList()?.size)
        }

        binding!!.viewPager2.adapter = imageAdapter
        binding!!.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                try {
                    // ViewPager2 positions start at 0, so selecting the third of 5 pages shows
                    // "3/5".
                    binding!!.textViewNumber.text = "${position + 1}/${response.outletData?.getFilePathList()?.size}"
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is destroyed, while the fragment itself may still be
        // alive.
        binding = null
    }
}
