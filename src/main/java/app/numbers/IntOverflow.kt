package app.numbers

/** Fails a narrowing of [value] (the parameter [name]) that doesn't fit into an Int. */
fun throwIntOverflow(name: String, value: Long): Nothing =
    throw IllegalArgumentException("Long value $value of $name doesn't fit into 32-bit integer")
