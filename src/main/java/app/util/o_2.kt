package app.util

/** The empty value that AppUtils.createEmpty() makes; it is built with no arguments and holds nothing. */
class o_2
