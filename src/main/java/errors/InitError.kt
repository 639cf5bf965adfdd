package errors

import consent.error.SdkException

/** TCF initialisation or a vendor-list (GVL) load failed; cause is the underlying error. */
class InitError(message: String, cause: Throwable?) : SdkException(message, cause)
