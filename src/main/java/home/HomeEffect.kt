package home

sealed class HomeEffect {
    /** The structure could not be fetched. */
    data object NetworkError : HomeEffect()
}
