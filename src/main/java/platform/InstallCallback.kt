package platform

/**
 * How an app update's installation ended, as the splash screen hears it.
 */
interface InstallCallback {

    interface Listener {
        fun onSuccess()

        fun onFailure(reason: FailureReason?)

        fun onCancel()
    }
}
