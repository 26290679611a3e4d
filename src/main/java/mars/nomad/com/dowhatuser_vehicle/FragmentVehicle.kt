/*
 * Shows the traffic list as plain TextViews in `linearLayoutTraffic`, driven by two coroutines.
 * One collects the view model's `vehicleListFlow` and redraws on each emission. The other runs
 * `loadVehicleData` wrapped in `startLoadingFlow`/`stopLoadingFlow`, with errors passed to
 * `catchFlow`. The load's own values are discarded, so the screen reflects only what
 * `vehicleListFlow` emits.
 */
package mars.nomad.com.dowhatuser_vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.torbezo.mars.dowhat2020.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import mars.nomad.com.dowhatuser_vehicle.presentation.VehicleViewModel
import mars.nomad.com.l2_baseview.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The hotel's traffic, shuttle and vehicle info (menu TRAFFIC): the stored list first, then the server's. */
class FragmentVehicle : BaseFragment() {

    private val viewModel: VehicleViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vehicle, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<LinearLayout>(R.id.linearLayoutTraffic)
        lifecycleScope.launchWhenStarted {
            viewModel.vehicleListFlow.collect { items ->
                list.removeAllViews()
                items.forEach { item ->
                    list.addView(TextView(requireContext()).apply { text = "${item.traffic_name}\n${item.traffic_contents.orEmpty()}" })
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.loadVehicleData().catch(catchFlow()).onStart(startLoadingFlow()).onCompletion(stopLoadingFlow()).collect()
        }
    }
}
