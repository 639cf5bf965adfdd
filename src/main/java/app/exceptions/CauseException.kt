package app.exceptions

class CauseException(message: String? = null, cause: Throwable? = null) : Throwable(message = message,cause = cause)
