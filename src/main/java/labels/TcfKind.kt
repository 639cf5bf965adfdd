/*
 * Seven kinds, each tied to a fixed prefix exposed through Prefixed, none of which repeats a
 * prefix from EntityKind.
 */
package labels

internal enum class TcfKind(override val prefix: String) : Prefixed {
    VENDOR(prefix = "TCFVendor"),
    STACK(prefix = "TCFStack"),
    SPECIAL_FEATURE(prefix = "TCFSpecialFeature"),
    PURPOSE(prefix = "TCFPurpose"),
    SPECIAL_PURPOSE(prefix = "TCFSpecialPurpose"),
    FEATURE(prefix = "TCFFeature"),
    AD_TECH_PROVIDER(prefix = "AdTechProvider"),
}
