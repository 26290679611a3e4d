package com.torbezo.dowhatuser_home_root

import androidx.lifecycle.ViewModel

/** The home's view model shared with the activity; FragmentHomeUser declares it but calls no member. */
class HomeSharedViewModel : ViewModel()
