/*
 * A throwable built either with no message and no cause, or with both given.
 */
package app.exceptions

class PlainException : Throwable {
    constructor() : super(null, null)
    constructor(remoteStackTrace: String, cause: Throwable) : super(remoteStackTrace, cause)
}
