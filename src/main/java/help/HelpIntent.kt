/*
 * Intents the help store accepts: load a named structure, or open static content.
 */
package help

sealed class HelpIntent {
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: MutableMap<String, Any> = mutableMapOf()
    ) : HelpIntent()
    
    data class OpenStaticContent(val path: String) : HelpIntent()
}
