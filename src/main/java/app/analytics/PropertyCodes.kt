/*
 * Maps analytics property display names to short codes. Names not listed here look up as null.
 */
package app.analytics

object PropertyCodes {
    /**
     * A mutable HashMap holding ten fixed entries; any code in the module can still change it.
     */
    @JvmField
    internal val CODES: HashMap<String, String> = HashMap<String, String>().apply {
        put("Environment", "EN")
        put("Content Category", "CO")
        put("Channel", "CH")
        put("Subscription Id", "SU")
        put("Package Name", "PKN")
        put("Subscription Types", "ET")
        put("Search Click Position", "SP")
        put("Licensor", "AL")
        put("Subscription Type Id", "SI")
        put("Subscription Type Name", "SN")
    }
}
