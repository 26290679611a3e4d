/*
 * Shows the tour items of one category, taken from the fragment arguments, in a RecyclerView fed
 * by a Koin-provided view model. onCreate reads the category, onCreateView binds the layout, and
 * onViewCreated builds the adapter before it starts collecting. Loading works in two parts:
 * collecting loadTourItem only starts the request, and the lists arrive through the separate
 * tourItems flow, which goes to the adapter. Item clicks open a detail dialog that reloads the
 * list through its refreshList callback. Like clicks mark a favorite for logged-in users and open
 * the login screen for anyone else.
 */
package mars.nomad.com.dowhatuser_tour.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentTourItemSubBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.ErrorLogger
import mars.nomad.com.a6_tour_core.entity.TourCategory
import mars.nomad.com.dowhatuser_common.info.UserSession
import mars.nomad.com.dowhatuser_tour.DFragmentTourDetail
import mars.nomad.com.dowhatuser_tour.R
import mars.nomad.com.dowhatuser_tour.adapter.AdapterTourItem
import mars.nomad.com.dowhatuser_tour.presentation.TourSubViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentTourItemSub: BaseFragment() {

    companion object {
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: FragmentTourItemSubBinding? = null
    var adapter: AdapterTourItem? = null
    val viewModel: TourSubViewModel by viewModel()
    var category: TourCategory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tour_item_sub, container, false)
        binding = FragmentTourItemSubBinding.bind(view)
        return binding?.root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before onViewCreated runs; if the argument is missing, category stays
        // null and no load is started.
        category = arguments?.getSerializable("category") as TourCategory?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {


            this.initView(view)

            // loads the tour items of the selected category
            lifecycleScope.launch {
                category?.let{
                    // Errors from the load flow go to flowErrorHandler instead of cancelling the
                    // coroutine.
                    viewModel.loadTourItem(it.tour_category_seq).catch(flowErrorHandler()).collect()
                }
            }

            try {
                lifecycleScope.launch {
                    // initView has already run, so the adapter exists when lists arrive; each
                    // emission replaces the shown list.
                    viewModel.tourItems.collect {
                        adapter?.submitList(it)
                    }
                }
            } catch (e: Exception){ ErrorLogger.i("FragmentTourItemSub", e) }
        } catch (e: Exception){ ErrorLogger.i("FragmentTourItemSub", e) }
    }

    fun initView(view: View){
        try {
            binding!!.recyclerViewTourItem.layoutManager = LinearLayoutManager(requireContext())
            adapter = AdapterTourItem(
                requireContext(),
                onClickItem = { clickObj ->

                    // reloads the list once the detail dialog is dismissed
                    val dialogTourDetail = DFragmentTourDetail(item = clickObj, refreshList = {
                        lifecycleScope.launch {
                            category?.let{
                                // Runs the same load as onViewCreated, so the list shows any
                                // change made in the detail dialog.
                                viewModel.loadTourItem(it.tour_category_seq).catch(flowErrorHandler()).collect()
                            }
                        }
                    })

                    dialogTourDetail.show(childFragmentManager, null)
                },
                onClickLike = {
                    if(UserSession.isLoginUser(viewModel.myInfo)){
                        // launchWhenStarted suspends the favorite request while the fragment is
                        // below the STARTED state.
                        lifecycleScope.launchWhenStarted {
                            viewModel.selectFavorite(it, null, null).catch(flowErrorHandler()).collect()
                        }
                    } else {
                        // The login callback is empty, so the like is not retried after login.
                        viewModel.iNavigationLogin.showLogin(this) { }
                    }
                },
                userLatitude = 0.0,
                userLongitude = 0.0
            )
            binding!!.recyclerViewTourItem.adapter = adapter
        }catch (e:Exception){ ErrorLogger.i("initView", e) }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here.
        binding = null
    }
}
