/*
 * Orders TCF stacks by ascending b; a null stack throws at the non-null assertion.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

class StackComparator<T> : Comparator<TCFStack> {
    override fun compare(first: TCFStack?, second: TCFStack?): Int {
        return compareValues(first!!.b, second!!.b)
    }
}
