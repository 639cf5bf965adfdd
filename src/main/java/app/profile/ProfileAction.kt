package app.profile

import app.state.InternalState

sealed class ProfileAction {
    /**
     * Wraps one InternalState snapshot; collectInternalState sends one of these per emission.
     */
    data class Invalidate(val internal: InternalState) : ProfileAction()

    /**
     * The retrievalOptions default is created per instance and is an empty LinkedHashMap, which
     * keeps insertion order.
     */
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: Map<String, Any?> = LinkedHashMap()
    ) : ProfileAction()

    data class RedeemVoucherCode(val code: String) : ProfileAction()

    data class DownloadDataProtection(val url: String) : ProfileAction()
    data class OpenHelp(val path: String) : ProfileAction()
    data class OpenSettings(val path: String) : ProfileAction()
    data class OpenSubscriptions(val path: String) : ProfileAction()
    data class OpenMyAccount(val path: String) : ProfileAction()

    object Back : ProfileAction()
    object Close : ProfileAction()
    object Dismiss : ProfileAction()
    object Logout : ProfileAction()
    object Open : ProfileAction()
    object Refresh : ProfileAction()
    object Reset : ProfileAction()
    object Retry : ProfileAction()

    /** Takes the signed-in user's data from the session again (the session's user changed). */
    object Reload : ProfileAction()

    // The names the profile page gives these.
    companion object {
        /** The user agreed to the tracking consent: the default device settings are asked for. */
        val AcceptConsent: ProfileAction get() = Open

        /** The user declined it: the opt-ins are turned off. */
        val DeclineConsent: ProfileAction get() = Reset

        fun LoadStructure(structureName: String): ProfileAction = LoadContent(structureName)
    }
}
