package com.torbezo.dowhatuser_home_root

import androidx.lifecycle.ViewModel

/** The home screen's own view model; FragmentHomeUser declares it but calls no member. */
class HomeRootViewModel : ViewModel()
