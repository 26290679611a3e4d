package map

import androidx.lifecycle.ViewModel

/** The point the map dialog shows, set by the detail screen that opens it (0.0 until then). */
class MapLatLngModel(var latitude: Double = 0.0, var longitude: Double = 0.0) : ViewModel()
