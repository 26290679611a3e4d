/*
 * Shows an address search dialog. Tapping the search icon, pressing Enter or tapping the
 * more-results button calls searchAddress. searchAddress gets a LiveData from
 * SearchAddressPresenter and observes it with a SearchResultObserver, which fills the list and
 * reports the picked row through onSuccess. binding is set only between onCreateView and
 * onDestroyView, and mPresenter is set in onViewCreated, so searches must happen while the view
 * exists.
 */
package com.torbezo.mars.l13_juso.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.torbezo.mars.l13_juso.adapter.AdapterDaumJusoList
import com.torbezo.mars.nsdefaultprojectsettings.click.ObserverWrapper
import logging.ErrorLogger
import ui.anim.SimpleTextWatcher
import databinding.FragmentDaumPostCodeBinding

import mars.nomad.com.l11_juso.dataModel.SearchAddressData
import mars.nomad.com.l4_dialog.base.BaseDialogFragment

import unnamed.SearchAddressPresenter

/**
 * 다음 우편번호 검색 결과를 RecyclerView로 보여주는 DialogFragment
 * @param onSuccess 주소 선택 후 결과 콜백
 */
class DFragmentDaumPostCode(
    val onSuccess: (key: String, data: SearchAddressData) -> Unit = { _, _ -> },
) : BaseDialogFragment(2) {

    // Null outside the view's lifetime; the listener and observer classes dereference it with !!,
    // so they throw if they run after onDestroyView.
    var binding: FragmentDaumPostCodeBinding? = null
    // Built by SearchResultObserver for a new search and kept while more pages are appended.
    var adapter: AdapterDaumJusoList? = null
    // Assigned in onViewCreated; SearchResultObserver also reads its page to compute the shown
    // count.
    lateinit var mPresenter: SearchAddressPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDaumPostCodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            refreshStatusBarAppearance()
            applyLayoutInsets(binding!!.fragmentRoot, binding!!.linearLayoutTopbar)
            // The inner try lets setupListeners still run if creating the presenter or layout
            // manager throws.
            try {
                mPresenter = SearchAddressPresenter()
                binding!!.recyclerViewSearchJuso.layoutManager = LinearLayoutManager(context)
            } catch (e: Exception) {
                ErrorLogger.printStackTrace(e)
            }
            setupListeners()
        } catch (e: Exception) {
            ErrorLogger.printStackTrace(e)
        }
    }

    fun setupListeners() {
        try {
            binding!!.imageButtonClose.setOnClickListener(ActionClickListener(this, 0))
            binding!!.fragmentRoot.mCloseAction = onCloseAction
            binding!!.editViewSearch.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding!!.editViewSearch.text.isNotEmpty()) {
                        binding!!.imageViewSearchTextCancel.visibility = View.VISIBLE
                    } else {
                        binding!!.imageViewSearchTextCancel.visibility = View.GONE
                    }
                }
            })
            binding!!.imageViewSearchTextCancel.setOnClickListener(ClearTextClickListener(this))
            binding!!.imageViewSearchIcon.setOnClickListener {
                searchAddress(binding!!.editViewSearch.text.toString(), true)
            }
            binding!!.editViewSearch.setOnKeyListener(EnterKeyListener(this))
            binding!!.textViewMoreResult.setOnClickListener(ActionClickListener(this, 1))
        } catch (e: Exception) {
            ErrorLogger.printStackTrace(e)
        }
    }

    // isResearch is passed to the presenter and decides whether the observer rebuilds the list or
    // appends to it.
    fun searchAddress(hint: String, isResearch: Boolean) {
        binding!!.editViewSearch.hideSoftKeyboard(context)
        // SearchResultObserver hides the loading indicator on both success and error.
        showLoading()
        val data = mPresenter.findPostCodeWithTotal(hint, isResearch)
        data.observe(this, ObserverWrapper(data, SearchResultObserver(isResearch, this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
