/*
 * Listens for the outcome of a package install and logs it. Success reports true to
 * resultCallback; failure (with the reason's name, if there is one) and cancel report false.
 */
package app.splash

import platform.FailureReason
import platform.InstallCallback

internal class PackageInstallCallback : InstallCallback.Listener {

    val resultCallback: (Boolean) -> Unit = {}
    override fun onFailure(reason: FailureReason?) {
        println("Package Installed Failed  ${reason?.name}")
        resultCallback(false)
    }

    override fun onSuccess() {
        println("Package Installed Success")
        resultCallback(true)
    }


    override fun onCancel() {
        println("Package Installed Canceled")
        resultCallback(false)
    }
}
