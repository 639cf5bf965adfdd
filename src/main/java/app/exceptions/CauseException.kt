/*
 * A throwable whose message and cause are both optional, defaulting to null.
 */
package app.exceptions

class CauseException(remoteStackTrace: String? = null, cause: Throwable? = null) : Throwable(message = remoteStackTrace,cause = cause)
