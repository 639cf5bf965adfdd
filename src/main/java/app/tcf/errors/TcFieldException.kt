package app.tcf.errors

import consent.error.SdkException

/** A decoded TC string field holds a value its field can't take. */
class TcFieldException(value: Any?, fieldName: String) :
    SdkException("invalid value $value passed for $fieldName", null)
