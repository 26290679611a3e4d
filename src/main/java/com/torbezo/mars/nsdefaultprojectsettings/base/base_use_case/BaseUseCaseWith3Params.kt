package com.torbezo.mars.nsdefaultprojectsettings.base.base_use_case

/** Use case with three parameters and a result of type [T]; its subclasses add their own calls. */
abstract class BaseUseCaseWith3Params<P1, P2, P3, T>
