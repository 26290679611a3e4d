/*
 * Shows the reviews of one room service item in a dialog: a header with the average star rating,
 * the review total, per-star percentage bars and a scrolling list. onViewCreated sets up the views
 * and listeners, then selectFilter(1) triggers the first load. It then collects three view-model
 * flows that redraw the list, the stars and the bars. loadData only starts a request; the rows
 * themselves arrive through currentReviewList, which feeds the adapter. Filter changes, the photo
 * toggle and deletes reload with isFirst true, while reaching the list bottom loads with isFirst
 * false.
 */
package com.torbezo.dowhatuser_roomservice.p3_review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbezo.al4_languagepack.value.LanguageUtils
import com.torbezo.dowhatuser_roomservice.R
import com.torbezo.dowhatuser_roomservice.p3_review.adapter.AdapterReviewList
import com.torbezo.dowhatuser_roomservice.p3_review.presentation.RoomServiceReviewViewModel
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import com.torbezo.mars.nsdefaultprojectsettings.click.setViewVisibleOrHidden
import review.percent.ReviewListBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.ErrorLogger
import mars.nomad.com.a5_roomservice_core.entity.RatingCount
import mars.nomad.com.a5_roomservice_core.entity.RoomService
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * mItem supplies the name shown in the header and the roomservice_seq passed to every load.
 */
class DFragmentReviewList(private val mItem: RoomService) : BaseDialogFragment(2) {

    /**
     * Non-null only between onCreateView and onDestroyView; every !! access below relies on the
     * view existing.
     */
    private var _binding: ReviewListBinding? = null

    private val viewModel: RoomServiceReviewViewModel by viewModel()

    /**
     * Nullable so the list collector can skip submitList with ?. when initView failed before
     * creating it.
     */
    private var reviewAdapter: AdapterReviewList? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val layout = inflater.inflate(R.layout.fragment_review_list, container, false)

        _binding = ReviewListBinding.bind(layout)

