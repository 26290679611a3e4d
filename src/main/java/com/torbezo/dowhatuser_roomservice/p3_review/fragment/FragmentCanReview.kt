/*
 * Shows the review candidates in a list where the user can rate each one or open a detail dialog
 * for it. onCreateView inflates and stores the binding, and onViewCreated wires the adapter
 * through initView. It then starts the list load and collects canReviewList into the adapter and
 * the empty-state text. Star taps send a rating to the view model, and container taps open
 * DFragmentWriteDetailReview. The binding is set in onCreateView and nulled in onDestroyView, so
 * view access only works between those two callbacks.
 */
package com.torbezo.dowhatuser_roomservice.p3_review.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.p3_review.DFragmentWriteDetailReview
import com.torbezo.dowhatuser_roomservice.p3_review.adapter.AdapterCanReviewList
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.CanReviewViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden

import mars.nomad.com.a5_roomservice_core.entity.RoomServiceReviewCandidate
import mars.nomad.com.l2_baseview.BaseFragment

import logging.ErrorLogger

import databinding.FragmentCanReviewBinding

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentCanReview : BaseFragment() {

    private val viewModel by viewModel<CanReviewViewModel>()
    private var binding: FragmentCanReviewBinding? = null
    private var reviewAdapter: AdapterCanReviewList? = null

    /**
     * The Float rating is passed as its string form, so 4.0f becomes "4.0". Failures become a
     * localized toast, and the empty collect() only drives the flow to completion.
     */
    private val onClickStar: (RoomServiceReviewCandidate, Float) -> Unit = { reservation, rating ->
        lifecycleScope.launchWhenStarted {
            viewModel.writeRoomServiceReview(reservation, starRating = rating.toString())
                .catch { showErrorToast(LanguageUtils.localized(it)) }
                .collect()
        }
    }

    private val onClickContainer: (RoomServiceReviewCandidate) -> Unit = {
        DFragmentWriteDetailReview(it).show(parentFragmentManager, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCanReviewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // 초기화 작업
            initView(view)

            // 리뷰 가능한 리스트 불러오기
            lifecycleScope.launchWhenStarted {
                // Load failures are only logged, not shown. The loaded items reach the screen
                // through canReviewList, which is collected in the block below.
                viewModel.loadCanReviewList()
                    .catch { ErrorLogger.log(requireContext(), it.message) }
                    .collect()
            }

            // 리스트가 달라질 때 처리
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // The binding is dereferenced with !!, which relies on this collector being
                // cancelled with the view, before onDestroyView sets the binding to null.
                viewModel.canReviewList.collect {
                    // The no-contents text is toggled on whether the list is empty, and the same
                    // list is then handed to the adapter.
                    binding!!.textViewNoContents.setViewVisibleOrHidden(it.isEmpty())
                    reviewAdapter?.submitList(it)
                }
            }
        } catch (e: Exception) {
            // errors during setup are ignored
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding leaves the fragment holding no reference to the destroyed view
        // hierarchy.
        this.binding = null
    }


    private fun initView(view: View) {
        try {
            binding!!.recyclerViewList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter receives both click lambdas and is created before the canReviewList
            // collector starts, so submitList finds a non-null adapter.
            reviewAdapter = AdapterCanReviewList(
                onClickWriteReview = onClickStar,
                onClickDetailReview = onClickContainer
            )
            binding!!.recyclerViewList.adapter = reviewAdapter
        } catch (e: Exception) {
            // errors during setup are ignored
        }
    }

    companion object
}
