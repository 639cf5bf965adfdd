/*
 * Error callback for a declarations fetch: wraps the SdkException in an InitError that names the
 * language, then forwards it to onError.
 */
package app.tcf

import consent.error.SdkException
import errors.InitError

internal class DeclarationsErrorHandler(
    private val language: String,
    private val onError: (InitError) -> Unit
) : (SdkException) -> Unit {

    override fun invoke(error: SdkException) {
        onError(InitError("Unable to fetch language ($language) declarations: ${error.message}", error))
    }
}
