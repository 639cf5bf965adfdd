package app.authdialog

import d00.c_2
import kotlin.jvm.internal.PropertyReference1Impl

object ValueProperty : PropertyReference1Impl(c_2::class.java, "value", "getValue()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as c_2).value
    }
}
