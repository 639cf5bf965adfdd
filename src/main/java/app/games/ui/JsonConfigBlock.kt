package app.games.ui

/**
 * Configures the Json builder.
 */
object JsonConfigBlock : (z00.c_2) -> Unit {
    /**
     * Only builder.c is changed here, and nothing else on the builder is touched.
     */
    override fun invoke(builder: z00.c_2) {
        builder.c = true
    }
}
