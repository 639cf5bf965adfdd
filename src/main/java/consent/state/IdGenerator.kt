package consent.state

/**
 * Abstraction for generating random ids.
 */
internal interface IdGenerator {
    /** Creates a new session id. */
    fun newSessionId(): String
    /**
     * Creates a new request id.
     */
    fun newRequestId(): String
}
