package mars.nomad.com.l3_imageloader_m.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import mars.nomad.com.l2_baseview.BaseFragment
import mars.nomad.com.l3_imageloader_m.adapter.ListAdapterCommonGalleryAlbum
import mars.nomad.com.l3_imageloader_m.presentation.GalleryViewModel
import logging.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import databinding.FragmentCommonGalleryStep1Binding

internal class DfCommonGalleryStep1 : BaseFragment() {

    companion object

    private lateinit var adapter: ListAdapterCommonGalleryAlbum

    private var _binding: FragmentCommonGalleryStep1Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so other gallery steps using sharedViewModel in the same
     * activity get this same instance and see the album chosen here.
     */
    val viewModel: GalleryViewModel by sharedViewModel()

    /**
     * Initializes the UI components of the album picker screen.
     *
     * This method sets up:
     * - The album selection list using [ListAdapterCommonGalleryAlbum].
     * - The layout manager for vertical scrolling.
     * - Passing the clicked album to the view model.
     *
     */
    private fun initView(view: View){
        try {
            adapter = ListAdapterCommonGalleryAlbum {
                try {
                    // An exception while updating the selection is logged and dropped, so a failed
                    // click leaves the previous selection in place.
                    viewModel.updateSelectedAlbum(it)
                }catch (e : Exception){
                    ErrorLogger.logError(e)
                }
               }

             binding.recyclerViewAlbum.layoutManager = LinearLayoutManager(requireContext())
             binding.recyclerViewAlbum.adapter = adapter
        }catch (e : Exception){
            ErrorLogger.logError(e)
        }

    }

    /**
     * Called to create and inflate the fragment's view hierarchy.
     *
     * Initializes the view binding and returns the root view of the fragment layout.
     *
     * @param inflater LayoutInflater used to inflate the view.
     * @param container ViewGroup that will contain the fragment UI.
     * @param savedInstanceState Previously saved state, if any.
     * @return The root view of the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCommonGalleryStep1Binding.inflate(inflater, container, false)
        return binding.root
    }

/**
 * Called after the fragment's view has been created.
 *
 * Initializes the UI components, sets up scroll listeners, and observes
 * the album list to update the display accordingly.
 *
 * @param view The view created in [onCreateView].
 * @param savedInstanceState Previously saved state, if any.
 */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Call init method
        try {
            // initView must run first because the observer below calls submitList on adapter; if
            // initView fails, adapter stays uninitialized and the observer throws, which is caught
            // and logged.
            initView(view)
            // Each setup step has its own try, so a failure attaching the scroll listener still
            // lets the album observer be registered.
            try {
                binding.recyclerViewAlbum.addOnScrollListener(GalleryStep1ScrollListener(this))
            } catch (e: Exception){
                ErrorLogger.logError(e)
            }
            try {
                // Observing with viewLifecycleOwner instead of the fragment stops delivery when
                // the view is destroyed and avoids stacking duplicate observers when the view is
                // recreated.
                viewModel.albumList.observe(viewLifecycleOwner) { albums ->
                    adapter.submitList(list = albums)
                }
            }catch (e: Exception){
                ErrorLogger.logError(e)
            }
        }catch (e: Exception){
            ErrorLogger.logError(e)
        }
    }

    /**
     * Called when the fragment's view is being destroyed.
     *
     * Cleans up the view binding to prevent memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding lets the old view hierarchy
        // be collected.
        _binding = null
    }
}
