package http

/** One HTTP answer: its body as text, status code and response headers. */
class HttpResult(
    val body: String,
    val statusCode: Int,
    val headers: Map<String, String>,
)

/** The same answer, as the session and settings loaders name it. */
typealias RestResponse = HttpResult
