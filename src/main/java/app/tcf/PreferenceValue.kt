/*
 * Wraps one stored preference in a typed case, so callers match on the subclass instead of
 * casting.
 */
package app.tcf

import app.tcf2.PurposeRestrictionVector
import app.tcf2.ConsentVector as Reference

sealed class PreferenceValue {

    class ModelValue(val value: PurposeRestrictionVector) : PreferenceValue()

    class BooleanValue(val value: Boolean) : PreferenceValue()

    class ReferenceValue(val value: Reference) : PreferenceValue()

    class IntValue(val value: Int) : PreferenceValue()

    class LongValue(val value: Long?) : PreferenceValue()

    class StringValue(val value: String) : PreferenceValue()

    /**
     * The constructor takes only the Error case, but value exposes it as the wider FetchResult
     * type.
     */
    class ErrorValue(value: FetchResult.Error) : PreferenceValue() {
        val value: FetchResult = value
    }
}
