package app.tcf.errors

import consent.error.SdkException

/** A TC string could not be decoded into the model. */
class TcStringException(message: String) : SdkException(message, null)
