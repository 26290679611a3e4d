/*
 * Shows a dialog with a Google map centred on, and marked at, the coordinates held in a view model
 * shared with the host activity, plus a close button. onCreateView inflates and keeps the binding,
 * onViewCreated sets the insets, the close click and the map callback, and onDestroyView clears
 * the binding, so the binding is set only between those calls. The close-click and map steps each
 * catch their own exceptions, so a failure in one does not stop the other.
 */
package mars.nomad.com.dowhatuser_common.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import com.torbezo.mars.nsdefaultprojectsettings.click.setSafeOnClickListener
import databinding.FragmentMapBinding
import logging.ErrorLogger
import mars.nomad.com.dowhatuser_common.R
import mars.nomad.com.l4_dialog.base.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import map.MapLatLngModel

class DFragmentMap : BaseDialogFragment(2) {
	private var binding: FragmentMapBinding? = null
	private val viewModel: MapLatLngModel by sharedViewModel()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = FragmentMapBinding.inflate(inflater, container, false).also { viewBinding ->
		this.binding = viewBinding
	}.root


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		try {
			refreshStatusBarAppearance()
			applyLayoutInsets(
				binding!!.frameLayoutContainer,
				binding!!.frameLayoutTopBar
			)

			/**Set Event Click Close*/
			try {
				binding!!.imageViewClose.setSafeOnClickListener {
					dismiss()
				}
			} catch (e: Exception) {
				ErrorLogger.logError(e)
			}

			// The values are read once and handed to the callback, so later view-model changes do
			// not move the marker.
			val lng = this.viewModel.longitude
			val lat = this.viewModel.latitude
			/**Load Google Map*/
			try {
				(childFragmentManager.findFragmentById(R.id.fragmentMapView) as SupportMapFragment?)?.getMapAsync(
					/** callback = */
					LocationMarkerCallback(
						/** latitude = */ lat,
						/** longitude = */ lng
					)
				)
			} catch (e: Exception) {
				ErrorLogger.logError(e)
			}

		} catch (e: Exception) {
			ErrorLogger.logError(e)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		this.binding = null
	}

	companion object {
		const val defaultIndex = 0
	}
}
