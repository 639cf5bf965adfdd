package errors

import consent.error.SdkException

/** A TC model field could not be encoded into the TC string. */
class EncodingException(message: String) : SdkException(message, null)
