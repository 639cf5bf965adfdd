/*
 * Store requests: load a game's details or results, or reset the flags.
 */
package competition

sealed class CompetitionIntent {
    data class GetDetails(
        val gameId: Any,
        val structureName: String,
    ) : CompetitionIntent()
    data class GetResults(
        val gameId: Any,
    ) : CompetitionIntent()
    object Reset : CompetitionIntent()
}
