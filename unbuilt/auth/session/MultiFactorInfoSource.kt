/*
 * Adapts a zzx to e_2: a() returns the MultiFactorInfo list that delegate.zzr() yields.
 */
package auth.session

import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.e_2
import com.google.firebase.auth.internal.zzx

class MultiFactorInfoSource(@JvmField val delegate: zzx) : e_2() {

    override fun a(): MutableList<MultiFactorInfo> {
        return delegate.zzr()
    }
}
