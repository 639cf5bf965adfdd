package app.tcf2

/**
 * A publisher restriction on a purpose, by its TCF value; 3 is left undefined by the TCF.
 */
enum class RestrictionType(val value: Int) {
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2),
    UNDEFINED(3);

    companion object {
        fun fromValue(value: Int): RestrictionType = entries.firstOrNull { it.value == value } ?: UNDEFINED

        fun fromId(id: Int): RestrictionType = fromValue(id)
    }
}
