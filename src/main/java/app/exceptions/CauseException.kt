package app.exceptions

class CauseException(message: String, cause: Throwable) : Throwable(message = message,cause = cause)
