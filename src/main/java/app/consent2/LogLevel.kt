package app.consent2

/**
 * Severity levels for log output.
 */
enum class LogLevel {
    /**
     * Declared from silent to most verbose, so a higher ordinal means more output.
     */
    NONE,
    ERROR,
    WARNING,
    DEBUG
}
