/*
 * One-shot LiveData observer: it unregisters itself before forwarding, so only the first value
 * delivered reaches the wrapped observer.
 */
package com.torbezo.mars.nsdefaultprojectsettings.click

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the first value of [data] to [observer] and stops observing it. */
class ObserverWrapper<T>(private val data: LiveData<T>, private val observer: Observer<T>) : Observer<T> {
    override fun onChanged(t: T) {
        data.removeObserver(this)
        observer.onChanged(t)
    }
}
