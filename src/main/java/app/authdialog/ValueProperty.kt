/*
 * Provides a property reference to MatchGroup.value. Like any KProperty1, it can be passed
 * wherever a (MatchGroup) -> String function is expected.
 */
package app.authdialog

import kotlin.text.MatchGroup
import kotlin.jvm.internal.PropertyReference1Impl

object ValueProperty : PropertyReference1Impl(MatchGroup::class.java, "value", "getValue()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        // Any receiver that is not a MatchGroup fails this cast with ClassCastException.
        return (receiver as MatchGroup).value
    }
}
