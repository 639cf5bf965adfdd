package subscription

/** What the free-trial dialog shows: its title and the text below it. */
data class FreeTrialInfo(
    val description: String?,
    val title: String?,
)
