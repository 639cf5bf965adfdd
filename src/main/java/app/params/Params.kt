package app.params

/** The request parameters given as pairs, in their order. */
fun paramsOf(vararg params: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*params)
