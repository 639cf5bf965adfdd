/*
 * Wraps an InitError in an SdkException and passes it to onError. The message is the reset-failure
 * text, a colon and the cause's message.
 */
package tcf

import consent.error.SdkException
import errors.InitError as ResetGvlException

class InitErrorCallback(private val onError: (SdkException) -> Unit) : Function1<ResetGvlException, Unit> {
    override fun invoke(c: ResetGvlException) {
        val str = ErrorMessage.RESET_GVL_FAILURE.getMessage()
        val sdkException: SdkException = SdkException(str + ": " + c.message, c)
        onError.invoke(sdkException)
    }
}
