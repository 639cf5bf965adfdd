package platform

/**
 * Installs a downloaded package; a [Listener] hears how the installation ended.
 */
interface PackageInstaller {

    interface Listener {
        fun onSuccess()

        fun onFailed(failureReason: FailureReason?)

        fun onCanceled()
    }
}
