package tracking

/**
 * One analytics event on its way to the clients: [source] is the mask of the clients it is meant
 * for (each client's policy tests its own bits), and [event] is the payload, built by [build] on
 * first read and then shared by every client.
 */
class TrackingEvent(val source: Int, build: () -> Any) {
    val event: Any by lazy(build)
}
