package app.tcf

sealed class FetchResult {

    class Success : FetchResult()

    /**
     * Only failures carry data, the status code; Success has none.
     */
    class Error(val statusCode: Int) : FetchResult() {
        /** The number itself, when the result holds one. */
        val value: Int get() = statusCode
    }
}
