package r1

/** An error identified by its numeric code (AppUtils.DEFAULT_ERROR is code 1008). */
class b_2(val code: Int)
