package helpers

/** True when every one of [values] is null (also when there are none). */
fun allNull(vararg values: Any?): Boolean = values.all { it == null }
