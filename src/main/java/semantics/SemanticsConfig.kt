package semantics

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** A set of semantics properties (content description, role, test tag...) kept to be applied later. */
typealias SemanticsConfig = SemanticsConfiguration

/** Sets every property held in [config] on [receiver], as a semantics block does. */
fun applySemantics(receiver: SemanticsPropertyReceiver, config: SemanticsConfig) {
    for ((key, value) in config) {
        @Suppress("UNCHECKED_CAST")
        receiver[key as SemanticsPropertyKey<Any?>] = value
    }
}
