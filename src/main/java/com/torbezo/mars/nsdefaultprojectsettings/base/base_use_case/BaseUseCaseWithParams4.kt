package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

/** Use case with three parameters and a result of type [T]; its subclasses add their own calls. */
abstract class BaseUseCaseWithParams4<P1, P2, P3, T>
