package app.errors

import consent.error.SdkException

/** A TC model field was given a value it can't hold. */
class InvalidFieldException(value: Any?, fieldName: String) :
    SdkException("invalid value $value passed for $fieldName", null)