        return layout
    }


    private fun initView() {

        try {

            _binding!!.apply {
                textViewItemName.setText(mItem.roomservice_name)

                recyclerViewReview.layoutManager = LinearLayoutManager(requireContext())

                // Each emission of a successful delete reloads from the first page; an error is
                // shown as a localized toast and nothing is reloaded.
                reviewAdapter = AdapterReviewList(
                    onClickDelete = { review ->

                        lifecycleScope.launchWhenStarted {

                            viewModel.deleteReview(review.order_review_seq)
                                .catch { e -> showToast(LanguageUtils.localizeException(e)) }
                                .collect {
                                    loadData(true)
                                }
                        }
                    }
                )
                recyclerViewReview.adapter = reviewAdapter

            }
        }
        catch (e: Exception) {

            ErrorLogger.logException(e)
        }

    }


    private fun setEventListeners() {

        try {

            _binding!!.apply {
                // Hands the base dialog's closeAction to the root layout.
                frameLayoutRoot.mCloseAction = closeAction

                textViewLastest.setSafeOnClickListener {
                    selectFilter(1)
                }

                textViewHighRating.setSafeOnClickListener {
                    selectFilter(2)
                }

                // toggles the photo-review-only filter
                textViewPhotoReview.setSafeOnClickListener {
                    // Reads isSelected before the next line flips it, so both end up with the same
                    // new value: from unselected, isFiltered becomes true and then the view
                    // becomes selected.
                    viewModel.isFiltered = (textViewPhotoReview.isSelected == false)
                    textViewPhotoReview.isSelected = (textViewPhotoReview.isSelected == false)
                    loadData(true)
                }

                layoutTopbar.setOnBackClickListener {
                    dismiss()
                }

                // loads the next page once the list is scrolled to the bottom
                recyclerViewReview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        // canScrollVertically(1) is false only at the bottom; checking on IDLE
                        // loads once, when scrolling stops there, rather than while the list is
                        // still moving.
                        if (recyclerView.canScrollVertically(1) == false &&
                            newState == RecyclerView.SCROLL_STATE_IDLE
                        ) {
                            loadData(false)
                        }
                    }
                })

            }
        }
        catch (e: Exception) {

            ErrorLogger.logException(e)
        }
    }

    private fun selectFilter(h: Int) {

        // The filter code h is stored as the view model's pageSize before the reload below, so
        // that load already uses it.
        viewModel.pageSize = h

        // textViewHighRating is highlighted only for h == 2 and textViewLastest only for h == 1;
        // any other value greys both.
        val colorP = if (h == 2)
            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat
        else
            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorGray71

        val colorG = if (h == 1)
            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorPrimaryDoWhat
        else
            com.torbezo.mars.nsdefaultprojectsettings.R.color.colorGray71

        _binding!!.apply {
            textViewHighRating.setTextColor( ContextCompat.getColor(requireContext(), colorP) )
            textViewLastest.setTextColor( ContextCompat.getColor(requireContext(), colorG) )
        }

        loadData(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {

            refreshStatusBarAppearance()
            applyLayoutInsets(_binding!!.frameLayoutRoot, _binding!!.frameLayoutTopBar)


            initView()
            setEventListeners()

            // Highlights the first option and performs the initial load; it must run after
            // initView and setEventListeners, which it depends on.
            selectFilter(1)


            // launchWhenStarted suspends each collector while the fragment is below STARTED.
            lifecycleScope.launchWhenStarted {
                viewModel.currentReviewList.collect { pagingData ->
                    reviewAdapter?.submitList(pagingData)
                }
            }

            lifecycleScope.launchWhenStarted {
                viewModel.starRatingState.collect { rating1 ->

                    val rating = rating1.toFloat()
                    val stars = listOf(
                        _binding!!.imageViewStar1,
                        _binding!!.imageViewStar2,
                        _binding!!.imageViewStar3,
                        _binding!!.imageViewStar4,
                        _binding!!.imageViewStar5
                    )

                    // Star i (1-based) is visible only when i <= rating, e.g. 3.5 shows stars 1 to
                    // 3 while the text reads "3.5".
                    stars.forEachIndexed { index, imageView ->
                        imageView.setViewVisibleOrHidden( (index + 1) <= rating )
                    }

                    _binding!!.textViewAvgRating.text = rating.toString()
                }
            }

            lifecycleScope.launchWhenStarted {
                // The bars are rebuilt only when the count emits; starRatingGroupState is read as
                // a .value snapshot, so a change to the groups alone does not redraw them.
                viewModel.reviewCountState.collect { total0 ->

                    val total = total0.toInt()

                    // "!@" is the placeholder for the review count
                    _binding!!.textViewTotalReview.text =
                        LanguageUtils.getLocalizedText("roomservice_review_08", null).replace("!@", total.toString())

                    // One entry per star value 1 to 5, so a star absent from the group data keeps
                    // its default count.
                    val counts = mutableListOf(
                        RatingCount(1),
                        RatingCount(2),
                        RatingCount(3),
                        RatingCount(4),
                        RatingCount(5),
                    )

                    var ratingTotal = 0
                    // ratingTotal sums every group's cnt, including any group whose star_rating
                    // matches none of the five entries.
                    viewModel.starRatingGroupState.value.forEach { groupCount ->
                        counts.find { it.star_rating == groupCount.star_rating }?.cnt = groupCount.cnt
                        ratingTotal += groupCount.cnt
                    }

                    // Index 0 pairs layoutRating1 with counts[0], the 1-star entry, and so on up
                    // to 5.
                    listOf(
                        _binding!!.layoutRating1,
                        _binding!!.layoutRating2,
                        _binding!!.layoutRating3,
                        _binding!!.layoutRating4,
                        _binding!!.layoutRating5,
                    ).forEachIndexed { index, reviewPercentBar ->

                        val cnt0 = counts[index].cnt.toInt()
                        val rating0 = counts[index].star_rating.toInt()

                        try {
                            // A zero total would divide by zero, so the bar is drawn empty (top
                            // weight 1, bottom 0) with "0%".
                            if (ratingTotal == 0) {
                                (reviewPercentBar.binding.topView.layoutParams as LinearLayout.LayoutParams).let { p ->
                                    p.weight = 1f
                                    // Reassigning layoutParams makes the view lay out again with
                                    // the new weight.
                                    reviewPercentBar.binding.topView.layoutParams = p
                                }
                                (reviewPercentBar.binding.bottomView.layoutParams as LinearLayout.LayoutParams).let { p ->
                                    p.weight = 0f
                                    reviewPercentBar.binding.bottomView.layoutParams = p
                                }
                                reviewPercentBar.binding.percentText.text = "0%"
                            }
                            else {
                                // Example: cnt0 = 3, ratingTotal = 12 gives bottom 0.25, top 0.75
                                // and "25 %". toInt truncates, so 2 of 3 shows "66 %".
                                val bottomGravity = (cnt0 * 1.0f) / (ratingTotal * 1.0f)
                                val topGravity = 1f - bottomGravity

                                (reviewPercentBar.binding.topView.layoutParams as LinearLayout.LayoutParams).let { p ->
                                    p.weight = topGravity
                                    reviewPercentBar.binding.topView.layoutParams = p
                                }
                                (reviewPercentBar.binding.bottomView.layoutParams as LinearLayout.LayoutParams).let { p ->
                                    p.weight = bottomGravity
                                    reviewPercentBar.binding.bottomView.layoutParams = p
                                }
                                reviewPercentBar.binding.percentText.text = "${(bottomGravity * 100).toInt()} %"
                            }

                            // Star values 5 to 2 map to keys 03 to 06; anything else, including 1,
                            // uses 07.
                            reviewPercentBar.binding.ratingText.text = LanguageUtils.getLocalizedText(when (rating0) {
                                5 -> "roomservice_review_03"
                                4 -> "roomservice_review_04"
                                3 -> "roomservice_review_05"
                                2 -> "roomservice_review_06"
                                else -> "roomservice_review_07"
                            }, null)
                        }
                        catch (e: Exception) {
                            ErrorLogger.logException(e)
                        }
                    }

                }
            }

        }
        catch (e: Exception) {

            ErrorLogger.logException(e)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the dialog fragment can outlive its view.
        _binding = null
    }


    /**
     * The flow is collected only for its side effects; results reach the screen through
     * currentReviewList, and the base class's catch, start and completion handlers wrap the
     * request.
     */
    private fun loadData(isFirst: Boolean): Job = lifecycleScope.launchWhenStarted {

        viewModel
            .loadReviewList(mItem.roomservice_seq, isFirst, false)
            .catch(catchFlow())
            .onStart(startLoadingFlow())
            .onCompletion(stopLoadingFlow())
            .collect()
    }

}
