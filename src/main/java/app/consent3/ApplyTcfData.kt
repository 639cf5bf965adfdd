/*
 * Captures TCF data so that a later call with no arguments passes it to the stored callback.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFData

internal class ApplyTcfData(private val callback: (TCFData) -> Unit, private val data: TCFData) : () -> Unit {
    override fun invoke() = callback(data)
}
