package home

sealed class HomeAction {
    /** Fetches the home tab's structure of that name. */
    data class LoadAction(val structure: String) : HomeAction()
}
