package app.exceptions

class PlainException : Throwable {
    constructor() : super(null, null)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
