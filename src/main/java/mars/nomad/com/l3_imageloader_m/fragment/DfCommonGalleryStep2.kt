/*
 * Shows pictures in a three-column grid and lets the user pick some of them, keeping the picks in
 * the shared GalleryViewModel. onCreateView inflates the binding. onViewCreated then calls
 * initView to build the adapter, adds a scroll listener and observes detailList merged with
 * headerList. The adapter callback copies headerList, adds or removes the picture by fullPath, and
 * writes the result to mutableHeaderList.
 */
package mars.nomad.com.l3_imageloader_m.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import databinding.FragmentCommonGalleryStep2Binding
import logging.ErrorLogger
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l3_imageloader_m.GalleryObserver
import mars.nomad.com.l3_imageloader_m.adapter.AdapterCommonGalleryPictures2020
import mars.nomad.com.l3_imageloader_m.presentation.GalleryViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DfCommonGalleryStep2: BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! below must run
     * inside that window.
     */
    private var binding: FragmentCommonGalleryStep2Binding? = null
    /**
     * Koin scopes this to the host activity, so fragments sharing the activity see the same
     * selection state.
     */
    val viewModel by sharedViewModel<GalleryViewModel>()

    var adapter: AdapterCommonGalleryPictures2020? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCommonGalleryStep2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    fun initView(view: View) {
        try {
            binding!!.recyclerViewPictures.layoutManager = GridLayoutManager(this.requireContext(), 3)
            adapter = AdapterCommonGalleryPictures2020(requireActivity(), arrayListOf()) { modelPicture, position ->
                try {
                    // Copies each entry so the list held by headerList and its items are not
                    // changed in place; a null headerList starts as an empty list.
                    val valueHeaderList = viewModel.headerList.value?.map { it.copy() }?.toMutableList() ?: arrayListOf()
                    // This is the state being toggled to, so true means an unselected picture is
                    // being added.
                    val selected = modelPicture.isSelected.not()
                    val mutableHeader = viewModel.mutableHeaderList
                    try {
                        // toggle the picture in the selection, up to the allowed count
                        if (selected) {
                            // viewModel.page caps how many pictures can be picked. With page 3 and
                            // three already picked, the return skips setValue and the selection
                            // stays the same.
                            if (valueHeaderList.size < viewModel.page) {
                                valueHeaderList.add(modelPicture)
                            } else {
                                return@AdapterCommonGalleryPictures2020
                            }
                        } else {
                            // Matches by fullPath because the entries are copies, so identity
                            // would not match. If nothing is found, the list is still posted
                            // unchanged.
                            val find = valueHeaderList.firstOrNull { it.fullPath == modelPicture.fullPath }
                            find?.let { obHeader ->
                                val index = valueHeaderList.indexOf(obHeader)
                                valueHeaderList.removeAt(index)
                            }
                        }
                        mutableHeader.setValue(valueHeaderList)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
            binding!!.recyclerViewPictures.adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initView(view)
            try {
                // The listener keeps a reference to this fragment and writes to its viewModel on
                // every scroll event.
                binding!!.recyclerViewPictures.addOnScrollListener(GalleryStep2ScrollListener(this@DfCommonGalleryStep2))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            try {
                // mark the pictures that are already in the header list as selected
                combineLiveData(viewModel.detailList, viewModel.headerList) { data , selected ->
                    data.map {
                        // Each picture is copied so that setting isSelected leaves the objects in
                        // detailList untouched.
                        val copy = it.copy()
                        val checkingSelect = selected.firstOrNull {select -> select.fullPath == copy.fullPath }
                        // For example, with header paths [a, c] and detail paths [a, b, c], only b
                        // ends up with isSelected false.
                        copy.isSelected = checkingSelect != null
                        copy
                    }.toMutableList()
                }.observe( viewLifecycleOwner , GalleryObserver(this, 1))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, since the fragment itself can
        // outlive its view.
        binding = null
    }

    companion object

}
