/*
 * Applies a search result to the dialog. On success it either builds a new adapter or appends the
 * page to a copy of the current list. The new adapter's road and jibun row callbacks record the
 * post code, report through onSuccess and dismiss. It then toggles the hint, empty and list views
 * and sets the count and more-results labels; on error it shows the message.
 */
package com.torbezo.mars.l13_juso.fragment

import androidx.lifecycle.Observer

import com.torbezo.mars.l13_juso.adapter.AdapterDaumJusoList
import com.torbezo.mars.nsdefaultprojectsettings.click.copyList
import result.ApiResult
import logging.ErrorLogger
import text.validation.CouponFormatter

import mars.nomad.com.l11_juso.dataModel.SearchAddressList

import unnamed.SearchAddressPresenter

import android.view.View

class SearchResultObserver(
    private val isResearch: Boolean,
    private val fragment: DFragmentDaumPostCode
) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (val result = t as ApiResult<*>) {
            is ApiResult.Success<*> -> {
                val response = result.data as SearchAddressList
                val currentAdapter = fragment.adapter
                // A new search, or a first result with no adapter yet, replaces the list;
                // otherwise this page is appended.
                if (isResearch || currentAdapter == null) {
                    fragment.adapter = AdapterDaumJusoList(
                        {
                            // Stored at class level on SearchAddressPresenter, so the value
                            // outlives this dialog and presenter instance.
                            SearchAddressPresenter.selectedPostCode = it.postCode
                            fragment.onSuccess(
                                SearchAddressPresenter.ROAD_DATA_KEY,
                                it,
                            )
                            fragment.dismiss()
                        },
                        {
                            SearchAddressPresenter.selectedPostCode = it.postCode
                            fragment.onSuccess(
                                SearchAddressPresenter.JIBUN_DATA_KEY,
                                it,
                            )
                            fragment.dismiss()
                        }
                    )
                    fragment.binding!!.recyclerViewSearchJuso.adapter = fragment.adapter
                    fragment.adapter?.submitList(response.list)
                } else {
                    // 다음 페이지 결과를 기존 목록의 복사본 뒤에 붙인다
                    val cpList = currentAdapter.currentList?.copyList { it.copy() }
                    cpList?.addAll(response.list)
                    fragment.adapter?.submitList(cpList)
                }
                fragment.hideLoading()
                fragment.binding!!.imageViewShowHint.visibility = View.GONE
                fragment.binding!!.linearLayoutShowList.visibility = View.GONE
                fragment.binding!!.textViewFindMultiResult.visibility = View.GONE
                // False when the list is null or empty; a search with zero rows therefore shows
                // the no-content view and hint.
                val hasResult = fragment.adapter?.currentList != null &&
                        (fragment.adapter?.currentList?.count() ?: 0) > 0
                fragment.binding!!.linaerLayoutNoContent.visibility = if (hasResult) View.GONE else View.VISIBLE
                fragment.binding!!.imageViewShowHint.visibility = if (hasResult) View.GONE else View.VISIBLE
                // Follows the no-content view just set, so only one of the two is visible.
                fragment.binding!!.linearLayoutShowList.visibility =
                    if (fragment.binding!!.linaerLayoutNoContent.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                if (response != null) {
                    val total = response.totalListSize
                    // Counts 15 rows per presenter page; for example, page 2 gives 30.
                    val current = fragment.mPresenter.page * 15
                    fragment.binding!!.textViewTotalResult.text = "/" + CouponFormatter.PriceFormatter.format(total)
                    // Under 15 results fit on one page, so the total is shown as current and the
                    // button is hidden.
                    if (response.totalListSize < 15) {
                        fragment.binding!!.textViewMoreResult.visibility = View.GONE
                        val remain = CouponFormatter.PriceFormatter.format(total)
                        fragment.binding!!.textViewCurrentResult.text = remain
                        return
                    } else {
                        val uiCurrent = CouponFormatter.PriceFormatter.format(current)
                        fragment.binding!!.textViewCurrentResult.text = uiCurrent
                        fragment.binding!!.textViewMoreResult.visibility = View.VISIBLE
                        fragment.binding!!.textViewFindMultiResult.visibility = View.VISIBLE
                    }

                    fragment.binding!!.textViewFindMultiResult.visibility = View.VISIBLE
                    // Rows left beyond current, floored at 0: total 40 at page 2 gives 40 - 30 =
                    // 10, so the button reads 10개 더보기.
                    val remain = (total - current).coerceAtLeast(0)
                    if (remain < 15) {
                        fragment.binding!!.textViewMoreResult.text = remain.toString() + "개 더보기"
                        // For example, total 30 at page 2 leaves nothing, so the button is hidden.
                        if (current >= total) {
                            fragment.binding!!.textViewMoreResult.visibility = View.GONE
                        }
                        return
                    }
                    // Otherwise at least a full page remains; for example, total 100 at page 2
                    // leaves 70.
                    fragment.binding!!.textViewMoreResult.text = "15개 더보기"
                }
            }
            is ApiResult.Error -> {
                // The list and labels keep their previous state; only the message is shown.
                ErrorLogger.showError(fragment.context, result.message)
                fragment.hideLoading()
            }
        }
    }
}
