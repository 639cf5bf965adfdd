/*
 * Models one purpose restriction as a purpose id plus a restriction type, which converts to and
 * from an "id-typeValue" hash string: parse splits on the dash and hash joins the parts back
 * together.
 */
package app.tcf2

import app.errors.InvalidFieldException

class PurposeRestriction(purposeId: Int?, restrictionType: RestrictionType?) {

    companion object {
        fun parse(hash: String): PurposeRestriction {
            val split: List<String> = hash.split("-")
            val restriction = PurposeRestriction(null, null)
            if (split.size == 2) {
                // A non-numeric part makes toInt throw; for example, "2-1" gives purposeId 2 and
                // whatever type RestrictionType.fromValue returns for 1.
                restriction.purposeId = split[0].toInt()
                restriction.restrictionType = RestrictionType.fromValue(split[1].toInt())
            } else {
                throw InvalidFieldException(hash, "hash")
            }

            return restriction
        }
    }

    var purposeId: Int? = null
    /**
     * When the constructor gets null this stays unset, so reading it before assigning it throws.
     */
    lateinit var restrictionType: RestrictionType

    init {
        if (purposeId != null) {
            this.purposeId = purposeId
        }

        if (restrictionType != null) {
            this.restrictionType = restrictionType
        }
    }

    fun hash(): String {
        val isValidType =
            (restrictionType == RestrictionType.NOT_ALLOWED || restrictionType == RestrictionType.REQUIRE_CONSENT || restrictionType == RestrictionType.REQUIRE_LI)
        val id = purposeId ?: 0
        // A null, zero or negative id, or any type outside the three listed, is rejected.
        val isValid = (id > 0 && isValidType)
        if (!isValid) {
            throw Throwable("cannot hash invalid PurposeRestriction")
        }

        return "$purposeId-${restrictionType.value}"
    }
}
