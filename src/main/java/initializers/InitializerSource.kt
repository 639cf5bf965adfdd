package initializers

/**
 * Holds the start-up steps of the application.
 */
interface InitializerSource {
    fun getInitializers(): ArrayList<Initializer>
}
