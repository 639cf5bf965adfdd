package errors

import consent.error.SdkException

/** A TC string, or one of its fields, could not be decoded. */
class DecodingException(message: String) : SdkException(message, null)
